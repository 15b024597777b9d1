/*
 * Shows the price information screen, a fixed layout with no behaviour of its own.
 */
package com.pritetor.dronebuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class price_info_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_info);
    }
}
