/*
 * Shows a selected drone build as a list of parts, each with a title, price and picture scraped
 * live from its product page, plus a running total in the user's preferred currency. onCreateView
 * binds the views, fills five sets of three parallel lists (part names, product URLs, shop labels)
 * and wires each part row to open its product page. A spinner selection points component_build,
 * url_build and shop_build at one set, resets the total, locks the controls and starts load_Build.
 * load_Build fetches and parses every page on a worker thread into finishedPrice, finishedTitle
 * and finishedImages, then posts one UI update. That update fills the rows, sums the total through
 * checkPriceTotal, reveals each part through updateText, clears the result lists and unlocks the
 * controls.
 */
package com.pritetor.dronebuilder.ui.pilotBuilds;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pritetor.dronebuilder.R;
import com.pritetor.dronebuilder.price_info_Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The fragment registers itself as the spinner's selection listener, so onItemSelected is the only
 * place a build load starts.
 */
public class pilotBuildsFragment extends Fragment implements Spinner.OnItemSelectedListener{

    private pilotBuildsViewModel pilot_buildsViewModel;
    /**
     * Part views come in two kinds: the layoutX rows are clickable and open the product page of
     * their part, and the layoutContX containers are hidden by closeText and shown again by
     * updateText once a loaded build includes that part. price_info_layout opens the price
     * information screen and is disabled while a load runs.
     */
    LinearLayout price_info_layout,layoutflightController,layoutesc,layoutframe,layoutmotors,layoutvtx,layoutcamera,layoutrx,layoutbuzzer,
            layouttransmitter,layoutgoggles,layoutled,layoutantenna,layoutpropellers,
            layoutContframe,layoutContflightController,layoutContesc,layoutContmotors,layoutContvtx,
            layoutContcamera,layoutContrx,layoutContbuzzer,layoutConttransmitter,layoutContgoggles,
            layoutContled,layoutContantenna,layoutContpropellers;
    /**
     * One price view and one title view per part, filled from finishedPrice and finishedTitle by
     * index; db_total_price shows the running sum that checkPriceTotal writes after each part.
     */
    TextView priceflightControllerTV,priceescTV,priceframeTV,pricemotorsTV,pricevtxTV,pricecameraTV,pricerxTV,
            pricebuzzerTV,pricetransmitterTV,pricegogglesTV,priceledTV,priceantennaTV,pricepropellersTV, db_total_price,
            titleflightControllerTV,titleescTV,titleframeTV,titlemotorsTV,titlevtxTV,titlecameraTV,titlerxTV,
            titlebuzzerTV,titletransmitterTV,titlegogglesTV,titleledTV,titleantennaTV,titlepropellersTV;
    /**
     * Picture views for each part, filled with the bitmaps load_Build collects in finishedImages.
     */
    ImageView imageflightController,imageesc,imageframe,imagemotors,imagevtx,imagecamera,imagerx,
            imagebuzzer,imagetransmitter,imagegoggles,imageled,imageantenna,imagepropellers, btn_pb_config_options;
    Spinner spinner_config;
    ScrollView pbScrollView;
    ProgressBar progressBar;

    /**
     * Running total in the preferred currency. onItemSelected sets it to zero, and each
     * checkPriceTotal call adds one converted part price, so it holds the sum of the parts
     * processed so far in the current load.
     */
    float price_Total;

    /**
     * Results of one load_Build run, appended on the worker thread in url_build order, so index i
     * of each list belongs to url_build entry i and to component_build entry i. The UI-thread
     * finish step reads them by that index and then clears all three, so the next run starts again
     * at index 0.
     */
    ArrayList<Bitmap> finishedImages = new ArrayList<>();
    /**
     * Each loop pass in doInBackground adds one price and one title after its null fallbacks, so
     * these two lists grow in step with the URLs processed.
     */
    ArrayList<String> finishedPrice = new ArrayList<>(), finishedTitle = new ArrayList<>();

    /**
     * Each of the five builds is kept as three parallel lists of equal length: part names, product
     * URLs and shop labels, matched by index. component_build, url_build and shop_build are plain
     * references to whichever set onItemSelected last chose, not copies, so they share that set's
     * list objects.
     */
    ArrayList<String> johnnyFPV_componentsList, johnnyFPV_URL_List, MrSteel_componentsList, MrSteel_URL_List,
            Ummagawd_componentsList, Ummagawd_URL_List, wildw_componentsList, wildw_URL_List, jtrue_componentsList,
            jtrue_URL_List, component_build, url_build, johnnyFPV_ShopList, MrSteel_ShopList,
            Ummagawd_ShopList, wildw_ShopList, jtrue_ShopList, shop_build;

    /**
     * inBackground gates both onItemSelected and every row click: they act only while it is false.
     * The UI-thread finish step of load_Build sets it to false.
     */
    Boolean firstLoad = true, inBackground = false;

    /**
     * Name of the SharedPreferences file whose "currency" key checkPriceTotal reads to choose the
     * display currency.
     */
    public static final String PREFS_NAME = "PritetorPrefs";
    /**
     * Text of the spinner entry last selected; onItemSelected compares it against the build labels
     * to pick a list set.
     */
    String configName;

