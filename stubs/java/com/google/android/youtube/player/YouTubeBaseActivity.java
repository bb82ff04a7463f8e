/*
 * Stand-in for the YouTube player library, which no registry here serves. A plain player:
 * initialize succeeds with any key, and cueVideo shows the cued video id in the view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
