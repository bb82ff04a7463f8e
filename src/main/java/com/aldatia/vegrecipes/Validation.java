/*
 * Static helpers shared across screens: a network check, toast and snackbar messages, and a shared
 * typeface. typeFace stays null until initTypeFace has been called with a Context, so it must be
 * called before any code reads the field.
 */
package com.aldatia.vegrecipes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class  Validation {

	public static Typeface typeFace;

	/**
	 * Returns true only when there is an active network that is connected or connecting. A missing
	 * service, no active network, or any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void ShowText(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * The snackbar is shown briefly on a dark grey background. Any failure while building it is
	 * logged instead of thrown.
	 */
	public static void SnackBar(RelativeLayout relativeLayout, String str) {
		try {
			Snackbar snackbar = Snackbar.make(relativeLayout, str, Snackbar.LENGTH_SHORT);
			snackbar.getView().setBackgroundColor(Color.DKGRAY);
			snackbar.show();
		} catch (Exception e) {
			Log.e("Validation Class", "Error in SnackBar" + e.getMessage());
		}
	}

	/**
	 * LENGTH_INDEFINITE keeps this snackbar on screen until it is dismissed or its action is
	 * tapped. The action text is red and the message text is yellow.
	 */
	public static void CustomSnakBar(RelativeLayout relativeLayout, String str) {
		Snackbar snackbar = Snackbar.make(relativeLayout, str, Snackbar.LENGTH_INDEFINITE)
				.setAction("RETRY", new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});

		snackbar.setActionTextColor(Color.RED);
		View snackbarView = snackbar.getView();
		// snackbar_text is the message TextView inside the snackbar's own layout, so this lookup
		// recolours the message only.
		TextView textView = snackbarView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.YELLOW);
		snackbar.show();
	}

	public static void initTypeFace(Context context){
		try{
			typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Regular.ttf");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
