/*
 * Span lookup that returns 2 for every position, whatever value the constructor receives.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import android.support.v7.widget.GridLayoutManager;

class  SizeSpan_Item extends GridLayoutManager.SpanSizeLookup
{

    int val=0;
    public SizeSpan_Item(int i) {
        val=i;
    }

    @Override
    public int getSpanSize(int position) {
       return 2;
    }

}
