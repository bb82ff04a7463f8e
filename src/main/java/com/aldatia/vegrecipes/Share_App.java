/*
 * An activity that opens the system share chooser with a plain-text message about the app as soon
 * as it is created. Pressing back closes it and then starts MainActivity.
 */
package com.aldatia.vegrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Share_App extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share__app);

        // Starting the chooser from onCreate leaves this activity's own layout underneath the
        // chooser.
        ShareApp();
    }

    public void ShareApp()
    {
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent .setType("text/plain");
        shareintent .putExtra(Intent.EXTRA_SUBJECT,"Recipes");
        String share = "\nVeg Recpies App(Vegan Recipes) has worldwide authentic recipes collecion.\n" +
                "You can enjoy declicious recipes items every day.\n" +
                "\nDownload And Share It,\n" +
                "Veg Recipes has 10000+ authentic collection.\n" +
                "\nhttps://play.google.com/store/apps/details?id=com.aldatia.vegrecipes" ;
        shareintent .putExtra(Intent.EXTRA_TEXT, share);
        // createChooser makes the user pick a target app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(shareintent, "choose one"));
    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity, and the next line then opens MainActivity in
        // its place.
        super.onBackPressed();
        Intent i = new Intent(this,MainActivity.class);
        startActivity(i);
    }
}
