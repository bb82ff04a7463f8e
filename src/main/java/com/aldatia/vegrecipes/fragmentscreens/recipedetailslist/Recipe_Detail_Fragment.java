/*
 * Shows one recipe's detail screen. Once the view exists, it fetches the recipe for MainActivity's
 * current item id on a background task, then fills the header, a three-tab pager and the action
 * buttons on the main thread. The load leaves its results in static fields, and the favourite,
 * share, send, download and video handlers read those fields later. Favourites are stored in the
 * local database as item id, request URL and raw JSON. Share, send and download each write the
 * recipe as a PDF in a folder under external storage through addTitlePage.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.Contact;
import com.aldatia.vegrecipes.DatabaseHandler;
import com.aldatia.vegrecipes.HttpHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;
import com.aldatia.vegrecipes.fragmentscreens.downloaded.Downloaded_PDF_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.favourites.Favourites_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.videoviewplayer.VideoViewFragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity: onActivityCreated casts the host activity and uses its static
 * toolbar, search box, progress view, header text and itemid.
 */
public class Recipe_Detail_Fragment extends Fragment {

    View view;
    /**
     * Wraps all of the detail content. The task hides it while loading and shows it again only
     * after a successful parse, and every snackbar here is anchored to it.
     */
    static CoordinatorLayout coordinator_view;
    ViewPager viewpager_detail;
    GetRecipeDetail getRecipeDetail;
    DatabaseHandler db;
    private CollapsingToolbarLayout collapsingToolbar;
    static ImageView header_img;
    static ImageView favorite_hover, favorite_detail;
    static ImageView sharedetail, whatsapp, download, video;
    /**
     * This value has no id yet. onActivityCreated appends MainActivity.itemid before the task
     * starts, and the full URL is also saved with each favourite.
     */
    String apiurl = Ad_Global.URI + "food/getitems?item_id=";
    /**
     * Gets every recipe parsed from the response and is emptied in onDestroy.
     */
    private ArrayList<Object> recipedetail = new ArrayList<>();
    /**
     * Ends up holding the last entry of the response's data array. The tab fragments, the PDF
     * builder and the click handlers all read it after a successful load.
     */
    static Recipe_Details_Feed_Data recipeDetailsFeedData;
    JSONArray recipes;
    /**
     * The raw response body, or null when the call returned nothing. It is saved as the
     * favourite's payload, so a favourite added before the load returns stores null.
     */
    String jsonStr;
    TabLayout detail_tabs;
    TextView recipe_heading, fav_text, time_text;
    MainActivity activity;
    FragmentActivity mcontex;
    /**
     * The making time formatted for display and for the PDF timing line; for example, 75 minutes
     * becomes "1hrs 15 min".
     */
    static String rectime;
    /**
     * The recipe's picture for the PDF, fetched with the recipe off the main thread; null when that
     * fetch failed.
     */
    static Image recipe_image;

    /**
     * Base for image file names. The header picture and the PDF picture both use this plus the
     * recipe's image_name.
     */
    static String url = Ad_Global.URI + "images/items/";
    /**
     * Set from the recipe just before the video screen starts; the intent that starts it carries
     * no extras.
     */
    public static String Videourl = null;
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    private static final int REQUEST = 112;

