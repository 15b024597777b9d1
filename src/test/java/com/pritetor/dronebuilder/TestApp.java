/*
 * Static helpers shared by the Robolectric tests. The UI helpers perform a user action and then
 * drain the main looper, so posted work such as fragment commits is done before the test looks.
 * The file helpers bypass the app and read or write jsonfile8.txt in the shape {"map": {build
 * name: {key: value}}}. Each part is stored as keys made of its component name plus a field such
 * as Price, Title, URL, Shop or Image.
 */
package com.pritetor.dronebuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

// Drives the app as a user would, under Robolectric, and reads and writes its saved builds (jsonfile8.txt).
public class TestApp {

    public static ActivityController<MainActivity> start() {
        // setup runs create, start and resume. The builder loads its builds only after a
        // one-second delay, so start waits for that as well.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        builderLoads();
        return app;
    }

    public static void builderLoads() {
        // idleFor advances Robolectric's main-looper clock, so no real second passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the builder loads its builds after a second
    }

    public static void idle() {
        // Runs only tasks already due; delayed ones, such as the builder's load, stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits for work on a background thread and what it posts back to the main thread
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which gives about ten seconds before failing. Idling
        // between checks lets results posted from a background thread reach the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static Fragment screen(MainActivity activity) {
        // Returns null while no fragment has been committed to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_dash);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The text of a screen whose layout is a single text
    public static String shownText(View view) {
        // Follows the first child at each level, so it finds the text only when that text is the
        // first leaf.
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    public static SharedPreferences prefs() {
        // This is the same file the app saves its language and currency in, which
        // MainActivityTest's preference checks depend on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PritetorPrefs", Context.MODE_PRIVATE);
    }

    public static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    // Taps a shop in PopActivity's list
    public static void pickShop(PopActivity pop, String shop) {
        // The click goes through the list's listener by position only, which is all PopActivity's
        // onItemClick reads; a name not in SHOPS gives position -1.
        int position = Arrays.asList(PopActivity.SHOPS).indexOf(shop);
        ((ListView) pop.findViewById(R.id.pop_shop_list)).performItemClick(null, position, position);
        idle();
    }

    // A saved part, bought at GetFPV
    public static Map<String, String> part(String component, String price, String title, String url) {
        Map<String, String> part = new HashMap<>();
        part.put(component + "Price", price);
        part.put(component + "Title", title);
        part.put(component + "URL", url);
        part.put(component + "Shop", "GetFPV");
        return part;
    }

    public static void saveBuilds(Map<String, String> build1, Map<String, String> build2) throws Exception {
        Map<String, Map<String, String>> builds = new HashMap<>();
        // Builds 3 to 5 are written empty, so the file holds the same five builds a first start
        // creates.
        for (int i = 3; i <= 5; i++) {
            builds.put("Build " + i, new HashMap<>());
        }
        builds.put("Build 1", build1);
        builds.put("Build 2", build2);
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("jsonfile8.txt", Context.MODE_PRIVATE)) {
            // The builds are wrapped under the key map, the shape that PopActivity.readBuilds
            // parses into webViewActivity.Data.
            out.write(new Gson().toJson(Map.of("map", builds)).getBytes());
        }
    }

    public static Map<String, Map<String, String>> savedBuilds() throws Exception {
        try (InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput("jsonfile8.txt"))) {
            // TypeToken keeps the nested generic types, so the values parse as maps of strings
            // rather than untyped objects.
            Map<String, Map<String, Map<String, String>>> data =
                    new Gson().fromJson(in, new TypeToken<Map<String, Map<String, Map<String, String>>>>() {}.getType());
            return data.get("map");
        }
    }
}
