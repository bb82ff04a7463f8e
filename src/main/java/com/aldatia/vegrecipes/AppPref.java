/*
 * Wraps one private SharedPreferences file holding three values. These are a terms-accepted flag,
 * a stored date string and an integer count. Each getter and setter opens the file through the
 * application context, so any Context passed in gives the same file. Every setter writes with
 * commit, so the value is stored before the method returns. Ad_Global.storetime reads the date and
 * resets the date and count together.
 */
package com.aldatia.vegrecipes;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    static final String MyPref = "userPref";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String storeDate = "Store_Date";
    static final String Count = "Count";

    public static boolean IsTermsAccept(Context context){
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns false until setIsTermsAccept has stored a value.
        return prefs.getBoolean(IS_TERMS_ACCEPT, false);

    }

    public static void setIsTermsAccept(final Context context ,final boolean  value){
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, value);
        editor.commit();
    }

    public static void setStoreDate(final Context context ,final String value){
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(storeDate, value);
        editor.commit();

    }

    public static String getdate(Context context){
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns an empty string when no date has been stored, and callers compare against that.
        return prefs.getString(storeDate, "");

    }

    public static int getCount(Context context){
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored yet.
        return prefs.getInt(Count,0);

    }

    public static void setCount(Context context,int value){
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Count, value);
        editor.commit();

    }

}