    /**
     * PDF fonts: catFont sets the large title, subFont the section headings, and smallBold the
     * developer, item name and timing lines.
     */
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 25, Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);
    /**
     * Doubles as the name of the external-storage folder that the PDFs are written into.
     */
    public static String title = "Veg Recipes";
    static String dev_name = "Sample Apps Studio";
    /**
     * Replaced with a new instance on each share, send or download click before it is opened and
     * filled.
     */
    static Document document;


    public Recipe_Detail_Fragment() {
        // Required empty public constructor
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception from the base onCreate is logged and swallowed, so creation carries on.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menu", "menuOption");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("menu", "menu");

        // Only the search item is handled here: it opens MainActivity's search box from that menu
        // item. Every item still reaches the base implementation.
        if (item.getItemId() == R.id.action_search) {
            MainActivity.searchBox.revealFromMenuItem(R.id.action_search, getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.recipe_detail_fragment, container, false);
        // Opened per view; onActivityCreated uses it to read and change favourites.
        db = new DatabaseHandler(getActivity());
        return view;
    }

    /**
     * Adds the three pages in a fixed order: ingredients get the whole data object, the prepare
     * page gets the procedure, and the calories page gets the calories list. setupTabIcons relies
     * on this order through tab indices 0 to 2. The isAdded guard matters because the task can
     * finish after the fragment is detached, when the child fragment manager and resources are not
     * usable.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (!isAdded()) {
            return;
        }

        Recipe_Detail_ViewPager_Adapter adapter = new Recipe_Detail_ViewPager_Adapter(getChildFragmentManager());
        adapter.addFragment(new Recipe_Detail_Ingridients_Fragment(recipeDetailsFeedData), getResources().getString(R.string.recipe_detail_tab_name1));
        adapter.addFragment(new Recipe_Detail_Prepare_Fragment(recipeDetailsFeedData.getProcedure()), getResources().getString(R.string.recipe_detail_tab_name2));
        adapter.addFragment(new Recipe_Detail_Calories_Fragment(recipeDetailsFeedData.getCalories_list()), getResources().getString(R.string.recipe_detail_tab_name3));
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces each tab's view with an inflated TextView that has its label and an icon above it.
     * It must run after detail_tabs is linked to the pager, because the tabs only exist from then
     * on. If a tab is missing, the null result throws, and the catch only logs it.
     */
    public void setupTabIcons() {
        try {
            if (getActivity() != null) {
                TextView detail_tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.recipe_detail_custom_tab, null);
                detail_tabOne.setText(getResources().getString(R.string.recipe_detail_tab_name1));
                detail_tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ingredients, 0, 0);
                detail_tabs.getTabAt(0).setCustomView(detail_tabOne);

                TextView detail_tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.recipe_detail_custom_tab, null);
                detail_tabTwo.setText(getResources().getString(R.string.recipe_detail_tab_name2));
                detail_tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.how_to_prepare, 0, 0);
                detail_tabs.getTabAt(1).setCustomView(detail_tabTwo);

                TextView detail_tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.recipe_detail_custom_tab, null);
                detail_tabThree.setText(getResources().getString(R.string.recipe_detail_tab_name3));
                detail_tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.related_item, 0, 0);
                detail_tabs.getTabAt(2).setCustomView(detail_tabThree);
            } else {
                return;
            }

        } catch (Exception ex) {
            Log.d("Exception", ex.getMessage());
        }
    }


    /**
     * Runs once the host exists. It binds the views, styles the toolbar, starts the load or shows
     * the retry bar, and then sets the favourite toggle from the database.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            setHasOptionsMenu(true);
            coordinator_view = view.findViewById(R.id.coordinator_view);
            header_img = view.findViewById(R.id.header_img);
            favorite_detail = view.findViewById(R.id.favorite_detail);
            favorite_hover = view.findViewById(R.id.favorite_hover);
            sharedetail = view.findViewById(R.id.sharedetail);
            whatsapp = view.findViewById(R.id.whatsapp);
            download = view.findViewById(R.id.download);
            video = view.findViewById(R.id.video);
            recipe_heading = view.findViewById(R.id.recipe_heading);
            fav_text = view.findViewById(R.id.fav_text);
            time_text = view.findViewById(R.id.time_text);

            MainActivity.toolbar.setBackgroundResource(R.color.header_color);
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
            // The colour is taken from a bundled drawable, not from the recipe's picture. Its
            // vibrant swatch becomes the collapsed toolbar colour, and primary_500 is used when
            // the palette has no vibrant swatch.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pro_1);
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    int defaultColor = collapsingToolbar.getResources().getColor(R.color.primary_500);
                    int vibrantColor = palette.getVibrantColor(defaultColor);
                    collapsingToolbar.setContentScrimColor(vibrantColor);
                    collapsingToolbar.setStatusBarScrimColor(collapsingToolbar.getResources().getColor(R.color.black_trans80));
                }
            });

            MainActivity.searchBox.setVisibility(View.GONE);
            // Must be set before the task starts, because doInBackground requests exactly this
            // URL.
            apiurl = Ad_Global.URI + "food/getitems?item_id=" + MainActivity.itemid;

            if (getActivity() == null) {
                return;
            } else {
                // When offline, no task starts. The indefinite snackbar's retry action starts the
                // task later instead.
                if (Validation.isNetworkAvailable(getActivity())) {
                    getRecipeDetail = new GetRecipeDetail();
                    getRecipeDetail.execute();
                } else {
                    CustomSnackBar();
                }
            }

            // Collects the ids of all saved favourites. If the current id is among them, the
            // filled icon (favorite_hover) is shown; otherwise the outline icon (favorite_detail)
            // is shown. A non-numeric itemid throws in parseInt, and then the outer catch logs it
            // and the two click listeners below are never attached.
            List<Contact> favfeeddetalist = db.getAllFavItemId();
            ArrayList<Integer> integerArrayList = new ArrayList<>();
            for (Contact favcontactdetails : favfeeddetalist) {
                integerArrayList.add(favcontactdetails.getItemid());
            }

            if (integerArrayList.contains(Integer.parseInt(MainActivity.itemid))) {
                favorite_hover.setVisibility(View.VISIBLE);
                favorite_detail.setVisibility(View.GONE);
            } else {
                favorite_hover.setVisibility(View.GONE);
                favorite_detail.setVisibility(View.VISIBLE);
            }

            // Adding a favourite flips the icons before writing to the database, so the icons
            // change even if parsing the id or the insert throws.
            favorite_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favorite_hover.setVisibility(View.VISIBLE);
                    favorite_detail.setVisibility(View.GONE);

                    try {
                        int itmid = Integer.parseInt(MainActivity.itemid);
                        db.addFav(new Contact(itmid, apiurl, jsonStr));

                        try {
                            // The VIEW LIST action swaps in the favourites list and adds the swap
                            // to the back stack, so Back returns to this recipe.
                            Snackbar snackbar = Snackbar.make(coordinator_view, MainActivity.itemname + " added to Favourite list", Snackbar.LENGTH_LONG)
                                    .setAction("VIEW LIST", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (getActivity() == null) {
                                                    return;
                                                } else {
                                                    MainActivity.fragment = new Favourites_Fragment();
                                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, MainActivity.fragment,
                                                            Recipe_Detail_Fragment.class.getName()).addToBackStack(Recipe_Detail_Fragment.class.getName()).commit();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
                            Button button = sbView.findViewById(R.id.snackbar_action);
                            button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
                            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Regular.ttf");
                            button.setTypeface(custom_font);
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
                            Typeface custom_fontName = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
                            textView.setTypeface(custom_fontName);
                            snackbar.show();
                        } catch (Exception e) {
                            Log.e("Excep", "Excep" + e.getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("RIA", "adpater" + e.getMessage());
                    }
                }
            });

            // Removing a favourite deletes every stored row for this item id and flips the icons
            // back to the outline state.
            favorite_hover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        favorite_detail.setVisibility(View.VISIBLE);
                        favorite_hover.setVisibility(View.GONE);
                        int itmid = Integer.parseInt(MainActivity.itemid);
                        db.deleteFavItemId(itmid);

                        Snackbar snackbar = Snackbar.make(coordinator_view, "Favourite Item Remove", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
                        Typeface custom_fontName = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
                        textView.setTypeface(custom_fontName);
                        sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("Recipe Detail Fragment", "Problem in Adapter" + ex.getMessage());
        }
    }


    /**
     * cancel(true) interrupts the background work. A cancelled AsyncTask runs onCancelled instead
     * of onPostExecute, so the views are not filled after destruction.
     */
    @Override
    public void onDestroy() {
        try {
            if (getRecipeDetail != null) {
                getRecipeDetail.cancel(true);
            }
        } catch (Exception ex) {
            Log.e(ex.getClass().getName(), ex.getMessage(), ex);
        }
        recipedetail.clear();
        super.onDestroy();
    }

    /**
     * Hides the global progress view and shows a bar that stays until it is acted on. Retry checks
     * the network again: if online, it starts a new task; if not, this method calls itself to show
     * a fresh bar.
     */
    public void CustomSnackBar() {
        try {
            MainActivity.prog_item.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(coordinator_view, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getContext())) {
                                getRecipeDetail = new GetRecipeDetail();
                                getRecipeDetail.execute();
                            } else {
                                CustomSnackBar();
                            }
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            button.setTypeface(custom_font);
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            Typeface custom_fontName = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            textView.setTypeface(custom_fontName);
            snackbar.show();
        } catch (Exception e) {
            Log.e("Excep", "Excep" + e.getMessage());
        }
    }

    /**
     * Returns Integer 1 when the response parsed as a data array, and 0 otherwise; onPostExecute
     * branches on that value.
     */
    private class GetRecipeDetail extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While loading, only MainActivity's progress view is visible and the detail content
            // is hidden.
            MainActivity.prog_item.setVisibility(View.VISIBLE);
            coordinator_view.setVisibility(View.GONE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Stays 0 when the response is null, when parsing throws a JSONException, or when
            // anything else is thrown before the success line.
            Integer result = 0;
            try {
                // Creating service handler class instance
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                jsonStr = sh.makeServiceCall(apiurl);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        recipes = jsonObj.getJSONArray("data");
                        if (recipes != null) {
                            // looping through all recipe entries
                            for (int i = 0; i < recipes.length(); i++) {
                                JSONObject recipe = recipes.getJSONObject(i);
                                String item_id = recipe.getString("item_id");
                                String item_name = recipe.getString("item_name");
                                String making_time = recipe.getString("making_time");
                                String favourite_count = recipe.getString("favourite_count");
                                String video_url = recipe.getString("video_url");
                                String ingredients = recipe.getString("ingredients");
                                String procedure = recipe.getString("procedure");
                                String calories_list = recipe.getString("calories_list");
                                String image_name = recipe.getString("image_name");
                                recipeDetailsFeedData = new Recipe_Details_Feed_Data(item_id, item_name, making_time, favourite_count, video_url, ingredients, procedure, calories_list, image_name);
                                recipedetail.add(recipeDetailsFeedData);
                            }
                            // Success is recorded before the image fetch. An image failure is
                            // caught by the Throwable handler and still returns 1, and
                            // recipe_image was reset to null first, so a picture from an earlier
                            // recipe is never reused.
                            result = 1;
                            recipe_image = null;
                            // iText loads the image from this URL here. It runs on the background
                            // thread because this is network work.
                            recipe_image = Image.getInstance(url + recipeDetailsFeedData.getImage_name());
                        }
                    } catch (JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());
                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                MainActivity.prog_item.setVisibility(View.GONE);
                // The content is shown only when the task reported 1 and the data array has
                // entries. A result of 1 with an empty array leaves the content hidden with no
                // message.
                if ((Integer) result == 1) {
                    if (recipes.length() != 0) {
                        coordinator_view.setVisibility(View.VISIBLE);
                        // making_time is in minutes: 135 gives "2hrs 15 min", 120 gives "2hrs ",
                        // and 45 gives "45min ". A non-numeric value throws, the outer catch logs
                        // it, and the rest of the screen stays unfilled.
                        int time = Integer.parseInt(recipeDetailsFeedData.getMaking_time());
                        int hour = time / 60; //since both are ints, you get an int
                        int minute = time % 60;
                        if (hour != 0) {
                            if (minute != 0) {
                                rectime = hour + "hrs" + " " + minute + " min";
                            } else {
                                rectime = hour + "hrs" + " ";
                            }
                        } else {
                            rectime = minute + "min" + " ";
                        }
                        // The item name is updated here because the header text, the favourite
                        // snackbar, the PDF file name and the PDF name line all read
                        // MainActivity.itemname.
                        MainActivity.itemname = recipeDetailsFeedData.getItem_name();
                        MainActivity.toolbar.setTitle("");
                        MainActivity.header_txt.setText(MainActivity.itemname);

                        // Picasso shows a placeholder until the picture arrives, then scales it to
                        // the header view's measured size.
                        Picasso.with(getActivity())
                                .load(url + recipeDetailsFeedData.getImage_name())
                                .placeholder(R.drawable.pro_back_bg)
                                .fit()
                                .into(header_img);
                        recipe_heading.setText(recipeDetailsFeedData.getItem_name());
                        fav_text.setText(recipeDetailsFeedData.getFavourite_count());
                        time_text.setText(rectime);
                        // The pager is built only after the data arrives, because each tab
                        // fragment takes the parsed values when it is constructed.
                        // setupWithViewPager creates the tabs that setupTabIcons then customises,
                        // so this order must hold.
                        viewpager_detail = view.findViewById(R.id.viewpager_detail);
                        setupViewPager(viewpager_detail);

                        detail_tabs = view.findViewById(R.id.detail_tabs);
                        detail_tabs.setupWithViewPager(viewpager_detail);
                        setupTabIcons();

                        // Share writes the PDF and offers it to any app that accepts
                        // application/pdf.
                        sharedetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    document = new Document();
                                    // The folder is the app title under the external storage root;
                                    // mkdirs does nothing if the folder already exists.
                                    File dir = new File("" + Environment.getExternalStorageDirectory().toString() + "/" + title + "");
                                    dir.mkdirs();
                                    // Named after the current item. FileOutputStream truncates any
                                    // existing file of that name, so the newest copy replaces the
                                    // older one.
                                    File pdfFile = pdfFileIn(dir, "" + MainActivity.itemname);
                                    // The writer must be attached before open, and the content
                                    // added only between open and close. close finishes the file
                                    // before it is handed to another app.
                                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                                    document.open();
                                    addTitlePage(document, recipeDetailsFeedData.getIngredients(), recipeDetailsFeedData.getProcedure(), recipeDetailsFeedData.getCalories_list());
                                    document.close();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    // Lets the receiving app read the content URI attached below.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setType("application/pdf");
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        Uri pdfUri = FileProvider.getUriForFile(
                                                getActivity(),
                                                "com.aldatia.vegrecipes.provider", pdfFile);

                                        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                                    } else {
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
                                    }
                                    // If no app can take the intent, the exception is swallowed
                                    // and nothing is shown.
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Builds the same PDF as share, but setPackage limits the intent to one
                        // messaging app. If that app is missing, the ActivityNotFoundException is
                        // swallowed.
                        whatsapp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    document = new Document();
                                    File dir = new File("" + Environment.getExternalStorageDirectory().toString() + "/" + title + "");
                                    dir.mkdirs();
                                    File pdfFile = pdfFileIn(dir, "" + MainActivity.itemname);
                                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                                    document.open();

                                    addTitlePage(document, recipeDetailsFeedData.getIngredients(), recipeDetailsFeedData.getProcedure(), recipeDetailsFeedData.getCalories_list());
                                    document.close();

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setType("application/pdf");
                                    intent.setPackage("com.whatsapp");
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        Uri pdfUri = FileProvider.getUriForFile(
                                                getActivity(),
                                                "com.aldatia.vegrecipes.provider", pdfFile);

                                        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                                    } else {
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
                                    }
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The button is hidden when there is no link. The click handler checks
                        // again and shows a toast in that case.
                        if (recipeDetailsFeedData.getVideo_url().length() == 0) {
                            video.setVisibility(View.GONE);
                        }
                        video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recipeDetailsFeedData.getVideo_url().length() != 0) {
                                    // The link reaches the started screen only through the static
                                    // Videourl field assigned below.
                                    Intent intent = new Intent(getActivity(), VideoViewFragment.class);
                                    Videourl = recipeDetailsFeedData.getVideo_url();
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "video is not available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Download writes the PDF without sharing it. It first deletes any file
                        // with the same name and creates it empty, then reports where the file
                        // went.
                        download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    document = new Document();
                                    File dir = new File("" + Environment.getExternalStorageDirectory().toString() + "/" + title + "");
                                    dir.mkdirs();
                                    File pdfFile = pdfFileIn(dir, "" + MainActivity.itemname);
                                    if (pdfFile.exists()) {
                                        pdfFile.delete();
                                        Log.e("File Browse", "" + pdfFile);
                                    }
                                    try {
                                        if (!pdfFile.exists()) {
                                            pdfFile.createNewFile();
                                            Log.e("Not File Browse", "" + pdfFile);
                                        }
                                    } catch (Exception e) {

                                    }
                                    PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                                    document.open();
                                    addTitlePage(document, recipeDetailsFeedData.getIngredients(), recipeDetailsFeedData.getProcedure(), recipeDetailsFeedData.getCalories_list());
                                    document.close();
                                    // VIEW DOWNLOADS replaces the container without adding to the
                                    // back stack, unlike the favourites action above.
                                    Snackbar snackbar = Snackbar.make(coordinator_view, "Your downloaded " + MainActivity.itemname + " here", Snackbar.LENGTH_LONG)
                                            .setAction("VIEW DOWNLOADS", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Downloaded_PDF_Fragment fragobj = new Downloaded_PDF_Fragment();
                                                    getActivity().getSupportFragmentManager().beginTransaction()
                                                            .replace(R.id.frame_container, fragobj)
                                                            .commit();
                                                }
                                            });
                                    View sbView = snackbar.getView();
                                    sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
                                    Button button = sbView.findViewById(R.id.snackbar_action);
                                    button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
                                    Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Regular.ttf");
                                    button.setTypeface(custom_font);
                                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
                                    Typeface custom_fontName = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");
                                    textView.setTypeface(custom_fontName);
                                    snackbar.show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Reached when the task returned 0: no response, a parse error, or a throw
                    // before success was recorded.
                    Toast.makeText(getContext(), "Something Wrong Detail!!!", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception es) {
                Log.e("Recipe Detail", "Problem Adapter" + es.getMessage());
            }
        }
    }

    /**
     * Builds the shareable PDF page by page. It reads static state that the load fills in:
     * recipeDetailsFeedData, recipe_image, rectime and MainActivity.itemname. Call it only after a
     * successful load, or the header and image lines use stale or null values. Any
     * DocumentException or IOException leaves the document partly written, so the caller must still
     * close it or give it up.
     */
    public static void addTitlePage(Document document, String ingredient, String procedure, String calories)
            throws DocumentException, IOException {
        // Centred front matter, in order: a blank line, the title in catFont, the developer name,
        // the item name, the picture, and the timing line.
        Paragraph preface = new Paragraph();
        preface.setAlignment(Element.ALIGN_CENTER);
        // We add one empty line
        addEmptyLine(preface, 1);

        preface.add(new Paragraph(title, catFont));
        addEmptyLine(preface, 1);
        preface.add(new Paragraph(dev_name, smallBold));

        addEmptyLine(preface, 1);
        preface.add(new Paragraph(MainActivity.itemname, smallBold));

        addEmptyLine(preface, 2);
        // The image was fetched with the recipe from the same URL as the header picture. If that
        // load failed, the PDF has no picture.
        preface.add(recipe_image);
        addEmptyLine(preface, 1);
        preface.add(new Paragraph("Timing : " + rectime, smallBold));
        addEmptyLine(preface, 2);
        document.add(preface);

        // The chapter is never added to the document. It only creates the three sections, and each
        // section is added to the document on its own.
        Chapter chapter = new Chapter(new Paragraph(), 1);

        if (ingredient != null) {
            Section section = chapter.addSection(new Paragraph("Ingredients", subFont));
            // Ingredients arrive as an HTML list. The <ul> tags are removed, the text is split on
            // <li>, and piece 0 (the text before the first item) is skipped. For example,
            // "<ul><li>Salt</li><li>Oil</li></ul>" splits into "", "Salt</li>" and "Oil</li>",
            // which gives "Salt\nOil\n". Only the first line gets the "=> " prefix.
            String[] items = ingredient.replace("<ul>", "").replace("</ul>", "").split("<li>");
            String lilist = "";
            for (int k = 1; k < items.length; k++) {
                String item = items[k].replace("</li>", "");
                lilist = lilist + item + "\n";
            }
            section.add(new Paragraph("=> " + lilist));
            document.add(section);
        }

        if (procedure != null) {
            Section section1 = chapter.addSection(new Paragraph("Procedure", subFont));
            // Steps are parsed the same way from an <ol> list, but each step is followed by "=> "
            // and a newline. For example, "<ol><li>Boil</li><li>Serve</li></ol>" gives "Boil=>
            // \nServe=> \n".
            String[] steps = procedure.replace("<ol>", "").replace("</ol>", "").split("<li>");
            String steplist = "";
            for (int k = 1; k < steps.length; k++) {
                String step = steps[k].replace("</li>", "");
                steplist = steplist + step + "=> " + "\n";
            }
            section1.add(new Paragraph(steplist));
            document.add(section1);
        }

        if (calories != null) {
            Section section2 = chapter.addSection(new Paragraph("Calories", subFont));
            // Only <ol> wrappers and </li> are stripped here, so any other tag stays in the text.
            // A string with no <li> yields no lines, only the heading.
            String[] cals = calories.replace("<ol>", "").replace("</ol>", "").split("<li>");
            String callist = "";
            for (int k = 1; k < cals.length; k++) {
                String cal = cals[k].replace("</li>", "");
                callist = callist + cal + "\n";
            }
            section2.add(new Paragraph(callist));
            document.add(section2);
        }
        // Ends the page after the last section, so the PDF's content closes on this page.
        document.newPage();
    }

    /**
     * Builds dir/name.pdf and rejects any name whose canonical path leaves dir. For example,
     * "../x" resolves to the parent folder and throws IOException, which the click handlers catch
     * and print.
     */
    private static File pdfFileIn(File dir, String name) throws IOException {
        File file = new File(dir, name + ".pdf");
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Adds number paragraphs that each hold a single space; zero or a negative count adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }
}
