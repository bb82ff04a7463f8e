/*
 * Binds each Dirc to a grid card showing its name without ".pdf", with a black background behind
 * the image for positions in selectedList and white otherwise. The fragment owns both lists and
 * swaps them in through the public fields; remove drops one entry and, when its path is a
 * directory, that directory's files too.
 */
package com.aldatia.vegrecipes.fragmentscreens.downloaded;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

import java.io.File;
import java.util.ArrayList;

public class Recycler_Adapter_Download extends RecyclerView.Adapter<Recycler_Adapter_Download.AllDir>  {
    Dirc dir;
    /**
     * Public so the fragment can assign its current lists; selectedList holds adapter positions,
     * not paths.
     */
    public ArrayList<Dirc> dirList = new ArrayList<>();
    public ArrayList<Integer> selectedList = new ArrayList<>();
    private Context context;

    String targetPath;
    File file;

    public Recycler_Adapter_Download(ArrayList<Dirc> dirList, ArrayList<Integer> selectedList, Context context) {
        this.dirList = dirList;
        this.selectedList = selectedList;
        this.context = context;
    }

    @Override
    public AllDir onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.download_grid_card, null);
        return new AllDir(itemLayoutView);

    }

    @Override
    public void onBindViewHolder(final AllDir holder, final int position) {
        // dir holds whichever row was bound last.
        dir = dirList.get(position);
        // replace removes every ".pdf" occurrence, so "Soup.pdf" shows as "Soup".
        holder.tvFolderName.setText(dir.getFolder_name().replace(".pdf",""));

        // Both colours are set because a holder may be reused for a position with a different
        // selection state.
        if (selectedList.contains(position)){
            holder.ivProfilePic.setBackgroundColor(Color.BLACK);
        }
        else {
            holder.ivProfilePic.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dirList == null ? 0 : dirList.size();
    }

    public String getPath(int position){
        return dirList.get(position).getFolder_path();
    }

    public String getFolder(int position) {
        return dirList.get(position).getFolder_name();
    }

    /**
     * For a directory path, deletes its direct children and then the directory itself; for a plain
     * file nothing is deleted here and only the entry leaves the list. Any exception is swallowed,
     * so the entry is removed only if nothing before that step threw.
     */
    public void remove(int pos) {

        try {
            targetPath = dirList.get(pos).getFolder_path();
            file = new File(targetPath);
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }

                file.delete();
            }


            dirList.remove(pos);
        }catch (Exception e){
        }



    }

    /**
     * Looks up the card's image, name text and card view once per inflated card so binding can set
     * them directly.
     */
    public static class AllDir extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProfilePic;
        TextView tvFolderName;
        CardView cardview;

        public AllDir(View itemLayoutView) {
            super(itemLayoutView);

            ivProfilePic = itemLayoutView.findViewById(R.id.ivProfilePic);
            tvFolderName = itemLayoutView.findViewById(R.id.tvProfileName);
            cardview = itemLayoutView.findViewById(R.id.card_view);

        }

        @Override
        public void onClick(View v) {


        }
    }
}
