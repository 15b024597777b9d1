/*
 * Shows the about screen, a fixed layout with no behaviour of its own.
 */
package com.pritetor.dronebuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class aboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
