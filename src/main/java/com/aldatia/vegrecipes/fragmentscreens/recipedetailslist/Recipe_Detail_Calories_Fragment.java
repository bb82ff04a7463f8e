/*
 * Shows a list of calorie lines parsed from an HTML list string. The string comes from the
 * constructor and is also saved in the arguments. onCreate reads it back from the arguments,
 * onActivityCreated wires a RecyclerView to Recipe_Detail_Calory_Recy_Adapter over detail_List,
 * and make_Recipe_Details fills that list. The tv1 view is shown only when no items were found.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

import java.util.ArrayList;

public class Recipe_Detail_Calories_Fragment extends Fragment {

    View view;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recycler_related;
    TextView tv1;

    private String mParam1;
    private String mParam2;
    Recipe_Detail_Calory_Recy_Adapter aDapter;
    private ArrayList<Object> detail_List;
    /**
     * Holds the raw HTML at first; make_Recipe_Details overwrites it with the text left after
     * stripping the list tags.
     */
    String calories;

    /**
     * The data also goes into the arguments, so a fragment recreated by the system gets it back.
     */
    public Recipe_Detail_Calories_Fragment(String calories) {
        this.calories = calories;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, calories);
        setArguments(args);
    }

    public Recipe_Detail_Calories_Fragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the no-argument constructor and no arguments set, calories is never assigned here.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            calories = mParam1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_recipe_detail_calories, container,false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The adapter keeps this same list instance, so items that make_Recipe_Details adds are
        // the ones it shows.
        detail_List = new ArrayList<>();
        tv1=view.findViewById(R.id.tv1);
        recycler_related= view.findViewById(R.id.recycler_related);
        aDapter = new Recipe_Detail_Calory_Recy_Adapter(detail_List, getActivity());
        recycler_related.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_related.setLayoutManager(layoutManager);
        recycler_related.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recycler_related.setItemAnimator(new DefaultItemAnimator());
        recycler_related.setAdapter(aDapter);
        make_Recipe_Details();



    }
    @Override
    public void onDestroy() {

        // The adapter is detached before the list it reads is emptied.
        if (aDapter != null) {
            recycler_related.setAdapter(null);

        }

        detail_List.clear();
        super.onDestroy();
    }
    /**
     * Example: "<ol><li>120 kcal</li><li>4 g fat</li></ol>" loses its ol tags, and the split on
     * "<li>" gives "", "120 kcal</li>" and "4 g fat</li>". The loop starts at 1 to drop the text
     * before the first item, giving the rows "120 kcal" and "4 g fat". A string with no "<li>"
     * splits into one piece and adds no rows.
     */
    public void make_Recipe_Details() {


        calories = calories.replace("<ol>", "");
        calories = calories.replace("</ol>", "");

        calories = calories.replace("<ul>", "");
        calories = calories.replace("</ul>", "");
        String[] items = calories.split("<li>");
            for (int i = 1; i < items.length; i++) {

                String item = items[i].replace("</li>", "");

                detail_List.add(item);
            }

        // tv1 is the empty-state text: it is hidden once there is at least one row and shown
        // otherwise.
        if (detail_List.size()>0) {
            Log.e("length", ""+detail_List.size());
            Log.e("invisible","invisible");
            tv1.setVisibility(View.GONE);
        }
        else {
            Log.e("visible","visible");
            tv1.setVisibility(View.VISIBLE);}
    }


}
