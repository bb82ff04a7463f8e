/*
 * Binds the shared list of Feed_Share_App_Data entries into grid cells. Each cell shows the app
 * name and a banner loaded by Picasso from the server's logo folder. Tapping the banner sends an
 * ACTION_VIEW intent for that app's store link. The list is held by reference, so the owning
 * fragment refills it and then calls notifyDataSetChanged to refresh the grid.
 */
package com.aldatia.vegrecipes.fragmentscreens.MoreApps;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class More_App_Recycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    FragmentActivity mContext;
    /**
     * Base for banner images; each entry's app_banner file name is appended to it when binding.
     */
    String url = Ad_Global.URI + "images/logo/";


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns ViewHolder1.
        configureViewHolder1((ViewHolder1) holder, position);

    }



    @Override
    public int getItemCount() {
        // A null list is reported as empty, so the grid shows nothing rather than failing.
        return (null != appList ? appList.size() : 0);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's layout_ attributes from XML are not applied from
        // a parent's rules.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_recycle_item, null);
        return new ViewHolder1(v1);
    }



    private void configureViewHolder1(ViewHolder1 vh1, int position) {
        try {
            // Entries are expected to be Feed_Share_App_Data; any cast or index failure is caught
            // below and only logged, leaving the cell with whatever it showed before.
            final Feed_Share_App_Data app = (Feed_Share_App_Data) appList.get(position);
            if (app!=null) {
                vh1.getRecipe_heading_main().setText(app.getApp_name());
                // fit() resizes the image to the ImageView's measured size, so Picasso waits until
                // the view has been laid out.
                Picasso.with(mContext).load(url+app.getApp_banner()).fit().into(vh1.list_all_images_main);
                vh1.getList_all_images_main().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("link", ""+app.getStore_link());
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStore_link()));
                        mContext.startActivity(browser);
                    }
                });
            }

        } catch (Exception e) {
            Log.d("Exception", "Exception");
        }
    }

    /**
     * Shared with the fragment's appList, which the finished task refills before
     * notifyDataSetChanged is called.
     */
    private List<Object> appList;


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear after a notify
     * call.
     */
    More_App_Recycler_Adapter(List<Object> appList, FragmentActivity mContext) {

        this.appList = appList;
        this.mContext = mContext;
    }

}
