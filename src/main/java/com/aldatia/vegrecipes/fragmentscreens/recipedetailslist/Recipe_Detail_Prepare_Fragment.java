/*
 * Shows a recipe's preparation steps as a list. The step text comes from the constructor and is
 * also saved in the arguments, and onCreate reads it back from there. onActivityCreated wires a
 * RecyclerView to Recipe_Detail_Prepare_Recy_Adapter and parses the steps only when
 * Validation.isNetworkAvailable reports a connection. Otherwise CustomSnackBar shows an indefinite
 * snackbar whose retry button checks again, parsing on success and showing a new snackbar on
 * failure.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;

import java.util.ArrayList;

public class Recipe_Detail_Prepare_Fragment extends Fragment {


    View view;
    /**
     * Raw step HTML at first; make_Recipe_Details replaces it with the stripped text.
     */
    String procedure;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recycler_prepare;
    RelativeLayout relativeLayout;


    private String mParam1;
    private String mParam2;
    Recipe_Detail_Prepare_Recy_Adapter aDapter;
    private ArrayList<Object> detail_List;

    /**
     * The step text also goes into the arguments, so a fragment recreated by the system gets it
     * back.
     */
    public Recipe_Detail_Prepare_Fragment(String Preparation) {
        this.procedure = Preparation;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, Preparation);
        setArguments(args);
    }

    public Recipe_Detail_Prepare_Fragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            procedure = mParam1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_recipe_detail_prepare, container,false);

        return view;
    }

    @Override
    public void onDestroy() {

        // The adapter is detached before the list it reads is cleared.
        if (aDapter != null) {
            recycler_prepare.setAdapter(null);

        }

        detail_List.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Any failure during setup is logged, and the steps after it are skipped.
        try {
            detail_List = new ArrayList<>();
            recycler_prepare = view.findViewById(R.id.recycler_prepare);
            relativeLayout = view.findViewById(R.id.relative_layout);
            aDapter = new Recipe_Detail_Prepare_Recy_Adapter(detail_List, getActivity());
            recycler_prepare.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recycler_prepare.setLayoutManager(layoutManager);
            recycler_prepare.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recycler_prepare.setItemAnimator(new DefaultItemAnimator());
            recycler_prepare.setAdapter(aDapter);
            // Parsing the locally held text is still gated on the connection check; without a
            // connection the list stays empty until a retry succeeds.
            if (Validation.isNetworkAvailable(getContext())) {

                make_Recipe_Details();

            } else {
                CustomSnackBar();
            }

        } catch (Exception e) {
            Log.e("Recipe Detail Fragment", "Problem in Adapter" + e.getMessage());
        }

    }


    /**
     * Each call appends rows, replaces procedure with its stripped form and notifies the adapter.
     */
    public void make_Recipe_Details() {


        procedure = procedure.replace("<ol>", "");
        procedure = procedure.replace("</ol>", "");

        procedure = procedure.replace("<ul>", "");
        procedure = procedure.replace("</ul>", "");
        // Example: "<ol><li>Boil water</li><li>Add pasta</li></ol>" splits into "", "Boil
        // water</li>" and "Add pasta</li>". Starting at index 1 skips the text before the first
        // item, giving two rows.
        String[] items = procedure.split("<li>");

        for (int i = 1; i < items.length; i++) {

            String item = items[i].replace("</li>", "");

            detail_List.add(item);
        }
        // A notification is needed because this can run from the snackbar's retry button, after
        // the list has already been laid out with no rows.
        aDapter.notifyDataSetChanged();
    }

    /**
     * Anchors the snackbar on relative_layout with LENGTH_INDEFINITE, so it stays until the retry
     * button is pressed. Each failed retry calls this method again and builds a fresh snackbar.
     */
    public void CustomSnackBar() {
        try {

            final Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Validation.isNetworkAvailable(getContext())) {

                                make_Recipe_Details();
                            } else {
                                CustomSnackBar();
                            }

                        }
                    });

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            // snackbar_action and snackbar_text are the design library's own view ids inside the
            // snackbar. The Poppins fonts are loaded from assets on every call.
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            button.setTypeface(regular);

            TextView textView1 = sbView.findViewById(R.id.snackbar_text);
            Typeface light = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            textView1.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textView1.setTypeface(light);

            snackbar.show();


        } catch (Exception e) {
            // If anything here fails, for example while the fragment is no longer attached to a
            // context, the error is logged and no snackbar appears.
            Log.e("Main", "Main" + e.getMessage());


        }

    }

}
