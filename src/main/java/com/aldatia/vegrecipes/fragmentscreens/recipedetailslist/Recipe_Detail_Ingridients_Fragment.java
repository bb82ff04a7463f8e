/*
 * Shows a recipe's ingredients as a list. The Recipe_Details_Feed_Data passed to the constructor
 * is also stored in the arguments as a Serializable, and onCreate restores it from there.
 * onActivityCreated wires a RecyclerView to Recipe_Details_Recycler_Ingridients_Adapter over
 * detail_List. make_Recipe_Details then splits the feed's HTML ingredient list into one row per
 * item.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.vegrecipes.R;

import java.util.ArrayList;

public class Recipe_Detail_Ingridients_Fragment extends Fragment  {


    View view;
    Recipe_Details_Feed_Data recipeDetailsFeedData;
    RecyclerView recycler_ingridients;


    Recipe_Details_Recycler_Ingridients_Adapter aDapter;
    /**
     * Replaced in onActivityCreated, so other code holding the old reference will not see new
     * items.
     */
    public ArrayList<Object> detail_List = new ArrayList<>();
    /**
     * Holds the ingredient HTML after the list tags have been stripped.
     */
    String ingridients;
    public Recipe_Detail_Ingridients_Fragment(Recipe_Details_Feed_Data feed) {

        this.recipeDetailsFeedData=feed;
        // Kept in the arguments too, so a fragment recreated by the system gets it back.
        Bundle args = new Bundle();
        args.putSerializable("feed", feed);
        setArguments(args);
    }

    public Recipe_Detail_Ingridients_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "feed" key that the constructor writes; the two keys must match.
        if (getArguments() != null) {
            recipeDetailsFeedData = (Recipe_Details_Feed_Data) getArguments().getSerializable("feed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_recipe_detail_ingridients, container,false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
         detail_List = new ArrayList<>();

        recycler_ingridients= view.findViewById(R.id.recycler_ingridients);
        // The adapter receives the new list created just above, so rows added by
        // make_Recipe_Details are what it displays.
        aDapter = new Recipe_Details_Recycler_Ingridients_Adapter(detail_List, getActivity());
        recycler_ingridients.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_ingridients.setLayoutManager(layoutManager);
        recycler_ingridients.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recycler_ingridients.setItemAnimator(new DefaultItemAnimator());
        recycler_ingridients.setAdapter(aDapter);
        make_Recipe_Details();



    }

    @Override
    public void onDestroy() {

        // The adapter is detached before the list it reads is cleared.
        if (aDapter != null) {
            recycler_ingridients.setAdapter(null);

        }

        detail_List.clear();
        super.onDestroy();
    }

    public void make_Recipe_Details() {

        // A missing feed leaves the list empty, and there is no empty-state view on this screen.
        if (recipeDetailsFeedData != null) {
            ingridients=recipeDetailsFeedData.getIngredients();

            ingridients = ingridients.replace("<ul>", "");
            ingridients = ingridients.replace("</ul>", "");

            ingridients = ingridients.replace("<ol>", "");
            ingridients = ingridients.replace("</ol>", "");
            // Example: "<ul><li>2 cups rice</li><li>salt</li></ul>" becomes "<li>2 cups
            // rice</li><li>salt</li>". Split on "<li>", the first, empty piece is skipped, and the
            // rows are "2 cups rice" and "salt".
            String[] items = ingridients.split("<li>");
            for (int i = 1; i < items.length; i++) {
                String item = items[i].replace("</li>", "");

                detail_List.add(item);

            }
        }

    }
}
