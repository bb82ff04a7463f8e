/*
 * Keeps fragments and tab titles in two parallel lists, filled through addFragment before the
 * adapter is given to the pager. getItem, getCount and getPageTitle read both lists by the same
 * position.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the recipe detail tabs, each with the title its tab shows.
 */
public class Recipe_Detail_ViewPager_Adapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public Recipe_Detail_ViewPager_Adapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Adding to both lists together keeps each title at its page's index; getPageTitle depends on
     * that.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
