package com.pritetor.dronebuilder.ui.droneBuilder;

import static com.pritetor.dronebuilder.TestApp.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.pritetor.dronebuilder.MainActivity;
import com.pritetor.dronebuilder.PopActivity;
import com.pritetor.dronebuilder.R;
import com.pritetor.dronebuilder.ShopServer;
import com.pritetor.dronebuilder.configOptionsActivity;
import com.pritetor.dronebuilder.webViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DroneBuilderTest {

    /**
     * No server answers this address; it is used where a test never loads the frame's page.
     */
    private static final String FRAME_URL = "http://127.0.0.1/frame";

    // Build 1: a frame at $10 and motors at $20; Build 2: an ESC at $5
    private void saveTwoParts(String frameUrl, String motorsUrl) throws Exception {
        Map<String, String> build1 = part("Frame", "$10", "Frame X", frameUrl);
        build1.putAll(part("Motors", "$20", "Motors Y", motorsUrl));
        saveBuilds(build1, part("ESC", "$5", "ESC Z", "http://127.0.0.1/esc"));
    }

    private static int shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheSavedBuildWithItsTotalAndTheSpinnerSwitchesBuilds() throws Exception {
        saveTwoParts(FRAME_URL, "http://127.0.0.1/motors");
        MainActivity activity = start().get();
        assertEquals("Frame X", text(activity, R.id.db_frame_title_tv));
        assertEquals("$10", text(activity, R.id.db_frame_price_tv));
        assertEquals("Motors Y", text(activity, R.id.db_motor_title_tv));
        assertEquals("$20", text(activity, R.id.db_motor_price_tv));
        assertEquals(View.GONE, shown(activity, R.id.db_layout_cont_esc));
        // The parts add up to 10 + 20 = 30, shown with the sign after the number, while each
        // part's price keeps its stored text.
        assertEquals("30$", text(activity, R.id.db_total_price_tv));

        ((Spinner) activity.findViewById(R.id.db_spinner_config)).setSelection(1);
        // Position 1 of the build spinner is Build 2, which holds only the ESC.
        idle();
        assertEquals(View.GONE, shown(activity, R.id.db_layout_cont_frame));
        assertEquals("ESC Z", text(activity, R.id.db_esc_title_tv));
        // The total is recomputed for the newly selected build: 5$, not 35$.
        assertEquals("5$", text(activity, R.id.db_total_price_tv));
    }

    @Test
    public void replacingAPartScrapesItsPageSavesItAndUpdatesTheTotal() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            // The served page offers the frame at $25.00 with the 2x2 picture.
            String page = shop.getFpv("/frame", "Frame Z", "$25.00", "/part.png");
            saveTwoParts(FRAME_URL, "http://127.0.0.1/motors");
            ActivityController<MainActivity> app = start();
            tap(app.get(), R.id.db_layout_frame);
            PopActivity pop = open(PopActivity.class, nextStarted());
            pickShop(pop, "GetFPV");
            // Picking a shop finishes the list, so the user is not returned to it.
            assertTrue(pop.isFinishing());

            Intent browse = nextStarted();
            assertEquals("Frame", browse.getStringExtra("COMPONENT"));
            assertEquals("Build 1", browse.getStringExtra("CONFIG"));
            webViewActivity web = open(webViewActivity.class, browse);
            ((WebView) web.findViewById(R.id.webView)).loadUrl(page); // the user browses to the product
            // The test loads the served page in place of the shop's search page, as if the user
            // had browsed to the product, and then selects it.
            tap(web, R.id.select_item_btn);
            // The scrape runs on a background thread, so the test polls until the browser activity
            // finishes.
            waitFor(web::isFinishing);

            Map<String, String> build = savedBuilds().get("Build 1");
            assertEquals("$25.00", build.get("FramePrice"));
            assertEquals("Frame Z", build.get("FrameTitle"));
            assertEquals("GetFPV", build.get("FrameShop"));
            assertEquals(page, build.get("FrameURL"));
            // The saved image is the served 2x2 PNG, stored as Base64.
            assertEquals(2, pictureWidth(build.get("FrameImage")));

            app.pause().resume(); // back on the builder
            assertEquals("Frame Z", text(app.get(), R.id.db_frame_title_tv));
            assertEquals("$25.00", text(app.get(), R.id.db_frame_price_tv));
            // The new total is 25 + 20 = 45.
            assertEquals("45$", text(app.get(), R.id.db_total_price_tv));
        }
    }

    private static int pictureWidth(String base64) {
        byte[] png = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
    }

    @Test
    public void removingAPartHidesItAndTakesItsPriceOffTheTotal() throws Exception {
        saveTwoParts(FRAME_URL, "http://127.0.0.1/motors");
        ActivityController<MainActivity> app = start();
        tap(app.get(), R.id.db_layout_frame);
        PopActivity pop = open(PopActivity.class, nextStarted());
        tap(pop, R.id.pop_remove_btn);
        assertTrue(pop.isFinishing());

        app.pause().resume();
        assertEquals(View.GONE, shown(app.get(), R.id.db_layout_cont_frame));
        // The frame's $10 leaves the total: 30 - 10 = 20.
        assertEquals("20$", text(app.get(), R.id.db_total_price_tv));
        Map<String, String> build = savedBuilds().get("Build 1");
        assertNull(build.get("FrameTitle"));
        assertNull(build.get("FrameURL"));
        // Other parts of the same build keep their keys.
        assertEquals("Motors Y", build.get("MotorsTitle"));
    }

    @Test
    public void refreshReScrapesEverySavedPartEvenWhenTheUserLeavesAndComesBackMeanwhile() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            saveTwoParts(shop.getFpv("/frame", "Frame X v2", "$12.50", "/part.png"), shop.getFpv("/motors", "Motors Y v2", "$30.00", "/part.png"));
            ActivityController<MainActivity> app = start();
            MainActivity activity = app.get();
            // Holding the server keeps the refresh's page loads waiting, so the pause and resume
            // happen in the middle of the refresh.
            shop.hold();
            tap(activity, R.id.db_refreshBtn);
            app.pause().resume();
            shop.release();
            // The progress bar is hidden again when the refresh ends.
            waitFor(() -> shown(activity, R.id.db_progressBar) == View.GONE);

            assertEquals("Frame X v2", text(activity, R.id.db_frame_title_tv));
            assertEquals("$12.50", text(activity, R.id.db_frame_price_tv));
            assertEquals("$30.00", text(activity, R.id.db_motor_price_tv));
            // The total is computed from the re-scraped prices: 12.50 + 30.00 = 42.5.
            assertEquals("42.5$", text(activity, R.id.db_total_price_tv));
            Map<String, String> build = savedBuilds().get("Build 1");
            assertEquals("Motors Y v2", build.get("MotorsTitle"));
            assertEquals("$30.00", build.get("MotorsPrice"));
        }
    }

    @Test
    public void refreshGivesEachPartWhatItsOwnPageShows() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            Map<String, String> build = part("Flight Controller", "$5", "FC", shop.getFpv("/fc", "FC v2", "$10.00", "/part.png"));
            build.putAll(part("Frame", "$10", "Frame X", shop.url("/pirate")));
            build.put("FrameShop", "Piratframes"); // a shop that refresh can't read
            // A null price gives a Drone FPV Racer page with a title but no price and no picture.
            build.putAll(part("ESC", "$5", "ESC Z", shop.droneFpvRacer("/esc", "ESC v2", null)));
            build.put("ESCShop", "Drone FPV Racer");
            // The page points its picture at /gone.png, which the server answers with 404.
            build.putAll(part("Motors", "$20", "Motors Y", shop.getFpv("/motors", "Motors Y v2", "$30.00", "/gone.png")));
            saveBuilds(build, new HashMap<>());
            MainActivity activity = start().get();
            tap(activity, R.id.db_refreshBtn);
            waitFor(() -> shown(activity, R.id.db_progressBar) == View.GONE);

            Map<String, String> saved = savedBuilds().get("Build 1");
            assertEquals("FC v2", saved.get("Flight ControllerTitle"));
            assertEquals(2, pictureWidth(saved.get("Flight ControllerImage")));
            assertEquals("ESC v2", saved.get("ESCTitle"));
            assertEquals("", saved.get("ESCPrice")); // not the price of the part before it
            assertEquals("Motors Y v2", saved.get("MotorsTitle"));
            assertEquals(48, pictureWidth(saved.get("MotorsImage"))); // its picture did not come: no_img
            assertEquals("40$", text(activity, R.id.db_total_price_tv));
        }
    }

    @Test
    public void aPageThatCannotBeLoadedEndsTheRefreshAndKeepsTheBuild() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            // The motors URL is not registered, so loading its page gets a 404.
            saveTwoParts(shop.getFpv("/frame", "Frame X v2", "$12.50", "/part.png"), shop.url("/gone"));
            Map<String, Map<String, String>> before = savedBuilds();
            MainActivity activity = start().get();
            tap(activity, R.id.db_refreshBtn);
            waitFor(() -> shown(activity, R.id.db_progressBar) == View.GONE);

            // A toast reports the failure, and the refresh button is enabled again.
            assertEquals(activity.getString(R.string.page_failed), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.findViewById(R.id.db_refreshBtn).isEnabled());
            assertEquals("Frame X", text(activity, R.id.db_frame_title_tv));
            assertEquals("30$", text(activity, R.id.db_total_price_tv));
            // The file is compared whole with the copy taken before: a failed refresh writes
            // nothing, not even the frame whose page did load.
            assertEquals(before, savedBuilds());
        }
    }

    @Test
    public void resetEmptiesTheBuild() throws Exception {
        saveTwoParts(FRAME_URL, "http://127.0.0.1/motors");
        ActivityController<MainActivity> app = start();
        tap(app.get(), R.id.db_config_opt_btn);
        configOptionsActivity options = open(configOptionsActivity.class, nextStarted());
        tap(options, R.id.config_reset_btn);
        assertTrue(options.isFinishing());

        app.pause().resume();
        assertTrue(savedBuilds().get("Build 1").isEmpty());
        assertEquals(View.GONE, shown(app.get(), R.id.db_layout_cont_frame));
        assertEquals(View.GONE, shown(app.get(), R.id.db_layout_cont_motor));
        // An empty build totals 0.0, with no currency sign, unlike the 30$ of a build that has
        // parts.
        assertEquals("0.0", text(app.get(), R.id.db_total_price_tv));
        assertEquals("ESC Z", savedBuilds().get("Build 2").get("ESCTitle"));
    }

    @Test
    public void backInTheShopListChangesNothing() throws Exception {
        saveTwoParts(FRAME_URL, "http://127.0.0.1/motors");
        Map<String, Map<String, String>> before = savedBuilds();
        ActivityController<MainActivity> app = start();
        tap(app.get(), R.id.db_layout_frame);
        PopActivity pop = open(PopActivity.class, nextStarted());
        // Back finishes the list without starting a browser or touching the file.
        pop.onBackPressed();
        assertTrue(pop.isFinishing());

        app.pause().resume();
        assertEquals("Frame X", text(app.get(), R.id.db_frame_title_tv));
        assertEquals("30$", text(app.get(), R.id.db_total_price_tv));
        assertEquals(before, savedBuilds());
    }

    @Test
    public void aPageWithoutPictureSavesNoImgAndOneWithoutPriceOrTitleOrThatCannotBeLoadedSavesNothing() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            // The test starts from five empty builds, so only the VTX part gets written.
            saveBuilds(new HashMap<>(), new HashMap<>());
            String noPicture = shop.getFpv("/vtx", "VTX", "$40.00", null);
            webViewActivity web = browse("GetFPV", noPicture);
            waitFor(web::isFinishing);
            assertEquals(48, pictureWidth(savedBuilds().get("Build 1").get("VTXImage"))); // no_img

            Map<String, Map<String, String>> before = savedBuilds();
            // A page without a price is not saved.
            web = browse("Drone FPV Racer", shop.droneFpvRacer("/vtx2", "VTX 2", null));
            waitFor(web::isFinishing);
            assertEquals(before, savedBuilds());
            // GetFPV's page read as DroneShop offers none of the elements DroneShop's scraping
            // looks for, so nothing is saved.
            web = browse("DroneShop", noPicture); // none of DroneShop's elements
            waitFor(web::isFinishing);
            assertEquals(before, savedBuilds());

            webViewActivity unreachable = browse("GetFPV", shop.url("/gone"));
            // On a failed load the select button is enabled again and the activity stays open, so
            // the user can try once more.
            waitFor(() -> unreachable.findViewById(R.id.select_item_btn).isEnabled());
            assertEquals(unreachable.getString(R.string.page_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(unreachable.isFinishing());
            assertEquals(before, savedBuilds());
        }
    }

    private static webViewActivity browse(String shop, String page) {
        // Starts the browser as PopActivity would for a VTX part of Build 1, then loads the page
        // and taps select straight away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webViewActivity.class)
                .putExtra("COMPONENT", "VTX").putExtra("SHOP", shop).putExtra("CONFIG", "Build 1");
        webViewActivity web = open(webViewActivity.class, intent);
        ((WebView) web.findViewById(R.id.webView)).loadUrl(page);
        tap(web, R.id.select_item_btn);
        return web;
    }

    /**
     * Sets the display currency, zeroes the running total, adds one price, and returns the text
     * shown. The empty first argument adds the price, while "sub" subtracts it, as the last check
     * shows.
     */
    private static String total(DroneBuilderFragment builder, String currency, String price) {
        prefs().edit().putString("currency", currency).commit();
        builder.price_Total = 0;
        builder.checkPriceTotal("", price);
        return builder.db_total_price.getText().toString();
    }

    @Test
    public void checkPriceTotalKeepsTheLastSeparatorConvertsEachCurrencyAndSubtracts() {
        DroneBuilderFragment builder = (DroneBuilderFragment) screen(start().get());
        // The last separator is taken as the decimal point and any earlier one as a thousands
        // mark. So $1,299.99 and 1.299,99 € both give 1299.99, which is shown with a comma for
        // thousands.
        assertEquals("1,299.99$", total(builder, "$", "$1,299.99"));
        assertEquals("1,299.99€", total(builder, "€", "1.299,99 €"));
        // An empty price adds nothing.
        assertEquals("0$", total(builder, "$", ""));
        assertEquals("10€", total(builder, "€", "10")); // no sign: no conversion
        // From a price of 10, the checks fix each conversion: € to $ ×1.13, € to £ ×0.91, $ to €
        // ×0.88, $ to £ ×0.8, £ to € ×1.1, and £ to $ ×1.25.
        assertEquals("11.3$", total(builder, "$", "€10"));
        assertEquals("9.1£", total(builder, "£", "€10"));
        assertEquals("8.8€", total(builder, "€", "$10"));
        assertEquals("8£", total(builder, "£", "$10"));
        assertEquals("11€", total(builder, "€", "£10"));
        assertEquals("12.5$", total(builder, "$", "£10"));

        // A total of 30, minus 10, leaves 20$.
        total(builder, "$", "$30");
        builder.checkPriceTotal("sub", "$10");
        assertEquals("20$", builder.db_total_price.getText().toString());
    }
}
