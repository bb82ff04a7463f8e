/*
 * Shows the terms layout and, once the accept button is tapped, stores acceptance in AppPref and
 * opens MainActivity in place of this screen.
 */
package com.aldatia.vegrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The terms screen that the splash opens until they are accepted.
 */
public class DisclosurActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosur1);
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the main screen starts, so it is already stored by
                // the time any later launch checks it.
                AppPref.setIsTermsAccept(DisclosurActivity1.this, true);
                startActivity(new Intent(DisclosurActivity1.this, MainActivity.class));
                // Without finish, Back from MainActivity would bring the terms screen up again.
                finish();
            }
        });
    }
}
