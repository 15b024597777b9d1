/*
 * Lists the shops for one part of one build, then either sends the user on to browse the chosen
 * shop or removes the part from the build. The part name (COMPONENT) and build name (CONFIG)
 * arrive as intent extras and are passed on unchanged. It also owns the saved builds file:
 * readBuilds and writeBuilds load and store the whole webViewActivity.Data as JSON in private
 * storage, and configOptionsActivity uses them as well.
 */
package com.pritetor.dronebuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class PopActivity extends AppCompatActivity {
    /**
     * This is the private file holding every build, and TestApp reads and writes it under the same
     * name.
     */
    private static final String FILE_NAME = "jsonfile8.txt";

    // The shops whose search page webViewActivity opens
    static final String[] SHOPS = {"DroneShop", "Realacc", "Hobbyking", "GepRC", "GensTattu", "Piratframes",
            "ETHIX", "RacerStar", "TBS", "DroneRacingParts", "Emax", "iFlight", "Eachine", "Diatone",
            "StudioSport", "RunCam", "Ummagawd", "FutabaUSA", "Foxeer", "Drone FPV Racer", "FpvFly", "GetFPV"};

    /**
     * A part name such as Frame, used as the prefix of every key under which that part's fields
     * are stored.
     */
    String component;
    String config_Selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        component = getIntent().getStringExtra("COMPONENT");
        config_Selected = getIntent().getStringExtra("CONFIG");

        ListView shopList = findViewById(R.id.pop_shop_list);
        shopList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SHOPS));
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PopActivity.this, webViewActivity.class);
                intent.putExtra("COMPONENT", component);
                // The tapped row's position indexes SHOPS directly because the adapter shows the
                // array in its own order.
                intent.putExtra("SHOP", SHOPS[position]);
                intent.putExtra("CONFIG", config_Selected);
                startActivity(intent);
                // Finishing here means that leaving the browser does not come back to this list.
                finish();
            }
        });

        // Remove the part: its price stays, so that the builder can take it off the total
        findViewById(R.id.pop_remove_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The whole file is read, edited in memory and rewritten, so every other build
                    // and every other part is kept as it was.
                    webViewActivity.Data data = readBuilds(PopActivity.this);
                    Map<String, String> build = data.getMap().get(config_Selected);
                    build.remove(component + "Title");
                    build.remove(component + "URL");
                    build.remove(component + "Shop");
                    build.remove(component + "Image");
                    writeBuilds(PopActivity.this, data);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PopActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                }
                // The screen finishes whether or not the save worked; a failed save only shows a
                // toast.
                finish();
            }
        });
    }

    static webViewActivity.Data readBuilds(Context context) throws IOException {
        // Lines are joined without separators, which the JSON parse does not need.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(FILE_NAME)));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        return new Gson().fromJson(sb.toString(), webViewActivity.Data.class);
    }

    static void writeBuilds(Context context, webViewActivity.Data data) throws IOException {
        // MODE_PRIVATE replaces the file's contents, so it holds only the newly serialized data.
        FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
        fos.write(new Gson().toJson(data).getBytes());
        fos.close();
    }
}
