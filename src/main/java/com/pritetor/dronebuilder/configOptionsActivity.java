/*
 * Offers options for one build, named by the CONFIG extra. Its reset button empties that build in
 * the saved file and closes the screen. The other builds are read and written back untouched, and
 * a failed read or write shows a toast and still closes.
 */
package com.pritetor.dronebuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class configOptionsActivity extends AppCompatActivity {

    String config_Selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_options);

        config_Selected = getIntent().getStringExtra("CONFIG");

        // Reset: the build keeps no part
        findViewById(R.id.config_reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    webViewActivity.Data data = PopActivity.readBuilds(configOptionsActivity.this);
                    // Clearing removes every key of the build, prices included, so the builder
                    // then shows no part and a total of 0.0.
                    data.getMap().get(config_Selected).clear();
                    PopActivity.writeBuilds(configOptionsActivity.this, data);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(configOptionsActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                }
                finish();
            }
        });
    }
}
