/*
 * These Robolectric tests cover navigation between the five screens, the currency and language
 * settings, and the Settings buttons that start other activities. Each test starts MainActivity
 * through TestApp.start, which also lets the builder's one-second delayed load run. Results are
 * read from the fragment in the container, the texts shown, the shared preferences, and the
 * intents Robolectric records as started.
 */
package com.pritetor.dronebuilder;

import static com.pritetor.dronebuilder.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Spinner;

import com.pritetor.dronebuilder.ui.droneBuilder.DroneBuilderFragment;
import com.pritetor.dronebuilder.ui.howto.HowToFragment;
import com.pritetor.dronebuilder.ui.settings.DashboardFragment;
import com.pritetor.dronebuilder.ui.teamPitch.NotificationsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheBuilderAndEachButtonShowsItsScreen() throws Exception {
        MainActivity activity = start().get();
        assertTrue(screen(activity) instanceof DroneBuilderFragment);
        // With no saved file, the first start creates the builds file with exactly the keys Build
        // 1 to Build 5.
        assertEquals(Set.of("Build 1", "Build 2", "Build 3", "Build 4", "Build 5"), savedBuilds().keySet()); // first start

        // the pilot builds button: PilotBuildsTest, which serves the pilots' parts

        tap(activity, R.id.nav_howto);
        assertTrue(screen(activity) instanceof HowToFragment);
        assertEquals(activity.getString(R.string.howto_text), shownText(screen(activity).getView()));
        tap(activity, R.id.nav_team);
        assertTrue(screen(activity) instanceof NotificationsFragment2);
        assertEquals(activity.getString(R.string.team_text), shownText(screen(activity).getView()));
        tap(activity, R.id.nav_settings);
        assertTrue(screen(activity) instanceof DashboardFragment);
        tap(activity, R.id.nav_builder);
        assertTrue(screen(activity) instanceof DroneBuilderFragment);
        // Leaving the builder before its delayed load runs must not pull the screen back: once the
        // load fires, HowTo is still shown.
        tap(activity, R.id.nav_howto); // within the second in which the builder loads
        builderLoads();
        assertTrue(screen(activity) instanceof HowToFragment);
    }

    @Test
    public void choosingEuroSavesItAndTheBuilderConvertsDollars() throws Exception {
        // Build 1 holds one frame at $10, and Build 2 is empty.
        saveBuilds(part("Frame", "$10", "Frame X", "http://127.0.0.1/frame"), new HashMap<>());
        MainActivity activity = start().get();
        // With no currency chosen yet, the total is shown in dollars, with the sign after the
        // number.
        assertEquals("10$", text(activity, R.id.db_total_price_tv));

        tap(activity, R.id.nav_settings);
        ((Spinner) activity.findViewById(R.id.spinner_currency)).setSelection(1);
        // Position 1 of the currency spinner is the euro, and its selection is only handled once
        // the looper runs.
        idle();
        assertEquals("€", prefs().getString("currency", null));

        tap(activity, R.id.nav_builder);
        builderLoads();
        // The $10 frame becomes 8.8€, a rate of 0.88 per dollar.
        assertEquals("8.8€", text(activity, R.id.db_total_price_tv));
    }

    @Test
    public void choosingFrenchShowsFrenchAndTheNextStartIsFrench() {
        MainActivity activity = start().get();
        tap(activity, R.id.nav_settings);
        ((Spinner) activity.findViewById(R.id.spinner_language)).setSelection(1);
        idle();
        assertEquals("FRA", prefs().getString("language", null));
        assertTrue(screen(activity) instanceof DashboardFragment);
        assertEquals("Noter l'application", text(activity, R.id.rate_app_opt_btn));

        // Robolectric's qualifiers switch the device back to English, as the next line confirms.
        // The new MainActivity must still be French because it applies the saved language itself.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals("Builder", RuntimeEnvironment.getApplication().getString(R.string.nav_builder));
        MainActivity next = start().get();
        assertEquals("Montage", text(next, R.id.nav_builder));
        assertEquals("Châssis", shownText(next.findViewById(R.id.db_layout_frame)));
    }

    @Test
    public void rateHelpAndAboutStartTheirScreens() {
        MainActivity activity = start().get();
        tap(activity, R.id.nav_settings);
        tap(activity, R.id.rate_app_opt_btn);
        // The first tap starts the store app's market link, which Robolectric records as the next
        // started activity.
        assertEquals("market://details?id=com.pritetor.dronebuilder", nextStarted().getDataString());

        // no store app: the store's web page opens in a browser
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pritetor.dronebuilder"));
        // Only this web intent is given a handler. With checkActivities on, the market link
        // resolves to nothing, and the tap is expected to start the store's web page instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity, R.id.rate_app_opt_btn);
        assertEquals(web.getData(), nextStarted().getData());

        tap(activity, R.id.help_opt_btn);
        // open builds the help activity from the very intent that the Settings button started, so
        // the test checks what that button really leads to.
        helpActivity help = open(helpActivity.class, nextStarted());
        assertEquals(help.getString(R.string.help_text), shownText(help.findViewById(android.R.id.content)));
        tap(activity, R.id.about_opt_btn);
        aboutActivity about = open(aboutActivity.class, nextStarted());
        assertEquals("Drone Builder\nVersion 1.0", shownText(about.findViewById(android.R.id.content)));
    }
}
