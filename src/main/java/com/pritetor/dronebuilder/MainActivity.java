/*
 * Hosts the app's five screens as fragments in one container and switches among them from five
 * navigation buttons. Before inflating its layout it reads the language saved in the shared
 * preferences file named by DashboardFragment.PREFS_NAME. For ENG or FRA it sets the resources'
 * locale, so every string loaded afterwards is in that language. A fresh start shows the builder,
 * and each button then replaces the container's fragment with a new instance of its screen.
 */
package com.pritetor.dronebuilder;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pritetor.dronebuilder.ui.droneBuilder.DroneBuilderFragment;
import com.pritetor.dronebuilder.ui.howto.HowToFragment;
import com.pritetor.dronebuilder.ui.pilotBuilds.pilotBuildsFragment;
import com.pritetor.dronebuilder.ui.settings.DashboardFragment;
import com.pritetor.dronebuilder.ui.teamPitch.NotificationsFragment2;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the language saved in Settings ("ENG" / "FRA")
        String lang = getSharedPreferences(DashboardFragment.PREFS_NAME, MODE_PRIVATE).getString("language", "null");
        // Any other stored value leaves the device locale as it is, including the "null" default
        // returned when nothing was saved.
        if (lang.equals("ENG") || lang.equals("FRA")) {
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(new Locale(lang.equals("FRA") ? "fr" : "en"));
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        // This must come after the locale change, because the layout's strings are resolved when
        // it is inflated here.
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager restores the screen that was showing, so the
        // builder is put in only on a first creation.
        if (savedInstanceState == null) {
            showFragment(new DroneBuilderFragment());
        }

        findViewById(R.id.nav_builder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new DroneBuilderFragment());
            }
        });
        findViewById(R.id.nav_pilot_builds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new pilotBuildsFragment());
            }
        });
        findViewById(R.id.nav_howto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new HowToFragment());
            }
        });
        findViewById(R.id.nav_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new NotificationsFragment2());
            }
        });
        findViewById(R.id.nav_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new DashboardFragment());
            }
        });
    }

    private void showFragment(Fragment fragment) {
        // Each call swaps in a new fragment instance, so a screen always starts afresh. No
        // back-stack entry is added. The commit runs later on the main looper, which is why the
        // tests idle after each tap.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_dash, fragment).commit();
    }
}