    /**
     * Inflates the layout, binds all views, builds the five list sets and registers the click
     * listeners. Nothing is fetched here; component_build, url_build and shop_build stay unset
     * until the spinner reports a selection.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        pilot_buildsViewModel =
                ViewModelProviders.of(this).get(pilotBuildsViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View root = inflater.inflate(R.layout.fragment_pilot_builds, container, false);

        // Define components

        priceframeTV = root.findViewById(R.id.pb_frame_price_tv);
        // The view IDs do not follow a single naming pattern (the flight controller IDs put price,
        // title and img before the part name), so each lookup must use the exact ID in the layout.
        priceflightControllerTV = root.findViewById(R.id.pb_price_flight_controller_tv);
        priceescTV = root.findViewById(R.id.pb_esc_price_tv);
        pricemotorsTV = root.findViewById(R.id.pb_motor_price_tv);
        pricevtxTV = root.findViewById(R.id.pb_vtx_price_tv);
        pricecameraTV = root.findViewById(R.id.pb_camera_price_tv);
        pricerxTV = root.findViewById(R.id.pb_rx_price_tv);
        pricebuzzerTV = root.findViewById(R.id.pb_buzzer_price_tv);
        pricetransmitterTV = root.findViewById(R.id.pb_transmitter_price_tv);
        pricegogglesTV = root.findViewById(R.id.pb_goggles_price_tv);
        priceledTV = root.findViewById(R.id.pb_led_price_tv);
        priceantennaTV = root.findViewById(R.id.pb_antenna_price_tv);
        pricepropellersTV = root.findViewById(R.id.pb_prop_price_tv);

        titleframeTV = root.findViewById(R.id.pb_frame_title_tv);
        titleflightControllerTV = root.findViewById(R.id.pb_title_flight_controller_tv);
        titleescTV = root.findViewById(R.id.pb_esc_title_tv);
        titlemotorsTV = root.findViewById(R.id.pb_motor_title_tv);
        titlevtxTV = root.findViewById(R.id.pb_vtx_title_tv);
        titlecameraTV = root.findViewById(R.id.pb_camera_title_tv);
        titlerxTV = root.findViewById(R.id.pb_rx_title_tv);
        titlebuzzerTV = root.findViewById(R.id.pb_buzzer_title_tv);
        titletransmitterTV = root.findViewById(R.id.pb_transmitter_title_tv);
        titlegogglesTV = root.findViewById(R.id.pb_goggles_title_tv);
        titleledTV = root.findViewById(R.id.pb_led_title_tv);
        titleantennaTV = root.findViewById(R.id.pb_antenna_title_tv);
        titlepropellersTV = root.findViewById(R.id.pb_prop_title_tv);

        imageframe = root.findViewById(R.id.pb_frame_imgv);
        imageflightController = root.findViewById(R.id.pb_img_flight_controller_imgv);
        imageesc = root.findViewById(R.id.pb_esc_imgv);
        imagemotors = root.findViewById(R.id.pb_motor_imgv);
        imagevtx = root.findViewById(R.id.pb_vtx_imgv);
        imagecamera = root.findViewById(R.id.pb_camera_imgv);
        imagerx = root.findViewById(R.id.pb_rx_imgv);
        imagebuzzer = root.findViewById(R.id.pb_buzzer_imgv);
        imagetransmitter = root.findViewById(R.id.pb_transmitter_imgv);
        imagegoggles = root.findViewById(R.id.pb_goggles_imgv);
        imageled = root.findViewById(R.id.pb_led_imgv);
        imageantenna = root.findViewById(R.id.pb_antenna_imgv);
        imagepropellers = root.findViewById(R.id.pb_prop_imgv);

        layoutframe = root.findViewById(R.id.pb_layout_frame);
        layoutflightController = root.findViewById(R.id.pb_layout_flight_controller);
        layoutesc = root.findViewById(R.id.pb_layout_esc);
        layoutmotors = root.findViewById(R.id.pb_layout_motors);
        layoutvtx = root.findViewById(R.id.pb_layout_vtx);
        layoutcamera = root.findViewById(R.id.pb_layout_camera);
        layoutrx = root.findViewById(R.id.pb_layout_rx);
        layoutbuzzer = root.findViewById(R.id.pb_layout_buzzer);
        layouttransmitter = root.findViewById(R.id.pb_layout_transmitter);
        layoutgoggles = root.findViewById(R.id.pb_layout_goggles);
        layoutled = root.findViewById(R.id.pb_layout_leds);
        layoutantenna = root.findViewById(R.id.pb_layout_antennas);
        layoutpropellers = root.findViewById(R.id.pb_layout_propellers);

        // These containers are what closeText hides and updateText reveals, one per part name used
        // in the switch statements below.
        layoutContframe = root.findViewById(R.id.pb_layout_cont_frame);
        layoutContflightController = root.findViewById(R.id.pb_layout_cont_flight_controller);
        layoutContesc = root.findViewById(R.id.pb_layout_cont_esc);
        layoutContmotors = root.findViewById(R.id.pb_layout_cont_motor);
        layoutContvtx = root.findViewById(R.id.pb_layout_cont_vtx);
        layoutContcamera = root.findViewById(R.id.pb_layout_cont_camera);
        layoutContrx = root.findViewById(R.id.pb_layout_cont_rx);
        layoutContbuzzer = root.findViewById(R.id.pb_layout_cont_buzzer);
        layoutConttransmitter = root.findViewById(R.id.pb_layout_cont_transmitter);
        layoutContgoggles = root.findViewById(R.id.pb_layout_cont_goggles);
        layoutContled = root.findViewById(R.id.pb_layout_cont_led);
        layoutContantenna = root.findViewById(R.id.pb_layout_cont_antenna);
        layoutContpropellers = root.findViewById(R.id.pb_layout_cont_prop);

        // Shows "0.0" right after a selection and is then rewritten by checkPriceTotal with the
        // formatted running total and currency sign.
        db_total_price = root.findViewById(R.id.pb_total_price_tv);
        // The progress bar's visibility doubles as a busy flag: every row click requires it to be
        // GONE, onItemSelected makes it VISIBLE and the finish step of load_Build hides it again.
        progressBar = root.findViewById(R.id.pb_progressBar);

        // Add Spinner feature
        spinner_config = root.findViewById(R.id.pb_spinner_pilot_build);
        // setPrompt supplies the title shown when the spinner opens its choices as a dialog.
        spinner_config.setPrompt("Select Pilot Build");
        // The selected entry's text, not its position, chooses the build, so each entry must equal
        // one of the case labels in onItemSelected exactly.
        spinner_config.setOnItemSelectedListener(this);

        // Define Lists for Builds

        List johnnyFPVList = Arrays.asList("Frame", "Flight Controller", "ESC", "Motors", "VTX", "FPV Camera", "RX",
                "Transmitter", "Goggles", "Antenna", "Propeller");
        // Part names double as keys: the row click handlers, the UI-thread fill step and
        // updateText all switch on these exact strings, so a renamed entry stops matching its row,
        // container and views.
        johnnyFPV_componentsList = new ArrayList<>(johnnyFPVList);

        List johnnyFPV_list = Arrays.asList("https://www.getfpv.com/astrox-x5-freestyle-johnny-fpv-v2-j5-5inch-edition.html",
                "https://www.getfpv.com/flightone-revoltosd-flight-controller.html",
                "https://www.getfpv.com/hobbywing-xrotor-micro-60a-6s-4-in-1-blheli32-esc.html",
                "https://www.getfpv.com/lumenier-2306-johnnyfpv-cinematic-motor.html",
                "https://www.getfpv.com/tbs-unify-pro-5g8-hv-sma.html",
                "https://www.getfpv.com/runcam-swift-mini-2-johnnyfpv-edition-600tvl-ccd-fpv-camera-2-1mm.html",
                "https://www.getfpv.com/tbs-crossfire-nano-rx.html",
                "https://futabausa.com/product/16sz/",
                "https://www.getfpv.com/fat-shark-dominator-hdo-2-fpv-goggles.html",
                "https://www.getfpv.com/lumenier-axii-2-5-8ghz-antenna-rhcp-2-pcs.html",
                "https://www.getfpv.com/azure-power-johnny-freestyle-4838-propeller-set-of-4.html");
        // Entry i is the product page for part i in the list above; order matters because every
        // consumer pairs the lists by index.
        johnnyFPV_URL_List = new ArrayList<>(johnnyFPV_list);

        List johnnyFPV_Shop = Arrays.asList("GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV",
                "Futaba", "GetFPV", "GetFPV", "GetFPV");
        // Entry i names the parsing branch that load_Build uses for URL i, so each label must
        // match a case label in that switch exactly.
        johnnyFPV_ShopList = new ArrayList<>(johnnyFPV_Shop);

        List MrSteelList = Arrays.asList("Frame", "Flight Controller", "ESC", "Motors", "VTX", "FPV Camera", "RX",
                "Transmitter", "Goggles", "Antenna", "Propeller");
        // Same eleven part names, in the same order, as the first build.
        MrSteel_componentsList = new ArrayList<>(MrSteelList);

        List MrSteel_list = Arrays.asList("https://www.getfpv.com/impulserc-mr-steele-apex-frame-kit.html",
                "https://www.getfpv.com/kiss-fc-v2-32bit-flight-controller.html",
                "https://www.getfpv.com/kiss-2-5s-25a-40a-limit-32bit-4-in-1-esc.html",
                "https://www.getfpv.com/tbs-ethix-mr-steele-2306-1750kv-stout-v3-motor.html",
                "https://www.getfpv.com/tbs-unify-pro-5g8-v3-sma.html",
                "https://www.getfpv.com/runcam-swift-mini-2-mr-steele-edition-600tvl-fpv-camera-2-5mm.html",
                "https://www.getfpv.com/tbs-crossfire-nano-rx.html",
                "https://www.getfpv.com/2019-frsky-taranis-x9d-plus-special-edition-access-2-4g-24ch-radio-transmitter.html",
                "https://www.getfpv.com/fat-shark-dominator-hdo-2-fpv-goggles.html",
                "https://www.getfpv.com/tbs-triumph-pro-antenna-sma.html",
                "https://www.getfpv.com/ethix-s3-watermelon-propellers.html");
        // Eleven URLs, paired by index with the part names above.
        MrSteel_URL_List = new ArrayList<>(MrSteel_list);

        List MrSteel_Shop = Arrays.asList("GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV",
                "GetFPV", "GetFPV", "GetFPV", "GetFPV");
        // All eleven items carry the same label, so every page of this build goes through one
        // parsing branch.
        MrSteel_ShopList = new ArrayList<>(MrSteel_Shop);

        List wildwFPVList = Arrays.asList("Flight Controller", "ESC", "Motors", "VTX", "FPV Camera", "RX",
                "Goggles", "Antenna", "Propeller");
        // Nine parts, with no frame and no transmitter; after this build loads those two
        // containers stay hidden, because updateText is never called for them.
        wildw_componentsList = new ArrayList<>(wildwFPVList);

        List wild_willy_list = Arrays.asList("https://www.getfpv.com/flightone-skitzo-millivoltosd-flight-controller.html",
                "https://www.getfpv.com/flightone-skitzo-spark32-4-in-1-esc.html",
                "https://www.getfpv.com/wild-willy-s-special-juice-2306-motor-v2-1800-2300-2500-2700kv.html",
                "https://www.getfpv.com/tbs-unify-pro-5g8-hv-sma.html",
                "https://www.getfpv.com/caddx-turbo-s1-ntsc-fpv-camera.html",
                "https://www.getfpv.com/tbs-crossfire-nano-rx.html",
                "https://www.getfpv.com/https-www-getfpv-com-fat-shark-dominator-hdo-2-fpv-goggles-html.html",
                "https://www.getfpv.com/lumenier-axii-5-8ghz-antenna-rhcp.html",
                "https://www.getfpv.com/hqprop-dp-5x4-3x3-pc-v1s-light-pink-propeller-3-blade-2cw-2ccw-bag.html");
        // Nine URLs, index-aligned with the nine part names above.
        wildw_URL_List = new ArrayList<>(wild_willy_list);

        List wild_willy_Shop = Arrays.asList("GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV", "GetFPV",
                "GetFPV", "GetFPV");
        // Nine labels, one per URL; all of them route to the same parsing branch.
        wildw_ShopList = new ArrayList<>(wild_willy_Shop);

        List UmmagawdList = Arrays.asList("Frame", "Flight Controller", "ESC", "Motors", "VTX", "FPV Camera", "RX",
                "Transmitter", "Goggles", "Antenna", "Propeller");
        // Eleven part names, in the same order as the first two builds.
        Ummagawd_componentsList = new ArrayList<>(UmmagawdList);

        List Ummagawd_list = Arrays.asList("https://ummagawd.com/collections/all/products/remix-v2-frame-blue",
                "https://ummagawd.com/products/fettec-kiss-f7-fc-20x20mm-30x30mm?_pos=1&_sid=5eb13270b&_ss=r",
                "https://www.getfpv.com/kiss-32a-32bit-esc-2-6s.html",
                "https://ummagawd.com/collections/all/products/ummagawd-hex-series-2306-1777kv-motor",
                "https://www.getfpv.com/tbs-unify-pro32-5-8ghz-video-transmitter.html",
                "https://www.getfpv.com/runcam-micro-eagle-800tvl-wdr-16-9-4-3-cmos-fpv-camera.html",
                "https://ummagawd.com/collections/electronics/products/tbs-crossfire-nano-rx-se",
                "https://www.getfpv.com/tbs-tango-2-pro-fpv-rc-radio-controller.html",
                "https://www.getfpv.com/ultimate-fpv-bundle.html",
                "https://www.getfpv.com/lumenier-axii-mmcx-5-8ghz-antenna-rhcp-1.html",
                "https://ummagawd.com/products/ummagawd-4plays-quadblade-props");
        // Some of these URLs carry query parameters; they are passed unchanged to the page fetch
        // in load_Build.
        Ummagawd_URL_List = new ArrayList<>(Ummagawd_list);

        List Ummagawd_Shop = Arrays.asList("Ummagawd", "Ummagawd", "Ummagawd", "Ummagawd", "GetFPV", "GetFPV",
               "Ummagawd", "GetFPV", "GetFPV", "GetFPV", "Ummagawd");
        // The labels here alternate between two parsing branches, so pages of this one build are
        // parsed with different selectors depending on their index.
        Ummagawd_ShopList = new ArrayList<>(Ummagawd_Shop);

        List jtrueFPVList = Arrays.asList("Frame", "Flight Controller", "ESC", "Motors", "FPV Camera", "RX",
                "Transmitter", "Goggles", "Antenna", "Propeller");
        // Ten parts with no VTX, so the VTX container stays hidden after this build loads.
        jtrue_componentsList = new ArrayList<>(jtrueFPVList);

        List jtrueFPV_list = Arrays.asList("https://www.drone-fpv-racer.com/sloop-3-piratframes-7823.html",
                "https://www.getfpv.com/bardwell-f4-flight-controller-aio-fc-w-osd.html",
                "https://www.drone-fpv-racer.com/bardwell-esc-32bit-4in1-3-6s-30a-3948.html",
                "https://www.drone-fpv-racer.com/moteurs-x-nova-hard-line-2207-boite-de-4-4365.html",
                "https://www.getfpv.com/foxeer-predator-mini-v4-1000tvl-1-8mm-fpv-camera.html",
                "https://www.studiosport.fr/tbs-crossfire-diversity-nano-rx-a17240.html",
                "https://www.studiosport.fr/radiocommande-taranis-q-x7-access-a20194.html",
                "https://www.studiosport.fr/pack-complet-hdo2-rapidfire-antennes-truerc-a19325.html",
                "https://www.studiosport.fr/antenne-tbs-triumph-pro-5-8ghz-sma-a18452.html",
                "https://www.studiosport.fr/helices-s4-lemon-lime-ethix-a18816.html");
        // Ten URLs, paired by index with the ten part names above.
        jtrue_URL_List = new ArrayList<>(jtrueFPV_list);

        List jtrue_Shop = Arrays.asList("Drone FPV Racer", "GetFPV", "Drone FPV Racer", "Drone FPV Racer",
                "GetFPV", "StudioSport", "StudioSport", "StudioSport", "StudioSport", "StudioSport");
        // Three different labels route these ten pages through three parsing branches; one of
        // those branches appends a euro sign to the price it reads, which checkPriceTotal then
        // treats as the source currency.
        jtrue_ShopList = new ArrayList<>(jtrue_Shop);



        // Tapping this row opens the price information activity; onItemSelected disables it during
        // a load and the finish step re-enables it.
        price_info_layout = root.findViewById(R.id.pb_price_info_layout);
        price_info_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ofFloat with a single value animates from the current scale to 1.2, and
                // reverse() plays that backwards, so the view jumps to 1.2 and shrinks back to its
                // current scale over 100 ms as a short pulse; each handler below uses the same
                // pulse.
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();
                // An explicit intent that names the target activity class directly; getContext()
                // supplies the package.
                Intent startIntent = new Intent(getContext(), price_info_Activity.class);
                startActivity(startIntent);
            }
        });

        // Every part row follows the same pattern: pulse the row, then open the product page of
        // its part in the currently selected build.
        layoutflightController = root.findViewById(R.id.pb_layout_flight_controller);
        layoutflightController.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                // The click is ignored while a load runs (bar not GONE, or inBackground set) or
                // when the selected build has no entries. url_build and component_build are
                // dereferenced here, so this relies on onItemSelected having assigned both.
                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    // The part is looked up by name in the current build; if that build lacks the
                    // part, no case matches and nothing opens. The URL is taken at the same index
                    // because the name and URL lists are parallel.
                    for (String element : component_build) {
                        switch (element) {
                            case "Flight Controller":
                                int i = component_build.indexOf(element);
                                // ACTION_VIEW with an http(s) URI lets the system choose an app
                                // that can show the page, typically a browser.
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // All five builds contain an ESC, so this row opens a page whenever a build has loaded.
        layoutesc = root.findViewById(R.id.pb_layout_esc);
        layoutesc.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "ESC":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // Four of the five builds include a frame; for the nine-part build the loop finds no match
        // and the tap does nothing.
        layoutframe = root.findViewById(R.id.pb_layout_frame);
        layoutframe.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Frame":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // All five builds list motors, so this row always has a page once a build is selected.
        layoutmotors = root.findViewById(R.id.pb_layout_motors);
        layoutmotors.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Motors":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // Four builds include a VTX; the ten-part build has none, so its tap opens nothing.
        layoutvtx = root.findViewById(R.id.pb_layout_vtx);
        layoutvtx.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "VTX":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }

                }
            }
        });

        // The case label must be the full name "FPV Camera" as stored in the build lists, not just
        // "Camera".
        layoutcamera = root.findViewById(R.id.pb_layout_camera);
        layoutcamera.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "FPV Camera":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // All five builds have an RX entry.
        layoutrx = root.findViewById(R.id.pb_layout_rx);
        layoutrx.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "RX":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // None of the five build lists defined above contains the name "Buzzer", so with these
        // builds this handler finds no match.
        layoutbuzzer = root.findViewById(R.id.pb_layout_buzzer);
        layoutbuzzer.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Buzzer":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // Four builds include a transmitter; the nine-part build does not.
        layouttransmitter = root.findViewById(R.id.pb_layout_transmitter);
        layouttransmitter.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Transmitter":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // All five builds list goggles.
        layoutgoggles = root.findViewById(R.id.pb_layout_goggles);
        layoutgoggles.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Goggles":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // None of the five build lists defined above contains "LED", so with these builds this
        // handler finds no match.
        layoutled = root.findViewById(R.id.pb_layout_leds);
        layoutled.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "LED":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // All five builds list an antenna.
        layoutantenna = root.findViewById(R.id.pb_layout_antennas);
        layoutantenna.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Antenna":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // The case label is the singular "Propeller", matching the build lists, while the row and
        // view names use the plural.
        layoutpropellers = root.findViewById(R.id.pb_layout_propellers);
        layoutpropellers.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, "scaleX", 1.2f).setDuration(100).reverse();
                ObjectAnimator.ofFloat(view, "scaleY", 1.2f).setDuration(100).reverse();

                if(!inBackground && url_build.size() > 0 && component_build.size() > 0 &&
                        progressBar.getVisibility() == View.GONE){
                    for (String element : component_build) {
                        switch (element) {
                            case "Propeller":
                                int i = component_build.indexOf(element);
                                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_build.get(i)));
                                startActivity(startIntent);
                                break;
                        }
                    }
                }
            }
        });

        // The listeners read component_build and url_build when they are clicked, so they always
        // follow the build that was selected last.
        return root;
    }

    /**
     * Starts a load for the chosen build: it picks the list set by the entry text, hides all part
     * containers, zeroes the total, locks the spinner and price info row, and launches load_Build.
     * The finish step of load_Build undoes the lock.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner gets the same scale pulse as the part rows.
        ObjectAnimator.ofFloat(parent, "scaleX", 1.2f).setDuration(100).reverse();
        ObjectAnimator.ofFloat(parent, "scaleY", 1.2f).setDuration(100).reverse();
        // A selection that arrives while inBackground is true is ignored, leaving the current
        // lists and views as they are.
        if(!inBackground){

            // getSelectedItem returns the adapter item at the selected position; its toString text
            // is what the cases below compare.
            configName = parent.getSelectedItem().toString();

            // Each case repoints all three working references to one build's lists. An entry that
            // matches no case keeps the previously chosen set, and the load below still starts
            // with it.
            switch (configName) {
                case "J-True FPV":
                    component_build = jtrue_componentsList;
                    url_build = jtrue_URL_List;
                    shop_build = jtrue_ShopList;
                    break;

                case "Johnny FPV":
                    component_build = johnnyFPV_componentsList;
                    url_build = johnnyFPV_URL_List;
                    shop_build = johnnyFPV_ShopList;
                    break;

                case "Mr Steele":
                    component_build = MrSteel_componentsList;
                    url_build = MrSteel_URL_List;
                    shop_build = MrSteel_ShopList;
                    break;

                case "Ummagawd":
                    component_build = Ummagawd_componentsList;
                    url_build = Ummagawd_URL_List;
                    shop_build = Ummagawd_ShopList;
                    break;

                case "Wild Willy FPV":
                    component_build = wildw_componentsList;
                    url_build = wildw_URL_List;
                    shop_build = wildw_ShopList;
                    break;

            }

            // Making the bar visible also blocks every row click handler until the finish step
            // hides it again.
            progressBar.setVisibility(View.VISIBLE);
            // Every part container is hidden first, so only the parts of the new build reappear
            // when updateText runs for each of them.
            closeText();

            // The total restarts at zero because checkPriceTotal only ever adds to it; without
            // this reset a second build's prices would stack on top of the first's.
            price_Total = 0.0f;
            // String.valueOf(0.0f) displays "0.0" until the first converted price replaces it.
            db_total_price.setText(String.valueOf(price_Total));

            // The spinner and the price info row stay disabled until the finish step re-enables
            // them, so the user cannot start another build while the shared result lists are being
            // filled.
            spinner_config.setEnabled(false);
            price_info_layout.setEnabled(false);

            // AsyncTask.execute runs doInBackground off the UI thread; as an inner class,
            // load_Build reaches the fragment's fields and methods directly.
            new load_Build().execute();
        }

    }

    /**
     * When the selection clears, the last loaded build stays on screen unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Worker that fetches and parses every page of the current build in url_build order, appending
     * one result per item, and then posts a single Runnable that updates the views. The view
     * updates are posted through runOnUiThread from doInBackground itself, and the task returns
     * null as its Void result.
     */
    private class load_Build extends AsyncTask<Void, Void, Void> {

