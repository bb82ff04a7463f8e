/*
 * Holds the slider row's views: the ViewPager for banner pages, the CircleIndicator and the "more"
 * image. getImageView and setImageView read and replace the ViewPager reference.
 */
package com.aldatia.vegrecipes.homefragment.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aldatia.vegrecipes.R;

import me.relex.circleindicator.CircleIndicator;

public class ViewHolder2  extends RecyclerView.ViewHolder{

    ViewPager viewPager;
    CircleIndicator circleIndicator;
    Slider_Adapter_Main slider_adapter_main;
    ImageView more;


    public ViewHolder2(View view){
        super(view);
        viewPager=view.findViewById(R.id.viewPager);
        circleIndicator=view.findViewById(R.id.circleIndicator);
        // itemView is the view passed to super(view), so this searches the same layout.
        more = itemView.findViewById(R.id.more_pager_down);

    }

    public ViewPager getImageView() {
        return viewPager;
    }

    public void setImageView(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

}
