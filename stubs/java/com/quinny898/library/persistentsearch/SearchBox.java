/*
 * Stand-in for the persistent search box library, which no registry here serves: a text field
 * that revealFromMenuItem shows and focuses, and that hands the words to its listener when the
 * user submits them.
 */
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


public class SearchBox extends LinearLayout {

    public interface SearchListener {
        void onSearch(String words);
    }

    private final EditText field;
    private SearchListener listener;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setHint("Search");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String words = v.getText().toString().trim();
                if (listener == null || words.isEmpty()) {
                    return false;
                }
                listener.onSearch(words);
                return true;
            }
        });
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        field.requestFocus();
    }
}
