/*
 * Robolectric tests of the pilot builds screen: each part's page is served from a local ShopServer
 * in the format of that part's shop, the screen loads them, and the tests then check the shown
 * titles, prices, total and the intents that taps start. The helper rewrites jtrue_URL_List by
 * index while reading jtrue_ShopList at the same index, so the two lists must line up. Its change
 * callback runs after that rewrite and before idle(), because idling is what lets the screen
 * choose the pilot and start loading. total() calls checkPriceTotal directly under a chosen
 * currency preference.
 */
package com.pritetor.dronebuilder.ui.pilotBuilds;

import static com.pritetor.dronebuilder.TestApp.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.pritetor.dronebuilder.MainActivity;
import com.pritetor.dronebuilder.R;
import com.pritetor.dronebuilder.ShopServer;
import com.pritetor.dronebuilder.price_info_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PilotBuildsTest {

    // Opens the pilot builds, J-True FPV's parts (the pilot chosen when the screen shows) served by the shop server:
    // $10.00 at GetFPV, 10,00 € at Drone FPV Racer and StudioSport
    private static pilotBuildsFragment showPilotBuilds(MainActivity activity, ShopServer shop) throws InterruptedException {
        // The no-op change keeps every part in the default format.
        return showPilotBuilds(activity, shop, pilots -> {});
    }

    // change: alters the served parts before the pilot is chosen
    private static pilotBuildsFragment showPilotBuilds(MainActivity activity, ShopServer shop,
                                                       Consumer<pilotBuildsFragment> change) throws InterruptedException {
        activity.findViewById(R.id.nav_pilot_builds).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        pilotBuildsFragment pilots = (pilotBuildsFragment) screen(activity);
        // Every index of the URL list reads the shop list at the same index, so the shop list must
        // be at least as long.
        for (int i = 0; i < pilots.jtrue_URL_List.size(); i++) {
            String path = "/part" + i, title = "Part " + i;
            switch (pilots.jtrue_ShopList.get(i)) {
                case "GetFPV":
                    pilots.jtrue_URL_List.set(i, shop.getFpv(path, title, "$10.00", "/part.png"));
                    break;
                case "Drone FPV Racer":
                    pilots.jtrue_URL_List.set(i, shop.droneFpvRacer(path, title, "10,00 €"));
                    break;
                // StudioSport and any other shop name fall here, with a price that carries no
                // currency sign.
                default:
                    pilots.jtrue_URL_List.set(i, shop.studioSport(path, title, "10.00"));
            }
        }
        // Run before idle() so that the pilot's loads fetch the altered URLs and not the defaults.
        change.accept(pilots);
        idle(); // the screen shows: J-True FPV is chosen
        // A hidden progress bar marks the end of loading, and the assertions below depend on it.
        waitFor(() -> pilots.progressBar.getVisibility() == View.GONE);
        return pilots;
    }

    @Test
    public void choosingAPilotShowsEveryPartAndTheTotalAndAPartOpensItsShopPage() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            MainActivity activity = start().get();
            showPilotBuilds(activity, shop);
            assertEquals("Part 0", text(activity, R.id.pb_frame_title_tv));
            assertEquals("10,00 €", text(activity, R.id.pb_frame_price_tv));
            assertEquals("Part 1", text(activity, R.id.pb_title_flight_controller_tv));
            assertEquals("$10.00", text(activity, R.id.pb_price_flight_controller_tv));
            assertEquals("Part 9", text(activity, R.id.pb_prop_title_tv));
            // Part 9 is served with the sign-less "10.00", and the screen shows it with €
            // appended.
            assertEquals("10.00€", text(activity, R.id.pb_prop_price_tv));
            assertEquals(View.GONE, activity.findViewById(R.id.pb_layout_cont_vtx).getVisibility());
            assertEquals("110.4$", text(activity, R.id.pb_total_price_tv)); // 2 x $10 + 8 x 10 € at 1.13

            tap(activity, R.id.pb_layout_frame);
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Tapping the frame row opens part 0's own page URL in a view intent.
            assertEquals(shop.url("/part0"), view.getDataString());
        }
    }

    @Test
    public void aPartWhosePageLacksThePriceOrCannotBeLoadedShowsNoDataAndTheRestOfTheBuildShows() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            MainActivity activity = start().get();
            showPilotBuilds(activity, shop, pilots -> {
                pilots.jtrue_URL_List.set(2, shop.droneFpvRacer("/esc", "ESC", null));
                pilots.jtrue_URL_List.set(3, shop.url("/gone"));
            });
            assertEquals("ESC", text(activity, R.id.pb_esc_title_tv));
            assertEquals("0", text(activity, R.id.pb_esc_price_tv)); // not the price of the part before it
            assertEquals("No Data... sorry", text(activity, R.id.pb_motor_title_tv));
            assertEquals("0", text(activity, R.id.pb_motor_price_tv));
            assertEquals("Part 9", text(activity, R.id.pb_prop_title_tv));
            // With the ESC and motor counted as 0, the total is the two $10 parts plus six 10 €
            // parts at 1.13: 20 + 67.8.
            assertEquals("87.8$", text(activity, R.id.pb_total_price_tv));
            // The spinner is enabled again even though two loads failed, so a new pilot can still
            // be chosen.
            assertTrue(activity.findViewById(R.id.pb_spinner_pilot_build).isEnabled());
        }
    }

    @Test
    public void priceInfoOpensFromBothBuilders() throws Exception {
        MainActivity activity = start().get();
        tap(activity, R.id.db_price_info_layout);
        price_info_Activity info = open(price_info_Activity.class, nextStarted());
        assertEquals(info.getString(R.string.price_info_text), shownText(info.findViewById(android.R.id.content)));

        try (ShopServer shop = new ShopServer()) {
            showPilotBuilds(activity, shop);
            tap(activity, R.id.pb_price_info_layout);
            // Only the started activity's class is checked here, since its text was already
            // compared above.
            assertEquals(price_info_Activity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    /**
     * The currency is written with commit() so that checkPriceTotal reads it at once. The total is
     * reset to 0 so each call shows one price alone.
     */
    private static String total(pilotBuildsFragment pilots, String currency, String price) {
        prefs().edit().putString("currency", currency).commit();
        pilots.price_Total = 0;
        pilots.checkPriceTotal(price);
        return pilots.db_total_price.getText().toString();
    }

    @Test
    public void checkPriceTotalReadsCommasKeepsTheLastSeparatorAndConvertsEachCurrency() throws Exception {
        try (ShopServer shop = new ShopServer()) {
            pilotBuildsFragment pilots = showPilotBuilds(start().get(), shop);
            // A single comma is read as the decimal point, so "12,50€" adds 12.5.
            assertEquals("12.5€", total(pilots, "€", "12,50€"));
            // Here the comma groups thousands and the last separator, the dot, is the decimal
            // point.
            assertEquals("1,299.99$", total(pilots, "$", "$1,299.99"));
            assertEquals("0$", total(pilots, "$", "Sold out"));
            assertEquals("10€", total(pilots, "€", "10")); // no sign: no conversion
            // The expected values give the rates used: € to $ 1.13, € to £ 0.91, $ to € 0.88, $ to
            // £ 0.8, £ to € 1.1, £ to $ 1.25.
            assertEquals("11.3$", total(pilots, "$", "€10"));
            assertEquals("9.1£", total(pilots, "£", "€10"));
            assertEquals("8.8€", total(pilots, "€", "$10"));
            assertEquals("8£", total(pilots, "£", "$10"));
            assertEquals("11€", total(pilots, "€", "£10"));
            assertEquals("12.5$", total(pilots, "$", "£10"));
        }
    }
}
