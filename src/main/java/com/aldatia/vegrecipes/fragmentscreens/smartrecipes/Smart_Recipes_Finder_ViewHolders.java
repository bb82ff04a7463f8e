/*
 * Holds one grid tile's views, its name text, photo, selection overlay and card, looked up once
 * from the inflated item view so binding code can reach them as fields.
 */
package com.aldatia.vegrecipes.fragmentscreens.smartrecipes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

public class Smart_Recipes_Finder_ViewHolders extends RecyclerView.ViewHolder {
    public TextView countryName;
    public ImageView countryPhoto;
    /**
     * Final, so this overlay reference stays fixed for the holder's lifetime.
     */
    public final View selectedOverlay;
    private int mposition;
    boolean isPressed = false;
    CardView card_view;

    public Smart_Recipes_Finder_ViewHolders(View itemView) {
        super(itemView);
        countryName = itemView.findViewById(R.id.country_name);
        countryPhoto = itemView.findViewById(R.id.country_photo);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        card_view = itemView.findViewById(R.id.card_view);

    }
}
