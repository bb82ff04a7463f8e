/*
 * Shows home-screen banners as swipeable pages, one per entry in imagePaths. instantiateItem
 * inflates a slide, sets its header text, loads the banner image with Picasso and attaches a tap
 * handler. A tap stores the banner's occid in MainActivity, then opens Recipe_Category_Fragment
 * with the header text as argument. destroyItem removes the page again.
 */
package com.aldatia.vegrecipes.homefragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Slider_Adapter_Main extends PagerAdapter {
    private FragmentActivity context;
    private LayoutInflater inflater;
    /**
     * The three lists are parallel, so one position indexes all of them; getCount sizes only by
     * imagePaths, so the other two must hold at least as many entries or get(position) throws.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<String> homeheadertext;
    private ArrayList<String> occid;

    String[] image_text;
    Integer[] images;

    /**
     * Each page's path is appended here, so a path "a.jpg" loads from Ad_Global.URI +
     * "images/banner/a.jpg".
     */
    String urlimage = Ad_Global.URI + "images/banner/";
    Feed_Home_Image feedHomeImage;


    public Slider_Adapter_Main(FragmentActivity context, ArrayList<String> imagePaths, ArrayList<String> homeheadertext, ArrayList<String> occid) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.homeheadertext = homeheadertext;
        this.occid = occid;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null image list gives an empty slider instead of a crash.
        return (imagePaths == null) ? 0 : imagePaths.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so a page matches
        // only its own view.
        return view.equals(object);
    }


    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container explicitly after
        // binding.
        View imageLayout = inflater.inflate(R.layout.slide_images_adapter, view, false);
        final ImageView imageView = imageLayout.findViewById(R.id.image);
        TextView textView = imageLayout.findViewById(R.id.home_slider_text);
        textView.setText(homeheadertext.get(position));

        // fit() waits for the ImageView's measured size and centerCrop fills it, cropping the
        // overflow.
        Picasso.with(context).load(urlimage + imagePaths.get(position)).fit().centerCrop().into(imageView);
        view.addView(imageLayout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.clear();
                // The header text travels as the "index" argument, while occid is handed over
                // through MainActivity's static field.
                MainActivity.occid = occid.get(position);
                Bundle bundle = new Bundle();

                bundle.putString("index", homeheadertext.get(position));
                MainActivity.fragment = new Recipe_Category_Fragment();
                MainActivity.fragment.setArguments(bundle);
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                // The fragment class name serves as both tag and back-stack name, so Back pops to
                // the previous screen.
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName())
                        .addToBackStack(MainActivity.fragment.getClass().getName()).commit();
                MainActivity.searchBox.setVisibility(View.GONE);


            }
        });
        return imageLayout;
    }
}
