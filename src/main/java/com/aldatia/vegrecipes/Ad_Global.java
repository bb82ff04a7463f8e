/*
 * Holds static advertising settings shared across the app, and a daily reset of a stored counter.
 * Loading the class runs the static block, which loads a native library and fills both ad unit
 * strings from it. storetime uses AppPref to compare today's date with the stored one.
 */
package com.aldatia.vegrecipes;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Ad_Global {

	public static String URI = "http://recipesite.example/";

	public static String AD_Banner;
	public static String AD_Full;

	// Ad unit ids are supplied by the native library
	static {
		System.loadLibrary("native-lib");
		AD_Banner = strADBANNER();
		AD_Full = strADFULL();
	}

	public static int Application_id = 12;

	public static int showcount = 5;
	public static native String strADBANNER();
	public static native String strADFULL();

	// Resets the stored counter when the day changes
	static public void storetime(Context context) {
		Date time = new Date();
		// Because the format is year-month-day, two timestamps on the same calendar day give equal
		// strings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String storetime = sdf.format(time);
		String getTime = AppPref.getdate(context);

		if(!getTime.equalsIgnoreCase(storetime)){
			AppPref.setStoreDate(context,storetime);
			AppPref.setCount(context,0);
		}
	}

}
