/*
 * Span lookup for the finder grid: position 0 and the four section positions held by
 * Smart_Recipes_Finder_Fragment span val columns, and every other position spans one.
 */
package com.aldatia.vegrecipes.fragmentscreens.smartrecipes;

import android.support.v7.widget.GridLayoutManager;

class SizeSpan extends GridLayoutManager.SpanSizeLookup {

    int val=0;
    public SizeSpan(int val) {
        this.val=val;
    }

    @Override
    public int getSpanSize(int position) {
        if (position==0 || position==Smart_Recipes_Finder_Fragment.veg|| position==Smart_Recipes_Finder_Fragment.nonveg
                ||position==Smart_Recipes_Finder_Fragment.fruits||position==Smart_Recipes_Finder_Fragment.yourpreference)
            return this.val;

        return 1;

    }
}
