/*
 * Binds a mixed home list to two row layouts. Position 0 is the slider row, built from the
 * Feed_Home_Image[] stored there; every other position is a banner row built from a
 * Feed_Home_Data. getItemViewType decides by position alone, so the caller's list must keep the
 * array at index 0. Tapping a banner opens Recipe_Category_Fragment for that tag. The slider row's
 * more button opens it for recommended recipes. Both go through MainActivity's static fragment and
 * a back-stack entry.
 */
package com.aldatia.vegrecipes.homefragment.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;
import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Home_RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FragmentActivity mContext;
    private static final int IMAGE = 0, BANNER = 1;
    private List<Object> homeRows;
    /**
     * Banner image base URL. configureViewHolder1 appends the image name, so a name x.jpg loads
     * URI + images/tag/x.jpg.
     */
    String url = Ad_Global.URI + "images/tag/";
    InterstitialAd mInterstitialAd;

    public Home_RecyclerView_Adapter(List<Object> homeRows, FragmentActivity context) {

        // Holds the caller's list itself, so rows the fragment adds or clears show up after
        // notifyDataSetChanged.
        this.homeRows = homeRows;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case IMAGE:
                // Inflating with a null parent drops the root's layout attributes that depend on a
                // parent.
                viewHolder = new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_home_1, null));
                break;
            // Every view type other than IMAGE gets the banner layout.
            default:
                viewHolder = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_home_3, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {


            // The casts below match because onCreateViewHolder chose the holder from the same view
            // type. A ClassCastException or other error is printed, and the row stays unbound.
            switch (getItemViewType(position)) {

                case IMAGE:
                    configureViewHolder2((ViewHolder2) holder, position);
                    break;
                case BANNER:
                default:
                    configureViewHolder1((ViewHolder1) holder, position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureViewHolder1(final ViewHolder1 holder, final int position) {
        try {
            final Feed_Home_Data banner = (Feed_Home_Data) homeRows.get(position);
            if (banner != null) {

                holder.getRecipe_heading_main().setText(banner.getTagname());

                Picasso.with(mContext).load(url + banner.getImagename()).fit().into(holder.list_all_images_main);

               // Holders are recycled, so the listener is set again on each bind with this
               // position's banner.
               holder.list_all_images_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle args = new Bundle();
                        // Only the tag name travels in the Bundle, under index. The tag id goes
                        // through MainActivity's static tagid.
                        args.putString("index",banner.getTagname() );
                        MainActivity.clear();
                        MainActivity.tagid=banner.getTagid();
                        MainActivity.fragment = new Recipe_Category_Fragment();
                        MainActivity.fragment.setArguments(args);
                        mContext.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName())
                                .addToBackStack(null).commit();
                        MainActivity.searchBox.setVisibility(View.GONE);
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void configureViewHolder2(final ViewHolder2 holder, final int position) {
        // Offline, the slider isn't rebuilt and keeps whatever adapter this holder already had;
        // only the more listener is set.
        if (Validation.isNetworkAvailable(mContext)) {
            ArrayList<String> imageslider = new ArrayList<>();
            ArrayList<String> occ_name=new ArrayList<>();
            ArrayList<String> occ_id=new ArrayList<>();
            Feed_Home_Image[] sliderImages = (Feed_Home_Image[]) homeRows.get(position);
            // Reads every slot of the array, which HomeFragment sizes to the slider response.
            for (int i = 0; i < sliderImages.length; i++) {
                Log.e("Imag", "Imag" + sliderImages[i].getImageName());
                imageslider.add(sliderImages[i].getImageName());
                occ_name.add(sliderImages[i].getOccName());
                occ_id.add(sliderImages[i].getOccId());

            }


            // The three lists are parallel: entry i of each comes from sliderImages[i].
            Slider_Adapter_Main sliderAdapter = new Slider_Adapter_Main(mContext, imageslider, occ_name, occ_id);
            holder.getImageView().setAdapter(sliderAdapter);
            holder.circleIndicator.setViewPager(holder.getImageView());

        }

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.searchBox.setVisibility(View.GONE);
                MainActivity.clear();
                // Recommended recipes are flagged through MainActivity.recommended rather than a
                // tagid.
                MainActivity.recommended="click";
                Bundle args = new Bundle();
            args.putString("index","Recommended Recipes" );
                MainActivity.fragment = new Recipe_Category_Fragment();
            MainActivity.fragment.setArguments(args);
            // Unlike the banner taps, this back-stack entry is named after the fragment class.
            mContext.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName())
                    .addToBackStack(MainActivity.fragment.getClass().getName()).commit();
            }
        });

    }



    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return (null != homeRows ? homeRows.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // For a slider plus 3 banners, position 0 gives IMAGE and positions 1 to 3 give BANNER.
        return position == 0 ? IMAGE : BANNER;
    }

}
