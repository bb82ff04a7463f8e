/*
 * Shows the PDF files saved in a folder named after the current recipe title as a three-column
 * grid, opens a tapped file in an outside PDF viewer, and lets the user long-press to select files
 * and delete them. onViewCreated lists the folder into the static files array, get_directory wraps
 * each entry in a Dirc, and the adapter shows that same list, so grid positions match files
 * indices. Selection runs through a contextual action mode: multi_select and SelectAll edit
 * multiselect_list, refreshAdapter hands it to the adapter, and onDestroyActionMode resets every
 * selection field. A confirmed delete replaces the fragment with a new instance to reload the
 * listing.
 */
package com.aldatia.vegrecipes.fragmentscreens.downloaded;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Downloaded_PDF_Fragment extends Fragment {

    public Downloaded_PDF_Fragment() {

        Log.e("homefragment", "home fragment");
    }

    /**
     * Static, so each new instance of this fragment, including the one created after a delete,
     * overwrites the adapter that the callbacks use.
     */
    static Recycler_Adapter_Download allDirAdapter;

    /**
     * The same list object the adapter displays, so adapter.remove shrinks this list too.
     */
    ArrayList<Dirc> dirList;
    /**
     * files is the folder listing from onViewCreated, indexed like the grid positions; file holds
     * whichever file is being opened or deleted.
     */
    static File file, files[];
    RecyclerView recyclerView;
    FloatingActionButton fab;
    File f;
    /**
     * create_dir is the recipe-title folder wrapped in slashes, and targetPath is its absolute
     * form under external storage.
     */
    static String create_dir, targetPath;
    /**
     * Number of entries in files, or 0 when the listing came back null.
     */
    static int len;

    AdView admob_banner_view;
    View view;
    /**
     * Non-null only while the selection action mode is showing; multi_select does nothing without
     * it.
     */
    private ActionMode mActionMode;
    boolean isMultiSelect = false;
    /**
     * Adapter positions currently selected. It is replaced by a new list whenever selection mode
     * starts or ends, so refreshAdapter must pass the current object to the adapter.
     */
    ArrayList<Integer> multiselect_list = new ArrayList<>();
    TextView tv1;
    private static final int PICKFILE_RESULT_CODE = 1;
    /**
     * flag is 1 from the first long press until the action mode is destroyed, and while it is 1 a
     * tap toggles selection instead of opening the file.
     */
    int flag = 0, flag_delete = 0;

    private void loadBannerAd() {
        // No banner is built once the count kept by AppPref exceeds Ad_Global.showcount.
        if (AppPref.getCount(getActivity()) > Ad_Global.showcount) {
            return;
        }

        final RelativeLayout layout = view.findViewById(R.id.adView);
        // The container stays hidden until the ad loads or opens, and is hidden again if loading
        // fails, so no blank strip shows.
        layout.setVisibility(View.GONE);
        admob_banner_view = new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        final AdRequest adRequest = new AdRequest.Builder().build();
        layout.addView(admob_banner_view);
        admob_banner_view.loadAd(adRequest);
        admob_banner_view.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_downloaded_pdf, container, false);
        // Relies on MainActivity's static views being set before this fragment is shown.
        MainActivity.searchBox.setVisibility(View.GONE);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.toolbar_title_download));
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            loadBannerAd();

            // Reset on every view creation so get_directory does not append to an earlier listing.
            dirList = new ArrayList<>();
            tv1 = view.findViewById(R.id.tv1);

            // With a recipe title of Soups, create_dir is "/Soups/" and targetPath is the external
            // storage root followed by "/Soups/".
            create_dir = "/" + Recipe_Detail_Fragment.title + "/";
            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + create_dir;
            File mediaStorage = new File(Environment.getExternalStorageDirectory(), create_dir);
            // Creates the folder if it is missing so that the listing below refers to a real
            // directory.
            if (!mediaStorage.exists()) {
                mediaStorage.mkdirs();
            }

            // listFiles returns null when the path is not a readable directory, so len falls back
            // to 0 and the empty-state text tv1 is shown.
            files = mediaStorage.listFiles();
            if (files != null) {
                len = files.length;
            } else {
                len = 0;
            }

            if (len > 0) {
                tv1.setVisibility(View.GONE);
            } else {
                tv1.setVisibility(View.VISIBLE);
            }

            // getView() returns the view passed in here, since onCreateView has already returned
            // it.
            recyclerView = getView().findViewById(R.id.downloaded_pdf_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The adapter receives the very multiselect_list and dirList objects this fragment
            // holds, not copies.
            allDirAdapter = new Recycler_Adapter_Download(get_directory(targetPath), multiselect_list, getContext());
            recyclerView.setAdapter(allDirAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // isMultiSelect is set by the same long press that sets flag, so in practice a
                    // tap here toggles the item.
                    if (flag == 1) {
                        if (isMultiSelect) {

                            multi_select(position);
                        } else {
                            Toast.makeText(getContext(), "Details Page", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (flag != 1) {
                        try {
                            // The position indexes files directly, which holds because dirList was
                            // built from files in the same order.
                            file = files[position];

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // From API level 24 a plain file URI cannot be handed to another app,
                            // so a content URI is made through the FileProvider with this
                            // authority, and FLAG_GRANT_READ_URI_PERMISSION lets the viewer read
                            // it.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                Uri uri_path = FileProvider.getUriForFile(getActivity(), "com.aldatia.vegrecipes.provider", file);
                                intent.setDataAndType(uri_path, "application/pdf");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            // Reached on any failure, including when no installed app can view
                            // PDFs.
                            Toast.makeText(getActivity(), "Sorry Install Pdf Reader", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                    // A long press always toggles the pressed item; the first one also starts the
                    // action mode with a fresh empty selection.
                    flag = 1;
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<Integer>();
                        isMultiSelect = true;
                        if (mActionMode == null) {
                            mActionMode = getActivity().startActionMode(mActionModeCallback);
                        }
                    }

                    multi_select(position);
                }
            }));

        } catch (Exception e) {
            // Setup exceptions are only printed to the log.
            e.printStackTrace();
        }
    }

    /**
     * Menu of the current action mode, kept from onCreateActionMode.
     */
    Menu context_menu;
    /**
     * Drives the selection toolbar: its menu items delete, select all or cancel, and its destroy
     * callback returns the grid to tap-to-open mode.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            // Share is hidden, so the toolbar offers only delete, select all and cancel.
            menu.findItem(R.id.action_share).setVisible(false);
            context_menu = menu;

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework the menu needed no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {


            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Without a context the dialog cannot be built, so the click is reported as
                    // unhandled.
                    if (getContext() == null) return false;
                    // flag_delete guards against opening a second confirm dialog while one is
                    // showing. Both buttons and the back key reset it to 0.
                    if (flag_delete == 0) {
                        flag_delete = 1;
                        final Dialog dialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
                        // Outside touches cannot dismiss it, but the back key still cancels it,
                        // which runs the cancel listener below.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.custom_dialog);
                        TextView msg = dialog.findViewById(R.id.txt_dia);
                        TextView title_for_dia = dialog.findViewById(R.id.title);
                        TextView button_ok = dialog.findViewById(R.id.btn_ok);
                        TextView button_cancel = dialog.findViewById(R.id.btn_cancel);
                        button_ok.setText(getContext().getResources().getString(R.string.shopping_list_delete_button));
                        msg.setText(getContext().getResources().getString(R.string.download_dialog_content));
                        title_for_dia.setText(getContext().getResources().getString(R.string.download_dialog_set_title));
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    flag_delete = 0;
                                    Log.d("array", "" + multiselect_list);
                                    // Each pass deletes files[index] and then removes that index
                                    // from the adapter list. Every removal shifts later adapter
                                    // positions down by one, so the highest positions go first.
                                    Collections.sort(multiselect_list, Collections.reverseOrder());
                                    for (int i = 0; i < multiselect_list.size(); i++) {
                                        // With selections [0, 2] sorted to [2, 0], files[2] is
                                        // deleted and position 2 removed, then files[0] and
                                        // position 0; the lower indices stay valid in both the
                                        // array and the list.
                                        file = files[multiselect_list.get(i)];
                                        file.delete();

                                        allDirAdapter.remove(multiselect_list.get(i));
                                    }

                                    // One full refresh after all removals instead of one per item.
                                    allDirAdapter.notifyDataSetChanged();

                                    if (allDirAdapter.getItemCount() <= 0) {
                                        tv1.setVisibility(View.VISIBLE);
                                    }
                                    // Finishing the mode runs onDestroyActionMode, which clears
                                    // the selection and flag.
                                    mActionMode.finish();
                                    dialog.dismiss();
                                    // reload the fragment so the list reflects the deleted files
                                    Downloaded_PDF_Fragment fragment = new Downloaded_PDF_Fragment();
                                    // The current back-stack entry is popped and a fresh instance
                                    // pushed, so its onViewCreated lists the folder again and
                                    // files matches what is on disk.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, Downloaded_PDF_Fragment.class.getName()).addToBackStack(Downloaded_PDF_Fragment.class.getName()).commit();
                                } catch (Exception e) {
                                }


                            }
                        });
                        button_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                flag_delete = 0;
                                dialog.dismiss();

                            }
                        });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                flag_delete = 0;
                            }
                        });

                        dialog.show();
                    }

                    // Returns true even when a dialog is already open, so the click counts as
                    // handled either way.
                    return true;
                case R.id.action_selectall:
                    SelectAll();
                    return true;
                case R.id.action_cancle:
                    // Ending the mode here also goes through onDestroyActionMode.
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            allDirAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<Integer>();
            flag = 0;
            refreshAdapter();
        }

    };

    /**
     * Toggles one position in the selection and updates the toolbar title, or ends the mode when
     * nothing is left selected.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // remove(int) removes by index, so the position's index in the list is looked up
            // first. For a list of [5, 2], tapping 2 finds index 1, leaves [5] and shows "1
            // Selected".
            if (multiselect_list.contains(position))
                multiselect_list.remove(multiselect_list.indexOf(position));
            else
                multiselect_list.add(position);

            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");
            } else {
                mActionMode.finish();
            }

            refreshAdapter();
        }
    }

    /**
     * Needed after multiselect_list is replaced, since the adapter would otherwise keep
     * highlighting from the old list object.
     */
    public void refreshAdapter() {
        allDirAdapter.selectedList = multiselect_list;
        allDirAdapter.dirList = dirList;
        allDirAdapter.notifyDataSetChanged();
    }


    /**
     * Appends one Dirc per entry of the static files array up to len, keeping listing order, and
     * returns the fragment's own dirList rather than a new list.
     */
    private ArrayList<Dirc> get_directory(String targetPath) {
        for (int i = 0; i < len; i++) {
            File file = files[i];

            Dirc dc = new Dirc(file.getName(), file.getAbsolutePath());
            dirList.add(dc);
        }
        return dirList;
    }


    /**
     * Selects every adapter position from 0 up to the item count, then sets the title; with an
     * empty grid nothing is selected and the mode is finished.
     */
    private void SelectAll() {
        multiselect_list.clear();
        for (int i = 0; i < allDirAdapter.getItemCount(); i++) {
            if (mActionMode != null) {
                if (!multiselect_list.contains(i))
                    multiselect_list.add(i);
            }
        }
        if (multiselect_list.size() > 0) {
            mActionMode.setTitle("" + multiselect_list.size() + " Selected");
        } else {
            mActionMode.finish();
        }

        refreshAdapter();
    }


}
