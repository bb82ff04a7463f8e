/*
 * Shows a privacy policy web page inside a WebView under a toolbar with an up arrow. onCreate sets
 * up the views, then calls loadUrl, which configures the WebView and starts the load. The load
 * shows a progress bar, and the web client hides it once the page finishes. The toolbar arrow, the
 * activity back press and the WebView key listener all go back in the page history first. Only
 * when there is no earlier page does the activity close.
 */
package com.aldatia.vegrecipes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyActivity extends AppCompatActivity {

    Toolbar toolbar ;
    ProgressBar progressBar ;
    WebView privacy_web_view ;
    private String strUrl = "http://www.recipesite.example/privacy_policy/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        toolbar = findViewById(R.id.toolbar);
        // Clearing the title leaves the toolbar showing only the navigation arrow.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress);
        privacy_web_view = findViewById(R.id.privacy_web_view);

        // Must run after the findViewById calls, because loadUrl uses both the WebView and the
        // progress bar.
        loadUrl();

        // The up arrow goes through onBackPressed, so it follows the same history-first back
        // behaviour.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void loadUrl()
    {
        try{
            WebSettings webSettings = privacy_web_view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Together with wide viewport, this scales a wide page to fit the screen width on
            // first load.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // Shown before loading starts; MyCustomizedWebClient.onPageFinished hides it again.
            progressBar.setVisibility(View.VISIBLE);

            webSettings.setBuiltInZoomControls(true);
            // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
            webSettings.setDisplayZoomControls(false);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            privacy_web_view.setOnKeyListener(new backInWB());

            privacy_web_view.setWebViewClient(new MyCustomizedWebClient());

            privacy_web_view.loadUrl(strUrl);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            if(privacy_web_view != null){
                if(privacy_web_view.canGoBack()){
                    privacy_web_view.goBack();
                }else{
                    super.onBackPressed();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the back key while the WebView has focus. Returning true consumes the key, so the
     * activity does not also close.
     */
    class backInWB implements View.OnKeyListener
    { // webview for back button in webview
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Only key-down is handled, so one press moves back exactly one page and not two.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                WebView webView = (WebView) v;
                switch(keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        if(webView.canGoBack())
                        {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            // False lets the back key reach the activity when there is no page history.
            return false;
        }
    }

    private class MyCustomizedWebClient extends WebViewClient {


        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                              String host, String realm) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

    }
}