        /**
         * Per-item scratch values shared across loop passes. price and title are reset to null at
         * the start of each pass, so a branch that finds nothing leaves null for the fallbacks.
         * itemUrl keeps the page address, while url starts as the same address and several
         * branches overwrite it with the image address.
         */
        String price, title, shop, itemUrl, url, imageURL;

        /**
         * The most recently parsed page; each branch reassigns it before reading from it.
         */
        Document doc;

        @Override
        protected Void doInBackground(Void... voids) {

                // Nothing is loaded until onItemSelected has assigned all three working lists.
                if (component_build != null && url_build != null && shop_build != null) {
                    // One pass per URL. shop_build.get(i) relies on the shop list being at least
                    // as long as the URL list, which holds here because each build's three lists
                    // have equal lengths.
                    for (int i = 0; i < url_build.size(); i++) {
                        itemUrl = url = url_build.get(i);

                        shop = shop_build.get(i);
                        price = null;
                        title = null;

                        // Only IOException from a page fetch is caught at this level; it replaces
                        // the whole item with a null image, and the price and title fallbacks
                        // below still apply.
                        try {
                        // The shop label, not the URL, selects the selectors. Every branch has the
                        // same shape: fetch the page, read the price, read the title, then add one
                        // image entry, so the image list stays aligned with the URLs.
                        switch (shop) {

                            case "Drone FPV Racer":

                                // Jsoup.connect(...).get() performs the HTTP request and parses
                                // the HTML in one blocking call; a failed request throws
                                // IOException and jumps to the catch after the switch, skipping
                                // this branch's image step.
                                doc = Jsoup.connect(itemUrl).get();

                                try {
                                    // first() returns null when no span matches, so text() throws
                                    // NullPointerException, which is caught and leaves price null;
                                    // the "0" fallback then applies.
                                    price = doc.select("div.container").select("div.row.product-top-container").select("div.current-price").select("span").first().text();
                                } catch (NullPointerException e) {
                                    Log.d("DFPVR", "Error price");
                                }
                                Log.d("DFPVR", "Price : " + price);

                                try {
                                    // Same first()/catch pattern as the price: a missing product
                                    // title leaves title null, and the fallback text is used.
                                    title = doc.select("div.container").select("div.row.product-top-container").select("h1.h3.product-title").first().text();
                                } catch (NullPointerException e) {
                                    Log.d("DFPVR", "Error Title");
                                }
                                Log.d("DFPVR", "Title = " + title);

                                // When no selected thumbnail exists, a placeholder drawable is
                                // added if the fragment is visible, otherwise null; getResources()
                                // needs an attached fragment, which isVisible() implies.
                                Element DFPVRimg = doc.select("div.container").select("div.images-container").select("img.thumb.js-thumb.selected").first();
                                if (DFPVRimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // src is used as given, so this branch expects an absolute
                                    // image address; new URL throws on anything else, and the
                                    // catch below leaves bitmap2 null.
                                    imageURL = DFPVRimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        // Opening the stream and decoding both run on the worker
                                        // thread; decodeStream returns null for data it cannot
                                        // decode, and that null is stored as the image.
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("DFPVR", "Has img");
                                    } catch (Exception e) {
                                        Log.e("DFPVR Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    // Added even when null, so each item contributes exactly one
                                    // image entry and index i keeps matching url_build entry i.
                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "GetFPV":

                                // Same blocking fetch as the other branches; a network failure
                                // goes to the IOException catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // The loop counts the div.product-shop blocks but reads from every
                                // span.price inside them, so after the last pass price holds the
                                // span at index count−1, or "" when that index has no span, since
                                // eq() then gives an empty selection. Example: one block whose
                                // spans read "$10" and "$8" gives eq(0), so "$10". With no blocks
                                // the loop never runs and price stays null.
                                Elements GetFPVprice = doc.select("div.product-shop");
                                try {
                                    int priceSize = GetFPVprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = GetFPVprice.select("span.price").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("GetFPV", "Error price");
                                }
                                Log.d("GetFPV", "Price = " + price);

                                // Same index pattern as the price: the span.h1 at index count−1
                                // within the product-shop blocks, or "" if there is none at that
                                // index.
                                Elements GetFPVtitle = doc.select("div.product-shop");
                                try {
                                    int titleSize = GetFPVtitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = GetFPVtitle.select("span.h1").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("GetFPV", "Error Title");
                                }
                                Log.d("GetFPV", "Title = " + title);

                                // getElementById returns the single element carrying that id, or
                                // null when the page has none, in which case the placeholder path
                                // runs.
                                Element GetFPVimg = doc.getElementById("image-main");
                                if (GetFPVimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The main image's src is used as an absolute address; a bad
                                    // or relative value makes new URL throw, and the catch leaves
                                    // bitmap2 null.
                                    imageURL = GetFPVimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("GetFPV", "Has img");
                                    } catch (Exception e) {
                                        Log.e("GetFPV Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Ummagawd":

                                // Blocking fetch; an IOException skips the rest of this branch,
                                // and the catch after the switch adds the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // Price candidates are the span.amount.price-new elements inside
                                // div.price; the loop keeps the span.money at index count−1 among
                                // them, or "" when there is none at that index.
                                Elements Ummagawdprice = doc.select("div.price").select("span.amount.price-new");
                                try {
                                    int priceSize = Ummagawdprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = Ummagawdprice.select("span.money").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Ummagawd", "Error price");
                                }
                                Log.d("Ummagawd", "Price = " + price);

                                // Unlike the price loop, this select has no eq(), so each pass
                                // assigns the same value: the text of all h2.name links on the
                                // page, which jsoup's text() joins with spaces when several match.
                                Elements Ummagawdtitle = doc.select("div.row");
                                try {
                                    int titleSize = Ummagawdtitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = Ummagawdtitle.select("h2.name").select("a").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Ummagawd", "Error Title");
                                }
                                Log.d("Ummagawd", "Title = " + title);

                                // The first lazily loaded single-product image in the
                                // left-thumbnail gallery; null routes to the placeholder path.
                                Element Ummagawdimg = doc.select("div.product-images-content.design-thumbnail-left").select("img.lazy.attachment-shop_single.size-shop_single").first();
                                if (Ummagawdimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // "https:" is prefixed so that a src beginning with two
                                    // slashes becomes a full https address that new URL can open.
                                    imageURL = "https:" + Ummagawdimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Ummagawd", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Ummagawd Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Futaba":

                                // Blocking fetch; on failure the IOException catch adds the item's
                                // null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // The loop runs once per div.col-lg-7 block and takes the span at
                                // index count−1 under span.woocommerce-Price-amount.amount; with a
                                // single block it is the first span found there.
                                Elements Futabaprice = doc.select("div.col-lg-7");
                                try {
                                    int priceSize = Futabaprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = Futabaprice.select("span.woocommerce-Price-amount.amount").select("span").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Futaba", "Error price");
                                }
                                Log.d("Futaba", "Price = " + price);

                                // Title uses the same blocks and index: the h1 inside div.uncont
                                // at position count−1, or "" if none exists at that index.
                                Elements Futabatitle = doc.select("div.col-lg-7");
                                try {
                                    int titleSize = Futabatitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = Futabatitle.select("div.uncont").select("h1").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Futaba", "Error Title");
                                }
                                Log.d("Futaba", "Title = " + title);

                                // The img inside the main product image link; the first match is
                                // used.
                                Element Futabaimg = doc.select("a.woocommerce-main-image").select("img").first();
                                if (Futabaimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is taken as an absolute address; on failure bitmap2
                                    // stays null and is still added.
                                    imageURL = Futabaimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Futaba", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Futaba Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Hobbyking":

                                // Blocking fetch; IOException skips to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // Narrows to the product info block once; both price lookups below
                                // search within it.
                                Elements hking = doc.select("div.main").select("div.product-essential").select("div.product-info");

                                // Regular price first, special price as fallback
                                Element hkingprice1 = hking.select("div.price-box").select("span.regular-price").select("span.price").first();
                                // Special price, read only when no regular price exists.
                                Element hkingprice2 = hking.select("div.price-box").select("div.common_price_box").select("p.special-price").select("span.price").first();
                                // If both lookups are null, hkingprice2.text() throws
                                // NullPointerException in the else branch, the catch logs it and
                                // price stays null, so the "0" fallback applies.
                                if (hkingprice1 != null) {
                                    try {
                                        price = hkingprice1.text();
                                    } catch (NullPointerException e) {
                                        Log.d("Hobbyking", "Error price");
                                    }
                                } else {
                                    try {
                                        price = hkingprice2.text();
                                    } catch (NullPointerException e) {
                                        Log.d("Hobbyking", "Error price");
                                    }
                                }
                                Log.d("Hobbyking", "Price = " + price);

                                // No eq() here, so every pass assigns the joined text of all
                                // matching h1 headings; the loop count changes nothing except how
                                // many times the same value is written.
                                Elements hkingtitle = doc.select("div.product-info");
                                try {
                                    int titleSize = hkingtitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = hkingtitle.select("h1.product-name.mobile-no-display").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Hobbyking", "Error Title");
                                }
                                Log.d("Hobbyking", "Title = " + title);

                                // The first visible gallery image inside the image wrapper; null
                                // routes to the placeholder path.
                                Element hkingimg = doc.select("div.product-image-wrap").select("img.gallery-image.visible").first();
                                if (hkingimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used unchanged as an absolute address.
                                    imageURL = hkingimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Hobbyking", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Hobbyking Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "ETHIX":

                                // Blocking fetch; IOException goes to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // ETHIX1 and ETHIXprice select the same summary blocks: ETHIXprice
                                // only supplies the loop count, and ETHIX1 supplies the spans, so
                                // price ends as the span.woocs_price_code at index count−1, or ""
                                // when there is none at that index.
                                Elements ETHIX1 = doc.select("div.content-area").select("div.summary.entry-summary");
                                Elements ETHIXprice = doc.select("div.content-area").select("div.summary.entry-summary");
                                try {
                                    int priceSize = ETHIXprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = ETHIX1.select("p.price").select("span.woocs_price_code").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("ETHIX", "Error Title");
                                }
                                Log.d("ETHIX", "Price = " + price);

                                // Title is read from the summary blocks under div.site-content,
                                // picking the product title h1 at index count−1.
                                Elements ETHIXtitle = doc.select("div.site-content").select("div.summary.entry-summary");
                                try {
                                    int titleSize = ETHIXtitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = ETHIXtitle.select("h1.product_title.entry-title").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("ETHIX", "Error Title");
                                }
                                Log.d("ETHIX", "Title = " + title);

                                // The first main gallery image in the slider; null routes to the
                                // placeholder path.
                                Element ETHIXimg = doc.select("div.woocommerce-product-gallery__slider").select("img.attachment-woocommerce_single.size-woocommerce_single.wp-post-image").first();
                                if (ETHIXimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used as an absolute address; a failed download
                                    // leaves bitmap2 null.
                                    imageURL = ETHIXimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("ETHIX", "Has img");
                                    } catch (Exception e) {
                                        Log.e("ETHIX Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "TBS":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // TBS1 and TBSprice hold the same div.clearfix blocks: one
                                // supplies the count, the other the p.total elements, so price
                                // ends as the p.total at index count−1, or "".
                                Elements TBS1 = doc.select("div.content").select("div.clearfix");
                                Elements TBSprice = doc.select("div.content").select("div.clearfix");
                                try {
                                    int priceSize = TBSprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = TBS1.select("p.total").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("TBS", "Error price");
                                }
                                Log.d("TBS", "Price = " + price);

                                // No eq(): every pass assigns the joined text of all matching
                                // category headers in the div.col-sm blocks.
                                Elements TBStitle = doc.select("div.content").select("div.col-sm");
                                try {
                                    int titleSize = TBStitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = TBStitle.select("h1.category-header.text-left").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("TBS", "Error Title");
                                }
                                Log.d("TBS", "Title = " + title);

                                // The first img.main inside the content area; null routes to the
                                // placeholder path.
                                Element TBSimg = doc.select("div.content").select("img.main").first();
                                if (TBSimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is site-relative here, so a fixed origin string is
                                    // prefixed to make it openable by new URL.
                                    imageURL = "https://www.team-blacksheep.com" + TBSimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("TBS", "Has img");
                                    } catch (Exception e) {
                                        Log.e("TBS Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Diatone":

                                // Blocking fetch; IOException skips to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // With a single main element the loop runs once and takes the
                                // span.money at index 0 under the price list, or "" if there is
                                // none.
                                Elements Diatone1 = doc.select("main");
                                try {
                                    int priceSize = Diatone1.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = Diatone1.select("div.container.container--flush").select("div.product-form__info-list").select("div.price-list").select("span.money").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Diatone", "Error price");
                                }
                                Log.d("Diatone", "Data price = " + price);

                                // Title reads from Diatone1 while the count comes from
                                // Diatonetitle; both select the same main elements, so the count
                                // and the source agree.
                                Elements Diatonetitle = doc.select("main");
                                try {
                                    int titleSize = Diatonetitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = Diatone1.select("div.container.container--flush").select("div.product-meta").select("h1.product-meta__title.heading.h1").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Diatone", "Error Title");
                                }
                                Log.d("Diatone", "Data title = " + title);

                                // A long absolute CSS path to the currently selected gallery
                                // thumbnail; any change in the page structure makes it return null
                                // and the placeholder path runs.
                                Element Diatoneimg = doc.select("#shopify-section-product-template > section > div.container.container--flush > div.product-block-list.product-block-list--large > div > div.product-block-list__item.product-block-list__item--gallery > div > div > div > div.scroller > div > div > a.product-gallery__thumbnail.is-nav-selected > div > img").first();
                                if (Diatoneimg == null) {
                                    Log.d("Diatone", "Data no image ");
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    url = "https://" + Diatoneimg.attr("data-src");
                                    Log.d("Diatone", "url :" + url);

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Diatone", "Data has image ");
                                    } catch (Exception e) {
                                        Log.e("Diatone Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "StudioSport":

                                // Blocking fetch; IOException goes to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // The price is read from the content attribute of a hidden span,
                                // not its text. Elements.attr returns the first matching element's
                                // value, so every loop pass writes the same result, with a euro
                                // sign appended for checkPriceTotal. Example: content 129.90 gives
                                // "129.90€". With no spans the loop never runs and price stays
                                // null.
                                Elements StudioSport1 = doc.select("div.column.small-12").select("div.fa_prix").select("span.obj_prix.hideme");
                                try {
                                    int priceSize = StudioSport1.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = StudioSport1.attr("content") + "€";
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("StudioSport", "Error price");
                                }
                                Log.d("StudioSport", "Price = " + price);

                                // A long class path to the product heading; the loop keeps the
                                // text of the match at index count−1, which is the last heading
                                // found.
                                Elements StudioSport2 = doc.select("div.contents.row.expanded").select("div.fa_general.row.expanded.collapse").select("div.fa_bloc-details.column.small-12.large-6").select("div.row.expanded.collapse").select("h1.fa_designation.column.small-12.text-center.large-text-left.medium-order-1.small-order-1");
                                try {
                                    int titleSize = StudioSport2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = StudioSport2.eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("StudioSport", "Error Title");
                                }
                                Log.d("StudioSport", "Title = " + title);

                                // Two image layouts are tried in turn: first the lightbox image in
                                // the content area, then, if that is absent, the zoomable large
                                // photo.
                                Element StudioSportimg = doc.select("div.fond-page").select("div.contents.row.expanded").select("img.lightable").first();
                                if (StudioSportimg == null) {
                                    StudioSportimg = doc.select("div.fond-page").select("div.row.collapse.fiche_article_base").select("div.row.expanded").select("div#grande-photo").select("img.zoomable").first();
                                }
                                Log.d("StudioSport", "IMG : " + StudioSportimg);
                                if (StudioSportimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used as an absolute address; if the download
                                    // fails, bitmap2 stays null and is still added.
                                    url = StudioSportimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("StudioSport", "Has img");
                                    } catch (Exception e) {
                                        Log.e("StudioSport Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "FutabaUSA":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // FutabaUSA1 and FutabaUSAprice select the same price containers;
                                // the count comes from one and the amount spans from the other, so
                                // price is the amount at index count−1, or "".
                                Elements FutabaUSA1 = doc.select("div.row-container").select("div.col-lg-7").select("div.uncont").select("div.price-container");
                                Elements FutabaUSAprice = doc.select("div.row-container").select("div.col-lg-7").select("div.uncont").select("div.price-container");

                                try {
                                    int priceSize = FutabaUSAprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = FutabaUSA1.select("span.price").select("span.woocommerce-Price-amount.amount").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("FutabaUSA", "Error price");
                                }
                                Log.d("FutabaUSA", "Price = " + price);

                                // No eq(): every pass assigns the joined text of all product
                                // titles inside the div.uncont blocks.
                                Elements FutabaUSA2 = doc.select("div.row-inner").select("div.uncont");
                                try {
                                    int titleSize = FutabaUSA2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = FutabaUSA2.select("h1.product_title.entry-title").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("FutabaUSA", "Error Title");
                                }
                                Log.d("FutabaUSA", "Title = " + title);

                                // The first img inside the main image link of the left column;
                                // null routes to the placeholder path.
                                Element FutabaUSAimg = doc.select("div.col-lg-5").select("a.woocommerce-main-image").select("img").first();
                                if (FutabaUSAimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is taken as an absolute address and stored in url.
                                    url = FutabaUSAimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("FutabaUSA", "Has img");
                                    } catch (Exception e) {
                                        Log.e("FutabaUSA Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "RunCam":

                                // Blocking fetch; IOException skips to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // The loop keeps the variation price span at index count−1 among
                                // the price rows, or "" when there is none at that index.
                                Elements RunCamprice = doc.select("div.DetailRow.PriceRow.p-price");
                                try {
                                    int priceSize = RunCamprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = RunCamprice.select("span.ProductPrice.VariationProductPrice").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("RunCam", "Error Price");
                                }
                                Log.d("RunCam", "Price = " + price);

                                // Title is the h1 in the product heading row at index count−1
                                // across the div.ProductMain blocks.
                                Elements RunCamtitle = doc.select("div.ProductMain");
                                try {
                                    int titleSize = RunCamtitle.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = RunCamtitle.select("div.DetailRow.product-heading").select("h1").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("RunCam", "Error Title");
                                }
                                Log.d("RunCam", "Title = " + title);

                                // The first zoomable thumbnail image in the left column; null
                                // routes to the placeholder path.
                                Element RunCamimg = doc.select("div.left-content").select("div.ProductThumbImage").select("img.cloudzoom").first();
                                if (RunCamimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used as an absolute address; a failed download
                                    // leaves bitmap2 null.
                                    url = RunCamimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("RunCam", "Has img");
                                    } catch (Exception e) {
                                        Log.e("RunCam Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Eachine":

                                // Blocking fetch; IOException goes to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // The price comes from the oriprice attribute of the first
                                // span.new that has one; attr returns "" rather than null when
                                // none do, so price becomes "" and the null fallback below does
                                // not replace it.
                                Elements Eachine1 = doc.select("div.main-top.wrap").select("div.price.m92").select("span.new");
                                try {
                                    price = Eachine1.attr("oriprice");
                                } catch (NullPointerException e) {
                                    Log.d("Eachine", "Error price");
                                }
                                Log.d("Eachine", "Price = " + price);

                                // Title is the h3 at index count−1 among the title blocks of the
                                // top section.
                                Elements Eachine2 = doc.select("div.main-top.wrap").select("div.tit.m92.clearfix");
                                try {
                                    int titleSize = Eachine2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = Eachine2.select("h3").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Eachine", "Error Title");
                                }
                                Log.d("Eachine", "Title =" + title);

                                // The first img anywhere in the top section is taken as the
                                // product picture.
                                Element Eachineimg = doc.select("div.main-top.wrap").select("img").first();
                                if (Eachineimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used unchanged as an absolute address.
                                    imageURL = Eachineimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Eachine", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Eachine Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "iFlight":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // The loop keeps the span at index count−1 under span.price-new
                                // across the div.content-right blocks.
                                Elements iFlight1 = doc.select("div.content-right");
                                try {
                                    int priceSize = iFlight1.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = iFlight1.select("span.price-new").select("span").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("iFlight", "Error Price");
                                }
                                Log.d("iFlight", "Price = " + price);

                                // No eq(): each pass assigns the joined text of every h1 inside
                                // the title blocks.
                                Elements iFlight2 = doc.select("div.content-right").select("div.title-product");
                                try {
                                    int titleSize = iFlight2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = iFlight2.select("h1").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("iFlight", "Error Title");
                                }
                                Log.d("iFlight", "Title = " + title);

                                // The first thumbnail link in the product view; its data-image
                                // attribute, not an img src, carries the picture address.
                                Element iFlightimg = doc.select("div.product-view.col-md-12.col-sm-12").select("a.img.thumbnail").first();
                                if (iFlightimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // data-image is used as an absolute address and stored in url.
                                    url = iFlightimg.attr("data-image");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("iFlight", "Has img");
                                    } catch (Exception e) {
                                        Log.e("iFlight Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            // Two shop labels share this branch and its selectors.
                            case "RacerStar":
                            case "Realacc":

                                // Blocking fetch; IOException skips to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // There is no loop here, so text() joins every matching new_price
                                // span; an empty selection gives "", not null, and the "0"
                                // fallback below does not apply to it.
                                Elements RSRL1 = doc.select("div.product_right");
                                try {
                                    price = RSRL1.select("div.product_price").select("div.price_box").select("div.price_value_box").select("span.new_price").text();
                                } catch (NullPointerException e) {

                                    Log.d("RSRL", "Error Price");
                                }
                                Log.d("RSRL", "Price = " + price);

                                // No eq(): every pass assigns the joined text of all product name
                                // headings in the info blocks.
                                Elements RSRL2 = doc.select("div.product_info_wrap");
                                try {
                                    int titleSize = RSRL2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = RSRL2.select("h1.product_name").text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("RSRL", "Error Title");
                                }
                                Log.d("RSRL", "Title = " + title);

                                // The first lazily loaded zoom image in the left content area;
                                // null routes to the placeholder path.
                                Element RSRLimg = doc.select("div.content-left").select("div.pro-zoom").select("img.lazy.getNewUrl").first();
                                if (RSRLimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // "https:" is prefixed so that a src beginning with two
                                    // slashes becomes a full https address.
                                    imageURL = "https:" + RSRLimg.attr("src");

                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(imageURL).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("RSRL", "Has img");
                                    } catch (Exception e) {
                                        Log.e("RSRL Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Foxeer":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // Foxeer1 and Foxeerprice select the same blocks; the count comes
                                // from one and the price divs from the other, so price is the
                                // price-detail div at index count−1, or "".
                                Elements Foxeer1 = doc.select("div.detail-ggsl");
                                Elements Foxeerprice = doc.select("div.detail-ggsl");
                                try {
                                    int priceSize = Foxeerprice.size();
                                    for (int ii = 0; ii < priceSize; ii++) {
                                        price = Foxeer1.select("div.price.price-detail").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Foxeer", "Error price");
                                }
                                Log.d("Foxeer", "Price = " + price);

                                // Title is the span inside the bold title div at index count−1
                                // across the same blocks.
                                Elements Foxeertitle = doc.select("div.detail-ggsl");
                                try {
                                    int titleSize = Foxeertitle.size();

                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = Foxeertitle.select("div.foxeer-title.fontItcbold").select("span").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("Foxeer", "Error Title");
                                }
                                Log.d("Foxeer", "Title = " + title);

                                // The first img inside the zoom link of the product image area;
                                // null routes to the placeholder path.
                                Element Foxeerimg = doc.select("div.product-img").select("a.jqzoom").select("img").first();
                                if (Foxeerimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is taken as an absolute address and stored in url.
                                    url = Foxeerimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Foxeer", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Foxeer Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "DroneShop":
                                Log.d("DRONESHOP", "URL : " + itemUrl);
                                // Blocking fetch; IOException goes to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                try {
                                    // text() joins every span.special_price on the page with
                                    // spaces: two matches reading "$5" and "$7" give "$5 $7",
                                    // which checkPriceTotal, keeping only digits and separators,
                                    // reads as 57 dollars.
                                    price = doc.select("span.special_price").text();
                                } catch (NullPointerException e) {

                                    Log.d("DRONESHOP", "Error price");
                                }
                                Log.d("DRONESHOP", "price : " + price);

                                try {
                                    // The joined text of every h1 on the page becomes the title.
                                    title = doc.select("h1").text();
                                } catch (NullPointerException e) {

                                    Log.d("DRONESHOP", "Error Title");
                                }
                                Log.d("DRONESHOP", "title : " + title);

                                // The first img inside the element with id main_image_product;
                                // null routes to the placeholder path.
                                Element DRONESHOPimg = doc.select("#main_image_product").select("img").first();

                                if (DRONESHOPimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is site-relative, so a fixed origin string is
                                    // prefixed before opening it.
                                    url = "https://m.droneshop.com" + DRONESHOPimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("DRONESHOP", "Has img");
                                    } catch (Exception e) {
                                        Log.e("DRONESHOP Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Piratframes":

                                break;

                            case "GensTattu":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // Narrows to the product details section; the price is the joined
                                // text of the tax-exclusive price spans there, or "" when none
                                // match.
                                Elements Gens = doc.select("section.productView-details");

                                try {
                                    price = Gens.select("div.productView-price").select("span.price.price--withoutTax").text();
                                } catch (NullPointerException e) {
                                    Log.d("GensTattu", "Error price");
                                }
                                Log.d("GensTattu", "Price = " + price);

                                // Title is the joined text of the product title headings under the
                                // container blocks, or "" when none match.
                                Elements Genstitle = doc.select("div.body").select("div.container");
                                try {
                                    title = Genstitle.select("div.productView").select("div.productView-product").select("h1.productView-title").text();
                                } catch (NullPointerException e) {
                                    Log.d("GensTattu", "Error Title");
                                }
                                Log.d("GensTattu", "Title = " + title);

                                // The first thumbnail image of the product image list; the lookup
                                // result is logged before the null check.
                                Element Genstattuimg = doc.select("div.container").select("div.productView").select("section.productView-images").select("ul.productView-thumbnails").select("li.productView-thumbnail").select("img").first();
                                Log.d("GensTattu", "Img : " + Genstattuimg);

                                if (Genstattuimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used as an absolute address; a failed download
                                    // leaves bitmap2 null and it is still added.
                                    url = Genstattuimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("GensTattu", "Has Img");
                                    } catch (Exception e) {
                                        Log.e("GensTattu Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "GepRC":
                                // Blocking fetch; IOException skips to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // first() returns null when no bdi exists, so text() throws, the
                                // catch logs it and price stays null for the "0" fallback.
                                Elements GepRC1 = doc.select("div.product-container");

                                try {
                                    price = GepRC1.select("div.price-wrapper").select("span.woocommerce-Price-amount.amount").select("bdi").first().text();
                                } catch (NullPointerException e) {
                                    Log.d("GepRC", "Error price");
                                }
                                Log.d("GepRC", "Price = " + price);

                                // Title is the joined text of every product title h1 in the main
                                // product area, or "".
                                Elements GepRC2 = doc.select("div.product-container");

                                try {
                                    title = GepRC2.select("div.product-main").select("h1.product-title.product_title.entry-title").text();
                                } catch (NullPointerException e) {
                                    Log.d("GepRC", "Error Title");
                                }
                                Log.d("GepRC", "Title = " + title);

                                // The first post image marked to skip lazy loading; null routes to
                                // the placeholder path.
                                Element GepRCimg = doc.select("img.wp-post-image.skip-lazy").first();
                                if (GepRCimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is used as an absolute address and stored in url.
                                    url = GepRCimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("GepRC", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "Emax":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // The price is the joined text of every money span under the
                                // new-price amount in the product focus block, or "" when none
                                // match.
                                Elements Emax1 = doc.select("div.container");
                                try {
                                    price = Emax1.select("div.product-focus").select("div.price").select("span.amount.price-new").select("span.money").text();
                                } catch (NullPointerException e) {
                                    Log.d("Emax", "Error Price");
                                }
                                Log.d("Emax", "Price = " + price);

                                // Title is the joined text of the h2.name headings in the summary
                                // block, or "".
                                Elements Emax2 = doc.select("div.container");
                                try {
                                    title = Emax2.select("div.summary.entry-summary").select("h2.name").text();
                                } catch (NullPointerException e) {
                                    Log.d("Emax", "Error Title");
                                }
                                Log.d("Emax", "Title = " + title);

                                // The first shop thumbnail in the product focus section is used as
                                // the picture.
                                Element Emaximg = doc.select("div.product-page-section.product-focus-wrapper").select("div.thumbnails").select("img.attachment-shop_thumbnail.size-shop_thumbnail").first();
                                if (Emaximg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // "https:" is prefixed so that a src beginning with two
                                    // slashes becomes a full https address.
                                    url = "https:" + Emaximg.attr("src");

                                    Log.d("Emax", "IMAGE url = " + url);
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("Emax", "Has img");
                                    } catch (Exception e) {
                                        Log.e("Emax Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "FpvFly":

                                // Blocking fetch; IOException goes to the catch after the switch.
                                doc = Jsoup.connect(itemUrl).get();

                                // The price is the joined text of every span.price in the product
                                // info column, or "" when none match.
                                Elements FpvFly = doc.select("div.page-wrapper");
                                try {
                                    price = FpvFly.select("div.product-info-main").select("span.price").text();
                                } catch (NullPointerException e) {
                                    Log.d("FpvFly", "Error Price");
                                }
                                Log.d("FpvFly", "Price = " + price);

                                // Title is the span.base inside the page title heading of the main
                                // column.
                                Elements FpvFly2 = doc.select("div.column.main");
                                try {
                                    title = FpvFly2.select("div.product-info-main").select("h1.page-title").select("span.base").text();
                                } catch (NullPointerException e) {
                                    Log.d("FpvFly", "Error Title");
                                }
                                Log.d("FpvFly", "Title = " + title);

                                // The first gallery image of the product media block; null routes
                                // to the placeholder path.
                                Element FpvFlyimg = doc.select("div.columns").select("div.product.media").select("img.fotorama__img").first();
                                if (FpvFlyimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // The src is taken as an absolute address and stored in url.
                                    url = FpvFlyimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                        Log.d("FpvFly", "Has img");
                                    } catch (Exception e) {
                                        Log.e("FpvFly Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                            case "DroneRacingParts":

                                // Blocking fetch; on IOException the catch after the switch adds
                                // the null image.
                                doc = Jsoup.connect(itemUrl).get();

                                // first() picks the current price's first money span; if none
                                // exists, text() throws, the catch logs it and price stays null
                                // for the fallback.
                                Elements DroneRacingParts1 = doc.select("main.site-main");

                                try {
                                    price = DroneRacingParts1.select("div.price__current").select("span.money").first().text();
                                } catch (NullPointerException e) {
                                    Log.d("DRP", "Error Price");
                                }
                                Log.d("DRP", "Price = " + price);

                                // Title is the h1 at index count−1 across the product details
                                // blocks.
                                Elements DroneRacingParts2 = doc.select("div.product-details");
                                try {
                                    int titleSize = DroneRacingParts2.size();
                                    for (int ii = 0; ii < titleSize; ii++) {
                                        title = DroneRacingParts2.select("h1").eq(ii).text();
                                    }
                                } catch (NullPointerException e) {
                                    Log.d("DRP", "Error Title");
                                }
                                Log.d("DRP", "Title = " + title);

                                // The first loaded gallery image in the background-image gallery;
                                // null routes to the placeholder path.
                                Element DroneRacingPartsimg = doc.select("div.product-gallery--image-background").select("img.product-gallery--loaded-image").first();
                                if (DroneRacingPartsimg == null) {
                                    if (isVisible()) {
                                        finishedImages.add(BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                } else {
                                    // "https:" is prefixed so that a src beginning with two
                                    // slashes becomes a full https address.
                                    url = "https:" + DroneRacingPartsimg.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream in2 = new URL(url).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(in2);
                                        in2.close();
                                    } catch (Exception e) {
                                        Log.e("DRP Error", e.getMessage());
                                        e.printStackTrace();
                                    }

                                    finishedImages.add(bitmap2);
                                }

                                break;

                        }
                        } catch (IOException e) { // the page could not be loaded: the part shows no data
                            e.printStackTrace();
                            // This null keeps the image list aligned: the fetch failed before the
                            // branch's image step, so this is the item's only image entry.
                            finishedImages.add(null);
                        }
                        // Branches that found no element leave price null and get "0" here;
                        // branches whose selection was merely empty produce "", which passes
                        // through unchanged and is mapped to "0" only for the total in the finish
                        // step.
                        if (price == null) {
                            price = "0";
                        }
                        finishedPrice.add(price);

                        // The fallback text is shown in the row when no branch set a title; an
                        // empty string from an empty selection is kept as it is.
                        if (title == null){
                            title = "No Data... sorry";
                        }
                        // After this add, finishedPrice and finishedTitle each hold one entry per
                        // item processed so far, in url_build order.
                        finishedTitle.add(title);
                    }


                    // The UI step is posted only while the fragment is visible, since
                    // getActivity() and the views need an attached fragment.
                    if (isVisible()) {


                        // Views may only be changed on the UI thread, so every update runs inside
                        // this Runnable; doInBackground returns as soon as it is posted, and the
                        // result lists are complete by then.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Iterates the part names in build order; name i pairs with URL i,
                                // so the entries at i in finishedPrice, finishedTitle and
                                // finishedImages describe this part.
                                for (String element : component_build) {

                                    // indexOf returns the first position of the name; the names
                                    // are unique within each build list, so this equals the loop
                                    // position.
                                    int i = component_build.indexOf(element);

                                    String priceIndexValue = finishedPrice.get(i);

                                    // A null or empty price counts as zero for the total; the row
                                    // itself still shows the raw text stored in finishedPrice.
                                    if (priceIndexValue == null || priceIndexValue.equals("")){
                                        priceIndexValue = "0";
                                    }
                                    Log.d("PriceDebug", "Price list :" + finishedPrice);
                                    // Adds this part's converted price to price_Total and redraws
                                    // the total, so the displayed total grows part by part during
                                    // this loop.
                                    checkPriceTotal(priceIndexValue);

                                    // Reveals this part's container, which closeText hid when the
                                    // build was selected.
                                    updateText(element);

                                    // Guards against an image list shorter than the part list; in
                                    // that case the title and price of the part are not set
                                    // either, since all three assignments sit inside this check.
                                    if (finishedImages.size() > i) {
                                        switch (element) {
                                            case "Frame":
                                                // setImageBitmap(null) clears the picture, so an
                                                // item whose image failed shows an empty view rather
                                                // than the previous build's image; the same holds
                                                // for every case below.
                                                imageframe.setImageBitmap(finishedImages.get(i));
                                                titleframeTV.setText(finishedTitle.get(i));
                                                priceframeTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Flight Controller":
                                                imageflightController.setImageBitmap(finishedImages.get(i));
                                                titleflightControllerTV.setText(finishedTitle.get(i));
                                                priceflightControllerTV.setText(finishedPrice.get(i));
                                                break;
                                            case "ESC":
                                                imageesc.setImageBitmap(finishedImages.get(i));
                                                titleescTV.setText(finishedTitle.get(i));
                                                priceescTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Motors":
                                                imagemotors.setImageBitmap(finishedImages.get(i));
                                                titlemotorsTV.setText(finishedTitle.get(i));
                                                pricemotorsTV.setText(finishedPrice.get(i));
                                                break;
                                            case "VTX":
                                                imagevtx.setImageBitmap(finishedImages.get(i));
                                                titlevtxTV.setText(finishedTitle.get(i));
                                                pricevtxTV.setText(finishedPrice.get(i));
                                                break;
                                            case "FPV Camera":
                                                imagecamera.setImageBitmap(finishedImages.get(i));
                                                titlecameraTV.setText(finishedTitle.get(i));
                                                pricecameraTV.setText(finishedPrice.get(i));
                                                break;
                                            case "RX":
                                                imagerx.setImageBitmap(finishedImages.get(i));
                                                titlerxTV.setText(finishedTitle.get(i));
                                                pricerxTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Buzzer":
                                                imagebuzzer.setImageBitmap(finishedImages.get(i));
                                                titlebuzzerTV.setText(finishedTitle.get(i));
                                                pricebuzzerTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Transmitter":
                                                imagetransmitter.setImageBitmap(finishedImages.get(i));
                                                titletransmitterTV.setText(finishedTitle.get(i));
                                                pricetransmitterTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Goggles":
                                                imagegoggles.setImageBitmap(finishedImages.get(i));
                                                titlegogglesTV.setText(finishedTitle.get(i));
                                                pricegogglesTV.setText(finishedPrice.get(i));
                                                break;
                                            case "LED":
                                                imageled.setImageBitmap(finishedImages.get(i));
                                                titleledTV.setText(finishedTitle.get(i));
                                                priceledTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Antenna":
                                                imageantenna.setImageBitmap(finishedImages.get(i));
                                                titleantennaTV.setText(finishedTitle.get(i));
                                                priceantennaTV.setText(finishedPrice.get(i));
                                                break;
                                            case "Propeller":
                                                imagepropellers.setImageBitmap(finishedImages.get(i));
                                                titlepropellersTV.setText(finishedTitle.get(i));
                                                pricepropellersTV.setText(finishedPrice.get(i));
                                                break;
                                        }
                                    }
                                }

                                // Resets state for the next selection: the three result lists are
                                // cleared so the next run starts at index 0, the controls are
                                // re-enabled, and hiding the bar reopens the row click handlers.
                                inBackground = false;
                                finishedImages.clear();
                                spinner_config.setEnabled(true);
                                price_info_layout.setEnabled(true);
                                finishedTitle.clear();
                                finishedPrice.clear();

                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            return null;
        }
    }


    /**
     * Shows the container of one part, given its name. A null key returns early and an unknown
     * name matches no case, so the names passed in must equal those used in the build lists.
     */
    public void updateText(String key){
        if (key == null) {
            return;
        }
        switch(key) {
            case "Frame":
                layoutContframe.setVisibility(View.VISIBLE);
                break;
            case "Flight Controller":
                layoutContflightController.setVisibility(View.VISIBLE);
                break;
            case "ESC":
                layoutContesc.setVisibility(View.VISIBLE);
                break;
            case "Motors":
                layoutContmotors.setVisibility(View.VISIBLE);
                break;
            case "VTX":
                layoutContvtx.setVisibility(View.VISIBLE);
                break;
            case "FPV Camera":
                layoutContcamera.setVisibility(View.VISIBLE);
                break;
            case "RX":
                layoutContrx.setVisibility(View.VISIBLE);
                break;
            case "Buzzer":
                layoutContbuzzer.setVisibility(View.VISIBLE);
                break;
            case "Transmitter":
                layoutConttransmitter.setVisibility(View.VISIBLE);
                break;
            case "Goggles":
                layoutContgoggles.setVisibility(View.VISIBLE);
                break;
            case "LED":
                layoutContled.setVisibility(View.VISIBLE);
                break;
            case "Antenna":
                layoutContantenna.setVisibility(View.VISIBLE);
                break;
            case "Propeller":
                layoutContpropellers.setVisibility(View.VISIBLE);
                break;
            default:

        }

    }

    /**
     * Hides all thirteen part containers; onItemSelected calls it before a load so that only the
     * parts present in the new build come back through updateText.
     */
    public void closeText(){
        layoutContframe.setVisibility(View.GONE);
        layoutContflightController.setVisibility(View.GONE);
        layoutContesc.setVisibility(View.GONE);
        layoutContmotors.setVisibility(View.GONE);
        layoutContvtx.setVisibility(View.GONE);
        layoutContcamera.setVisibility(View.GONE);
        layoutContrx.setVisibility(View.GONE);
        layoutContbuzzer.setVisibility(View.GONE);
        layoutConttransmitter.setVisibility(View.GONE);
        layoutContgoggles.setVisibility(View.GONE);
        layoutContled.setVisibility(View.GONE);
        layoutContantenna.setVisibility(View.GONE);
        layoutContpropellers.setVisibility(View.GONE);

    }

    /**
     * Parses one scraped price text into a number, converts it from the currency sign found in the
     * text to the preferred currency, adds it to price_Total and shows the new total with the
     * preferred sign. It writes a TextView and calls getActivity(), so it must run on the UI
     * thread while the fragment is attached.
     */
    public void checkPriceTotal(String actualPrice){

        // The characters kept from the price text: the ten digits plus the dot and the comma;
        // everything else, including spaces and currency signs, is dropped from numbersOnly.
        List priceNumbersList = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", ",");
        String priceAfterConversion, numbersOnly = "", mCurrency = "";

        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "$" when no currency has been stored under the "currency" key.
        String preferredCurrency = settings.getString("currency", "$");

        Log.d("PilotBuildDebug", "actualPrice = " + actualPrice);
        float ActualPriceFloat;

        // Keep digits and separators, remember the currency sign of the scraped price
        char[] charArray = actualPrice.toCharArray();
        // One pass both builds numbersOnly and records the currency sign; commas are rewritten as
        // dots so both separator styles look alike. Example: "12,50 €" gives numbersOnly "12.50"
        // and mCurrency "€".
        for (char c : charArray) {
            if (priceNumbersList.contains(String.valueOf(c))) {
                if (String.valueOf(c).equals(",")) {
                    numbersOnly = numbersOnly + ".";
                } else {
                    numbersOnly = numbersOnly + String.valueOf(c);
                }
            }

            Log.d("Currency : ", String.valueOf(c));
            // When several signs appear, the last one in the text wins; with none, mCurrency stays
            // empty and no conversion happens below.
            switch (String.valueOf(c)) {
                case "$":
                    mCurrency = "$";
                    break;

                case "£":
                    mCurrency = "£";
                    break;

                case "€":
                    mCurrency = "€";
                    break;
            }
        }

        // Keep only the last separator as decimal point, drop the others; no digits: no price
        int lastSeparator = Math.max(numbersOnly.lastIndexOf("."), 0);
        // Dots before the last one are dropped and the last one is kept as the decimal point.
        // Example: "$1,299.99" became "1.299.99"; the last dot is at 5, so "1.299" turns into
        // "1299" and ".99" is appended, giving "1299.99". With no dot, lastIndexOf returns -1, max
        // makes it 0 and the string is unchanged.
        numbersOnly = numbersOnly.substring(0, lastSeparator).replace(".", "") + numbersOnly.substring(lastSeparator);
        // Without any digit the value is 0, so "" or a lone "." never reaches parseFloat; "12.50"
        // parses to 12.5.
        ActualPriceFloat = numbersOnly.matches(".*[0-9].*") ? Float.parseFloat(numbersOnly) : 0;

        // Convert into the preferred currency
        switch (mCurrency) {

            // The source sign is £: the value is multiplied only when the preferred sign is € or
            // $, and a preferred £ keeps it unchanged.
            case "£":
                if (preferredCurrency.equals("€")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 1.10);
                } else if (preferredCurrency.equals("$")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 1.25);
                }
                break;

            // Example: 12.5 in € with preferred $ becomes 12.5 × 1.13 = 14.125; with preferred €
            // the value is kept.
            case "€":
                if (preferredCurrency.equals("£")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 0.91);
                } else if (preferredCurrency.equals("$")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 1.13);
                }
                break;

            // Example: 1299.99 in $ with preferred € becomes 1299.99 × 0.88 ≈ 1143.99; with
            // preferred $ the value is kept.
            case "$":
                if (preferredCurrency.equals("£")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 0.80);
                } else if (preferredCurrency.equals("€")) {
                    ActualPriceFloat = (float) (ActualPriceFloat * 0.88);
                }
                break;
        }

        // Running sum over the parts processed so far in this load; only onItemSelected resets it.
        price_Total = price_Total + ActualPriceFloat;

        // DecimalFormat built without a pattern uses the default locale's number format with
        // grouping; capped at two fraction digits, 1143.9912 formats as "1,143.99" in an English
        // locale, and the preferred sign is then appended, e.g. "1,143.99€".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        priceAfterConversion = df.format(price_Total) + preferredCurrency;

        // The total is rewritten after every part, so it climbs on screen as the finish loop fills
        // the rows.
        db_total_price.setText(priceAfterConversion);
    }

}
