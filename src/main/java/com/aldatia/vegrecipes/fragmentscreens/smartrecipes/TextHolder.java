/*
 * Keeps a section heading row's text view and image view, both found once in the item view when
 * the holder is built.
 */
package com.aldatia.vegrecipes.fragmentscreens.smartrecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

public class TextHolder extends RecyclerView.ViewHolder {
    public TextView heading;
    public ImageView imageView;
    public TextHolder(final View itemView) {
        super(itemView);
        heading = itemView.findViewById(R.id.heading);
        imageView = itemView.findViewById(R.id.list_all_images_main);

    }
}
