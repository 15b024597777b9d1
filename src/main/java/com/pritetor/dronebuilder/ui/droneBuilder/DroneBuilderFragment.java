/*
 * Shows one of five saved drone builds as thirteen part rows, each with price, title and picture,
 * keeps a running total in the currency chosen in preferences, and can re-read every part's shop
 * page to refresh those values. All build data lives in one JSON file in app-private storage, read
 * and rewritten whole through the Gson model Data, whose map goes from build key to strings keyed
 * by a part label plus Price, Title, URL, Shop or Image. load fills the rows from that file and,
 * when the refresh flag is set, passes three parallel lists of URL, shop and part label to the
 * db_Refresh task, which scrapes the pages off the main thread and then, on the UI thread, writes
 * new pictures, prices and titles into the rows and the file. Tapping a part opens PopActivity and
 * records which part and price were shown, so onResume can compare them with the file and adjust
 * the total and the row. The inBackground flag makes part taps, build switches and onResume's part
 * check do nothing while a refresh runs.
 */
package com.pritetor.dronebuilder.ui.droneBuilder;

import static android.content.ContentValues.TAG;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.pritetor.dronebuilder.PopActivity;
import com.pritetor.dronebuilder.R;
import com.pritetor.dronebuilder.configOptionsActivity;
import com.pritetor.dronebuilder.price_info_Activity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DroneBuilderFragment extends Fragment implements AdapterView.OnItemSelectedListener{

    /**
     * Name of the app-private file that holds every build as one JSON object. load creates it on
     * first use, and load, the refresh task, onResume and saveRefreshed each read it whole and
     * write it back whole with MODE_PRIVATE, so the copy written last is the one that stays.
     */
    private static final String FILE_NAME = "jsonfile8.txt";
    /**
     * Preferences file whose "currency" entry checkPriceTotal reads as the symbol to convert
     * prices into and to print after the total; "$" is used when the entry is missing.
     */
    public static final String PREFS_NAME = "PritetorPrefs";

    private DroneBuilderViewModel droneBuilderViewModel;

    /**
     * Holds the ad delivered by the load callback below; onResume checks it for null before
     * calling show, and a failed load sets it back to null.
     */
    private InterstitialAd mInterstitialAd;
    Spinner spinner_config;
    TextView db_total_price;
    /**
     * Running total of the shown parts' prices, already converted into the preferred currency.
     * Only checkPriceTotal adds to it, subtracts from it and prints it; load, a build switch, an
     * emptied build and the start of a refresh's UI step set it back to zero before prices are
     * added again.
     */
    float price_Total;
    Button btn_db_frame,btn_db_vtx,btn_db_transmitter,btn_db_propeller,btn_db_goggles,btn_db_flight_controller,btn_db_esc,btn_db_led,btn_db_rx,btn_db_motors,btn_db_buzzer,btn_db_camera,btn_db_antenna;
    /**
     * Scratch fields that carry one part's values between methods instead of parameters: load,
     * onResume and the refresh step set component, priceText and titleText (plus decodedImage) and
     * then call updateText, closeLayout or saveRefreshed, which read them. shop, componentURL and
     * base64Image hold the same part's other stored values while it is examined. taggedComponent
     * and priceSelect are written by a part tap and read by the next onResume, which then blanks
     * them.
     */
    String priceText,titleText,shop,componentURL,component,priceSelect,taggedComponent,base64Image;
    TextView titleflightControllerTV,priceflightControllerTV,titleantennaTV,priceantennaTV,titletransmitterTV,pricetransmitterTV,titlepropellersTV,pricepropellersTV, titlegogglesTV, pricegogglesTV, priceledTV, titleledTV, priceescTV, titleescTV, priceframeTV, titleframeTV, pricemotorsTV, titlemotorsTV, pricevtxTV, titlevtxTV, pricecameraTV, titlecameraTV, pricerxTV, titlerxTV, pricebuzzerTV, titlebuzzerTV;
    ImageView btn_db_config_options;
    LinearLayout layoutflightController,layoutContflightController,layoutantenna,layouttransmitter,layoutpropellers,layoutcamera,layoutbuzzer,layoutrx,layoutmotors,layoutvtx,layoutled,layoutgoggles,layoutframe,layoutesc;
    LinearLayout layoutContcamera,layoutContbuzzer,layoutConttransmitter,layoutContmotors,layoutContgoggles,layoutContesc,layoutContled,layoutContvtx,layoutContpropellers,layoutContrx,layoutContframe,layoutContantenna;
    ImageView imagepropellers,imagegoggles,imageframe,imageesc,imagemotors,imagevtx,imageled,imageantenna,imagetransmitter,imageflightController,imagecamera,imagerx,imagebuzzer;
    /**
     * refresh tells load to finish by starting db_Refresh and is cleared by clearRefresh.
     * inBackground is true from the start of the task's background work until it ends and gates
     * part taps, build switches and onResume's part check. firstLoad makes onItemSelected skip its
     * first call, since onCreateView already schedules a load.
     */
    Boolean refresh = false,isFinished = true,firstLoad=true,inBackground=false;
    ProgressBar progressbar;
    LinearLayout price_info_layout;
    ImageView refreshBtn;
    /**
     * Key of the build being shown, "Build 1" by default. Every read and write does
     * data.getMap().get(config_Selected) and uses the result directly, so it must name a build
     * present in the JSON file. onItemSelected changes it, and PopActivity and
     * configOptionsActivity receive it as the CONFIG extra.
     */
    String config_Selected= "Build 1";
    /**
     * Picture that updateText puts into the current part's image view; it is set just before each
     * updateText call from the stored Base64 image, the logo drawable or a freshly scraped bitmap.
     */
    Bitmap decodedImage;


    /**
     * Parallel input lists for a refresh, one entry per part in load's fixed part order: the
     * part's URL, its shop label, and its label or null when it has no URL. Entries are added even
     * when URL and shop are null, so index i means the same part in all three lists.
     */
    ArrayList<String> imageURLs = new ArrayList<>();
    /**
     * Output lists of db_Refresh holding one picture, price and title for each part that has a
     * URL, in the same order, so they are shorter than the input lists whenever some part lacks a
     * URL. A missing price or title is stored as "" and a missing picture as null or the no_img
     * drawable; clearRefresh empties all six lists.
     */
    ArrayList<Bitmap> finishedImages = new ArrayList<>();
    ArrayList<String> imageShops = new ArrayList<>();
    ArrayList<String> imageComponents = new ArrayList<>();
    ArrayList<String> finishedPricetxts = new ArrayList<>();
    ArrayList<String> finishedTitletxts = new ArrayList<>();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        droneBuilderViewModel = ViewModelProviders.of(this).get(DroneBuilderViewModel.class);
        View root = inflater.inflate(R.layout.fragment_drone_builder, container, false);


        // Starts the Mobile Ads SDK with a callback that ignores the status; the interstitial
        // request below is sent right away rather than from inside that callback.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // One default request with no extra settings, used for the single interstitial loaded each
        // time the view is built.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads one interstitial ad per created view; the callback keeps it in mInterstitialAd for
        // onResume, which shows it when the selected build turns up empty or on a 1-in-20 draw.
        InterstitialAd.load(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        // Price views of the thirteen part rows. updateText, resetUI, onResume and videoMode write
        // them by part, and a tap copies the current text into priceSelect, so each id must exist
        // in fragment_drone_builder or the first setText throws a NullPointerException.
        priceframeTV = root.findViewById(R.id.db_frame_price_tv);
        priceflightControllerTV = root.findViewById(R.id.db_price_flight_controller_tv);
        priceescTV = root.findViewById(R.id.db_esc_price_tv);
        pricemotorsTV = root.findViewById(R.id.db_motor_price_tv);
        pricevtxTV = root.findViewById(R.id.db_vtx_price_tv);
        pricecameraTV = root.findViewById(R.id.db_camera_price_tv);
        pricerxTV = root.findViewById(R.id.dv_rx_price_tv);
        pricebuzzerTV = root.findViewById(R.id.db_buzzer_price_tv);
        pricetransmitterTV = root.findViewById(R.id.db_transmitter_price_tv);
        pricegogglesTV = root.findViewById(R.id.db_goggles_price_tv);
        priceledTV = root.findViewById(R.id.db_led_price_tv);
        priceantennaTV = root.findViewById(R.id.db_antenna_price_tv);
        pricepropellersTV = root.findViewById(R.id.db_prop_price_tv);


        // Title views, written and cleared together with the matching price views by updateText
        // and resetUI.
        titleframeTV = root.findViewById(R.id.db_frame_title_tv);
        titleflightControllerTV = root.findViewById(R.id.db_title_flight_controller_tv);
        titleescTV = root.findViewById(R.id.db_esc_title_tv);
        titlemotorsTV = root.findViewById(R.id.db_motor_title_tv);
        titlevtxTV = root.findViewById(R.id.db_vtx_title_tv);
        titlecameraTV = root.findViewById(R.id.db_camera_title_tv);
        titlerxTV = root.findViewById(R.id.db_rx_title_tv);
        titlebuzzerTV = root.findViewById(R.id.db_buzzer_title_tv);
        titletransmitterTV = root.findViewById(R.id.db_transmitter_title_tv);
        titlegogglesTV = root.findViewById(R.id.db_goggles_title_tv);
        titleledTV = root.findViewById(R.id.db_led_title_tv);
        titleantennaTV = root.findViewById(R.id.db_antenna_title_tv);
        titlepropellersTV = root.findViewById(R.id.db_prop_title_tv);

        // Image views for each part's picture; resetUI sets them to no drawable, updateText sets
        // decodedImage, and the refresh step can set a bitmap directly.
        imageframe = root.findViewById(R.id.db_frame_imgv);
        imageflightController = root.findViewById(R.id.db_img_flight_controller_imgv);
        imageesc = root.findViewById(R.id.db_esc_imgv);
        imagemotors = root.findViewById(R.id.db_motor_imgv);
        imagevtx = root.findViewById(R.id.db_vtx_imgv);
        imagecamera = root.findViewById(R.id.db_camera_imgv);
        imagerx = root.findViewById(R.id.db_rx_imgv);
        imagebuzzer = root.findViewById(R.id.db_buzzer_imgv);
        imagetransmitter = root.findViewById(R.id.db_transmitter_imgv);
        imagegoggles = root.findViewById(R.id.db_goggles_imgv);
        imageled = root.findViewById(R.id.db_led_imgv);
        imageantenna = root.findViewById(R.id.db_antenna_imgv);
        imagepropellers = root.findViewById(R.id.db_prop_imgv);


        // Outer rows that take the part taps; their listeners below open PopActivity for the
        // matching part label.
        layoutframe = root.findViewById(R.id.db_layout_frame);
        layoutflightController = root.findViewById(R.id.db_layout_flight_controller);
        layoutesc = root.findViewById(R.id.db_layout_esc);
        layoutmotors = root.findViewById(R.id.db_layout_motors);
        layoutvtx= root.findViewById(R.id.db_layout_vtx);
        layoutcamera = root.findViewById(R.id.db_layout_camera);
        layoutrx = root.findViewById(R.id.db_layout_rx);
        layoutbuzzer = root.findViewById(R.id.db_layout_buzzer);
        layouttransmitter = root.findViewById(R.id.db_layout_transmitter);
        layoutgoggles = root.findViewById(R.id.db_layout_goggles);
        layoutled = root.findViewById(R.id.db_layout_leds);
        layoutantenna = root.findViewById(R.id.db_layout_antennas);
        layoutpropellers = root.findViewById(R.id.db_layout_propellers);




        //Cont
        layoutContframe = root.findViewById(R.id.db_layout_cont_frame);
        // Inner content containers: updateText makes one visible only when its part is shown, and
        // resetUI, closeLayout and setVideoMode hide them with GONE.
        layoutContflightController = root.findViewById(R.id.db_layout_cont_flight_controller);
        layoutContesc = root.findViewById(R.id.db_layout_cont_esc);
        layoutContmotors = root.findViewById(R.id.db_layout_cont_motor);
        layoutContvtx= root.findViewById(R.id.db_layout_cont_vtx);
        layoutContcamera = root.findViewById(R.id.db_layout_cont_camera);
        layoutContrx = root.findViewById(R.id.db_layout_cont_rx);
        layoutContbuzzer = root.findViewById(R.id.db_layout_cont_buzzer);
        layoutConttransmitter = root.findViewById(R.id.db_layout_cont_transmitter);
        layoutContgoggles = root.findViewById(R.id.db_layout_cont_goggles);
        layoutContled = root.findViewById(R.id.db_layout_cont_led);
        layoutContantenna = root.findViewById(R.id.db_layout_cont_antenna);
        layoutContpropellers = root.findViewById(R.id.db_layout_cont_prop);


        // Shows the running total as formatted by checkPriceTotal, for example "22.6$", or "0.0"
        // right after a build switch.
        db_total_price = root.findViewById(R.id.db_total_price_tv);
        progressbar = root.findViewById(R.id.db_progressBar);
        // Hidden here, then made visible again before the delayed first load, and hidden when load
        // or the refresh task's UI step finishes.
        progressbar.setVisibility(View.GONE);

        spinner_config = root.findViewById(R.id.db_spinner_config);
        spinner_config.setPrompt(getString(R.string.selectBuild));
        // The fragment is its own selection listener: onItemSelected switches config_Selected and
        // reloads the build.
        spinner_config.setOnItemSelectedListener(this);

        refreshBtn = root.findViewById(R.id.db_refreshBtn);
        // Setting refresh before load makes load end by starting db_Refresh instead of emptying
        // the lists. An IOException from reading the file is only printed. setEnabledDisabled
        // disables this button while the task runs, and the task's UI step enables it again.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh=true;

                try {
                    load();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                Log.d("refresh", "clicked");
            }
        });
        price_info_layout = root.findViewById(R.id.db_price_info_layout);
        // Opens price_info_Activity after a short bounce of the tapped layout; no extras are
        // passed.
        price_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ofFloat with a single value takes the view's current scale as the other end, and
                // reverse() on an animator that has not started plays from 1.2× back to that scale
                // in 100 ms, so the view pops and settles. The same pair of animators appears on
                // every tappable row and on the spinner.
                ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                scaleDown.setDuration(100);
                scaleDown.reverse();
                ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                scaleDown2.setDuration(100);
                scaleDown2.reverse();

                Intent intent = new Intent(getContext(), price_info_Activity.class);
                startActivity(intent);
            }
        });
        
        // fragLoaded is false for each newly built view; the first onResume afterwards only sets
        // it to true, so onResume's part check runs only on later resumes, such as when
        // PopActivity closes.
        fragLoaded = false;
        btn_db_config_options = root.findViewById(R.id.db_config_opt_btn);
        btn_db_config_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One full turn of the options button; the new screen is started without waiting
                // for the animation to end.
                ObjectAnimator rotate =  ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
                rotate.start();

                Intent intent = new Intent(getContext(), configOptionsActivity.class);
                // Only the build key is passed; no build data travels with the intent.
                intent.putExtra("CONFIG",config_Selected);
                startActivity(intent);
            }
        });
        


        //LISTENERS
        layoutflightController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Taps are ignored while db_Refresh runs, so PopActivity cannot be opened
                    // while the task reads the lists and rewrites the file.
                    if(inBackground == false){
                        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                        scaleDown.setDuration(100);
                        scaleDown.reverse();
                        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                        scaleDown2.setDuration(100);
                        scaleDown2.reverse();


                        // Opens PopActivity with the part label and build key. "Flight Controller"
                        // is the same string that load, updateText, closeLayout and the refresh
                        // step switch on and that prefixes this part's keys in the JSON file, such
                        // as "Flight ControllerPrice".
                        Intent flightControllerWebsite = new Intent(getContext(), PopActivity.class);
                        flightControllerWebsite.putExtra("COMPONENT", "Flight Controller");
                        flightControllerWebsite.putExtra("CONFIG",config_Selected);
                        startActivity(flightControllerWebsite);

                        // Read by onResume, which runs when this screen comes back after the click
                        // has returned; priceSelect keeps the price text shown before the edit,
                        // for example "$19.99", or "" when the row is empty.
                        taggedComponent="Flight Controller";
                        priceSelect = priceflightControllerTV.getText().toString();
                    }
            }
        });

        layoutesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard, bounce and hand-off as the flight controller row, for the part
                // labelled "ESC".
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent escWebsite = new Intent(getContext(), PopActivity.class);
                    escWebsite.putExtra("COMPONENT", "ESC");
                    escWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(escWebsite);
                    // taggedComponent must equal the COMPONENT extra, or onResume would look up
                    // the keys of a different part than the one just opened.
                    taggedComponent="ESC";
                    priceSelect = priceescTV.getText().toString();
                }
            }
        });
        layoutframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent frameWebsite = new Intent(getContext(), PopActivity.class);
                    // "Frame" is also the one key that load writes into each new build, with an
                    // empty value, so a fresh build has this key but no price, title, URL or shop
                    // for it.
                    frameWebsite.putExtra("COMPONENT", "Frame");
                    frameWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(frameWebsite);
                    taggedComponent="Frame";
                    priceSelect = priceframeTV.getText().toString();
                }
            }
        });
        layoutmotors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent motorsWebsite = new Intent(getContext(), PopActivity.class);
                    motorsWebsite.putExtra("COMPONENT", "Motors");
                    motorsWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(motorsWebsite);
                    taggedComponent="Motors";
                    // priceSelect copies the motors price text so that onResume can subtract
                    // exactly what the user saw if the file now holds a different price.
                    priceSelect = pricemotorsTV.getText().toString();
                }
            }
        });
        layoutvtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent vtxWebsite = new Intent(getContext(), PopActivity.class);
                    // Same hand-off for the part labelled "VTX"; its keys in the file start with
                    // that label.
                    vtxWebsite.putExtra("COMPONENT", "VTX");
                    vtxWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(vtxWebsite);
                    taggedComponent="VTX";
                    priceSelect = pricevtxTV.getText().toString();
                }
            }
        });
        layoutcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent cameraWebsite = new Intent(getContext(), PopActivity.class);
                    // The label is "FPV Camera" while the views are named camera; the JSON keys
                    // and every switch use the label, for example "FPV CameraImage".
                    cameraWebsite.putExtra("COMPONENT", "FPV Camera");
                    cameraWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(cameraWebsite);
                    taggedComponent="FPV Camera";
                    priceSelect = pricecameraTV.getText().toString();
                }
            }
        });
        layoutrx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent rxWebsite = new Intent(getContext(), PopActivity.class);
                    // Label "RX"; its price view is found by the id dv_rx_price_tv, which differs
                    // from the db_ prefix of the other ids.
                    rxWebsite.putExtra("COMPONENT", "RX");
                    rxWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(rxWebsite);
                    taggedComponent="RX";
                    priceSelect = pricerxTV.getText().toString();
                }
            }
        });
        layoutbuzzer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent buzzerWebsite = new Intent(getContext(), PopActivity.class);
                    // Same hand-off for the part labelled "Buzzer".
                    buzzerWebsite.putExtra("COMPONENT", "Buzzer");
                    buzzerWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(buzzerWebsite);
                    taggedComponent="Buzzer";
                    priceSelect = pricebuzzerTV.getText().toString();
                }
            }
        });
        layouttransmitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent transmitterWebsite = new Intent(getContext(), PopActivity.class);
                    // Same hand-off for the part labelled "Transmitter"; the label must match the
                    // case in updateText and the refresh step.
                    transmitterWebsite.putExtra("COMPONENT", "Transmitter");
                    transmitterWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(transmitterWebsite);
                    taggedComponent="Transmitter";
                    priceSelect = pricetransmitterTV.getText().toString();
                }
            }
        });
        layoutgoggles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent gogglesWebsite = new Intent(getContext(), PopActivity.class);
                    // Same hand-off for the part labelled "Goggles".
                    gogglesWebsite.putExtra("COMPONENT", "Goggles");
                    gogglesWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(gogglesWebsite);
                    taggedComponent="Goggles";
                    priceSelect = pricegogglesTV.getText().toString();
                }
            }
        });
        layoutled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent ledWebsite = new Intent(getContext(), PopActivity.class);
                    // The label is "LED" while the outer row's id is db_layout_leds; only the
                    // label reaches PopActivity and the file keys.
                    ledWebsite.putExtra("COMPONENT", "LED");
                    ledWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(ledWebsite);
                    taggedComponent="LED";
                    priceSelect = priceledTV.getText().toString();
                }
            }
        });
        layoutantenna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent antennaWebsite = new Intent(getContext(), PopActivity.class);
                    // Label "Antenna"; its outer row's id is db_layout_antennas, its content
                    // container's db_layout_cont_antenna.
                    antennaWebsite.putExtra("COMPONENT", "Antenna");
                    antennaWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(antennaWebsite);
                    taggedComponent="Antenna";
                    priceSelect = priceantennaTV.getText().toString();
                }
            }
        });
        layoutpropellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inBackground == false){
                    ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                    scaleDown.setDuration(100);
                    scaleDown.reverse();
                    ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                    scaleDown2.setDuration(100);
                    scaleDown2.reverse();

                    Intent propellerWebsite = new Intent(getContext(), PopActivity.class);
                    // The label is singular "Propeller" while the views are named propellers; keys
                    // such as "PropellerURL" use the label.
                    propellerWebsite.putExtra("COMPONENT", "Propeller");
                    propellerWebsite.putExtra("CONFIG",config_Selected);
                    startActivity(propellerWebsite);
                    taggedComponent="Propeller";
                    priceSelect = pricepropellersTV.getText().toString();
                }
            }
        });

        // Clears every row before anything is read, so the view starts blank until the delayed
        // load fills it.
        resetUI();

        progressbar.setVisibility(View.VISIBLE);
        // Handler() binds to the current thread's looper, the main thread here, so load runs on
        // the UI thread one second after posting; load touches views and must run there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (getContext() == null) {
                    return; // the builder left the screen within this second
                }
                try {
                    load();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }, 1000);


        return root;
    }

    /**
     * Background task started by load when refresh is set. doInBackground fetches the page of
     * every part with a URL, one after another, and collects picture, price and title into the
     * finished lists, then posts a UI step that puts pictures, prices and titles into the rows,
     * the total and the JSON file. It uses the fragment's fields and lists directly, and while it
     * runs the inBackground flag makes part taps, build switches and onResume's part check skip
     * their work.
     */
    private class db_Refresh extends AsyncTask<Void, Void, Void> {


        /**
         * Price and title of the part being processed; both are reset to null for every URL, so a
         * selector that finds nothing leaves null, which is stored as "" in the finished lists.
         */
        String title = null,price=null, itemUrl;
        Bitmap bitmapImg, finalBmp;
        String encodedImage;
        /**
         * Page of the part currently processed; each shop case overwrites it.
         */
        Document doc;
        String imageURL,byteImg;
        /**
         * pageFailed marks that a page could not be fetched; the UI step then shows the
         * page_failed toast.
         */
        Boolean imageChange=true,pageFailed=false;
        /**
         * Slot in the finished lists used by the UI step; it only moves for non-null part labels,
         * which keeps it in step with the parts that have a URL.
         */
        int indexOfIMG = 0;

        @Override
        protected Void doInBackground(Void... voids) {

            Log.d("MESSEAGE","USING DBREFRESH");
            try {
                // Set first, on the worker thread, so taps, build switches and onResume's part
                // check stop until the task ends.
                inBackground=true;
                // Walks the URLs in load's part order. If only Flight Controller and ESC have
                // URLs, imageURLs is [u1, null, u2, null, ...] and the finished lists end up with
                // two entries, for those two parts in that order.
                for(String urls :imageURLs){
                    itemUrl=urls;
                    price=null;
                    title=null;

                    Log.d("DEBUG","imageURLs"+imageURLs +"    SIZE : "+imageURLs .size());
                    Log.d("DEBUG","imageShops"+imageShops+"    SIZE : "+imageShops.size());
                    Log.d("DEBUG","imageComponents"+imageComponents+"    SIZE : "+imageComponents.size());
                    // A null URL adds nothing to any finished list; the UI step skips the matching
                    // null part label, so the slots stay in step.
                    if(itemUrl!=null){

                        // indexOf returns the first equal URL, so when two parts share one URL
                        // both are fetched with the shop label of the earlier part.
                        Log.d("image",imageShops.get(imageURLs.indexOf(itemUrl))+"    URL : "+itemUrl);
                        // Each shop case fetches the page with Jsoup, which needs this background
                        // thread, reads price and title with that shop's CSS selectors, and adds
                        // exactly one entry to finishedImages. An IOException from any fetch
                        // leaves the loop for the catch at its end, so no later part is fetched.
                        switch(imageShops.get(imageURLs.indexOf(itemUrl))){
                            // For this shop label the price is the first span inside
                            // div.current-price and the title the first h1.h3.product-title.
                            // first() returns null when nothing matches, and text() on it then
                            // throws the NullPointerException caught here, leaving price or title
                            // null.
                            case "Drone FPV Racer": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements divdatas = doc.select("div.container");
                                    Elements divdatas2 = divdatas.select("div.row.product-top-container");
                                    Elements pricedatas = divdatas2.select("div.current-price");
                                    Element taget5 = pricedatas.select("span").first();
                                    price = taget5.text();
                                }catch (NullPointerException ex){
                                    Log.d("DFPVR", "Error price");
                                }
                                Log.d("DFPVR", "Price : "+price);
                                try {
                                    Elements titledata = doc.select("div.container");
                                    Elements titledata2 = titledata.select("div.row.product-top-container");
                                    Elements titledata3 = titledata2.select("h1.h3.product-title");
                                    Element taget6 = titledata3.first();
                                    title = taget6.text();
                                }catch (NullPointerException ex){
                                    Log.d("DFPVR", "Error Title");
                                }
                                Log.d("DFPVR", "Title = "+title);

                                Elements imagedatas = doc.select("div.container");
                                Elements imagedatas2 = imagedatas.select("div.images-container");
                                Element target1 = imagedatas2.select("img.thumb.js-thumb.selected").first();
                                // With an image element found, its src is downloaded and decoded.
                                // Any failure, or a stream BitmapFactory cannot decode, leaves
                                // bitmap null; it is still added so that finishedImages keeps one
                                // entry per part with a URL.
                                if(target1 != null) {
                                    String urls2 = target1.attr("src");
                                    Bitmap bitmap = null;
                                    try {
                                        InputStream input = new URL(urls2).openStream();
                                        bitmap = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                        Log.d("DFPVR", "Has img");
                                    }
                                    catch (Exception e) {
                                        Log.e("DFPVR Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp =bitmap;
                                    finishedImages.add(finalBmp);

                                }
                                else {
                                    // No image element: getResources needs the fragment attached,
                                    // so the no_img drawable is decoded only while the fragment is
                                    // visible and null is added otherwise; the UI step later
                                    // replaces null with no_img.
                                    imageChange=false;
                                    if (isVisible()) {
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                }
                                break;
                            }
                            // For this shop label the loop runs once per div.product-shop and
                            // keeps the text of the span.price at index i, so the last index wins.
                            // With one container and two price spans only eq(0), the first span,
                            // is read; with no container the loop never runs and price stays null.
                            // eq past the end gives an empty selection whose text is "".
                            case "GetFPV": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {

                                    Elements pricedatas = doc.select("div.product-shop");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.price").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("GetFPV", "Error price");
                                }
                                Log.d("GetFPV", "Price = "+price);

                                // The title is found the same way, from span.h1 under the same
                                // containers.
                                try {
                                    Elements titledata = doc.select("div.product-shop");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("span.h1").eq(i);
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("GetFPV", "Error Title");
                                }
                                Log.d("GetFPV", "Title = "+title);

                                // getElementById returns null when no element has the id
                                // image-main, which sends this part to the no_img branch.
                                Element target3 = doc.getElementById("image-main");

                                if(target3 != null){
                                    String imgURL = target3.attr("src");
                                    Bitmap bitmap3 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap3 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                        Log.d("GetFPV", "Has img");
                                    }catch (Exception e){
                                        Log.e("GetFPV Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap3;
                                    finishedImages.add(bitmap3);

                                }else {
                                    imageChange=false;
                                    if (isVisible()) {
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN", "Bitmap");
                                    } else {
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN", "null");
                                    }
                                }

                                break;
                            }
                            // For this shop label the price is the first span.money inside
                            // div.price__current within main.site-main; the title loop keeps the
                            // h1 at the last container index under div.product-details.
                            case "DroneRacingParts": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("main.site-main");
                                    Element target5 = pricedatas.select("div.price__current").select("span.money").first();
                                    price =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("DRP", "Error Price");
                                }
                                Log.d("DRP", "Price = "+price);
                                try {
                                    Elements titledata = doc.select("div.product-details");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1").eq(i);
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("DRP", "Error Title");
                                }
                                Log.d("DRP", "Title = "+title);
                                Element target4 = doc.select("div.product-gallery--image-background").select("img.product-gallery--loaded-image").first();

                                if(target4 !=null){
                                    // The src is prefixed with "https:", so a scheme-relative
                                    // source that begins with "//" turns into a full https URL.
                                    String imgURL = "https:"+target4.attr("src");
                                    Bitmap bitmap4 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap4 = BitmapFactory.decodeStream(input);
                                        input.close();
                                    }catch (Exception e){
                                        Log.e("DRP Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap4;
                                    finishedImages.add(bitmap4);
                                }else {

                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }
                            // Price and title here are the whole text of their matches: when
                            // several elements match, Jsoup's text() joins their texts with
                            // spaces, and an empty match gives "" rather than an exception.
                            case "FpvFly": {
                                doc = Jsoup.connect(itemUrl).get();

                                try {
                                    Elements pricedatas = doc.select("div.page-wrapper");
                                    Elements target5 = pricedatas.select("div.product-info-main").select("span.price");
                                    price =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("FpvFly", "Error Price");
                                }
                                Log.d("FpvFly", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.column.main");
                                    Elements target5 = titledata.select("div.product-info-main").select("h1.page-title").select("span.base");
                                    title =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("FpvFly", "Error Title");
                                }
                                Log.d("FpvFly", "Title = "+title);



                                Elements targetA00 = doc.select("div.columns");
                                // The first img.fotorama__img in the product media block gives the
                                // picture; its src is used as it is.
                                Element target45 = targetA00.select("div.product.media").select("img.fotorama__img").first();
                                if(target45 !=null){
                                    String imgURL = target45.attr("src");
                                    Bitmap bitmap4 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap4 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("FpvFly", "Has img");
                                    }catch (Exception e){
                                        Log.e("FpvFly Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap4;
                                    finishedImages.add(bitmap4);
                                }else {

                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }



                                break;
                            }
                            // For this shop label, price and title loop over div.col-lg-7 blocks,
                            // taking the span at the same index among all price-amount spans and
                            // likewise the h1 inside div.uncont; the picture is the first img in
                            // the main-image link.
                            case "Futaba": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.col-lg-7");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.woocommerce-Price-amount.amount").select("span").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Futaba", "Error price");
                                }
                                Log.d("Futaba", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.col-lg-7");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("div.uncont").select("h1").eq(i);
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("Futaba", "Error Title");
                                }
                                Log.d("Futaba", "Title = "+title);

                                Element target = doc.select("a.woocommerce-main-image").select("img").first();
                                //Has img
                                if(target !=null){

                                    String urls5 = target.attr("src");
                                    Bitmap bitmap = null;
                                    try {
                                        InputStream input = new URL(urls5).openStream();
                                        bitmap = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("Futaba", "Has img");
                                    }catch (Exception e){
                                        Log.e("Futaba Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp = bitmap;
                                    finishedImages.add(bitmap);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }
                                }

                                break;
                            }
                            // Price from div.price.price-detail and title from the span of the
                            // title block, each picked by the loop index over div.detail-ggsl; the
                            // picture is the first img in the zoom link of div.product-img.
                            case "Foxeer": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.detail-ggsl");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("div.price.price-detail").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Foxeer", "Error price");
                                }
                                Log.d("Foxeer", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.detail-ggsl");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("div.foxeer-title.fontItcbold").select("span").eq(i);
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("Foxeer", "Error Title");
                                }
                                Log.d("Foxeer", "Title = "+title);

                                Element target6 = doc.select("div.product-img").select("a.jqzoom").select("img").first();

                                if(target6 !=null){

                                    String imgURL = target6.attr("src");
                                    Bitmap bitmap6 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap6 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("Foxeer", "Has img");
                                    }catch (Exception e){
                                        Log.e("Foxeer Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  =bitmap6;
                                    finishedImages.add(bitmap6);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }


                                break;
                            }
                            // Price from span.ProductPrice.VariationProductPrice and title from
                            // the product-heading h1, each at the last index of their container
                            // loops; the picture is the first img.cloudzoom in the thumbnail
                            // block.
                            case "RunCam": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.DetailRow.PriceRow.p-price");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.ProductPrice.VariationProductPrice").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("RunCam", "Error Price");
                                }

                                Log.d("RunCam", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.ProductMain");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("div.DetailRow.product-heading").select("h1").eq(i);
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("RunCam", "Error Title");
                                }

                                Log.d("RunCam", "Title = "+title);


                                Element target6 = doc.select("div.left-content").select("div.ProductThumbImage").select("img.cloudzoom").first();

                                if(target6 !=null){

                                    String urls6 = target6.attr("src");
                                    Bitmap bitmap22 = null;
                                    try {
                                        InputStream input = new URL(urls6).openStream();
                                        bitmap22 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("RunCam", "Has img");

                                    }catch (Exception e){
                                        Log.e("RunCam Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap22;
                                    finishedImages.add(bitmap22);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }


                                }

                                break;
                            }
                            // Price and title are read under main through long class chains; with
                            // one main element the loop reads index 0, that is the first
                            // span.money and the first product title h1.
                            case "Diatone": {

                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("main");
                                    int size = pricedatas.size();
                                    for(int i=0; i<size;i++){
                                        Elements target5 = pricedatas.select("div.container.container--flush").select("div.product-form__info-list").select("div.price-list").select("span.money").eq(i);
                                        price = target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Diatone", "Error price");
                                }
                                Log.d("Diatone", "Data price = "+price);

                                try {
                                    Elements titledata = doc.select("main");
                                    int size = titledata.size();
                                    for(int i=0; i<size;i++){
                                        Elements target5 = titledata.select("div.container.container--flush").select("div.product-meta").select("h1.product-meta__title.heading.h1").eq(i);
                                        title = target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Diatone", "Error Title");
                                }

                                Log.d("Diatone", "Data title = "+title);


                                // Only the gallery thumbnail marked is-nav-selected counts,
                                // reached through a full child path from the product template
                                // section, so any change in that nesting makes first() return null
                                // and the part gets no_img.
                                Element target7 = doc.select("#shopify-section-product-template > section > div.container.container--flush > div.product-block-list.product-block-list--large > div > div.product-block-list__item.product-block-list__item--gallery > div > div > div > div.scroller > div > div > a.product-gallery__thumbnail.is-nav-selected > div > img").first();
                                if(target7 !=null){
                                    String imgURL = "https://"+target7.attr("data-src");
                                    Log.d("Diatone", "url :"+imgURL);
                                    Bitmap bitmap7 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap7 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                        Log.d("Diatone", "Data has image ");
                                    }catch (Exception e){
                                        Log.e("Diatone Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap7;
                                    finishedImages.add(bitmap7);

                                }
                                else {
                                    imageChange=false;
                                    Log.d("Diatone", "Data no image ");
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }


                                }



                                break;
                            }
                            // The price is the content attribute of span.obj_prix.hideme plus "€";
                            // attr on a selection reads the first element that has the attribute,
                            // so every loop turn gives the same value. A content of "129.90" gives
                            // "129.90€", which checkPriceTotal then treats as euros.
                            case "StudioSport": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.column.small-12").select("div.fa_prix").select("span.obj_prix.hideme");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        String str = pricedatas.attr("content");
                                        price =  str + "€";

                                    }
                                }catch (NullPointerException ex){
                                    Log.d("StudioSport", "Error price");
                                }
                                Log.d("StudioSport", "Price = "+price);

                                try {
                                    // The title loop keeps the text of the last matching h1 in
                                    // that chain of rows and columns; with no match title stays
                                    // null.
                                    Elements titledata = doc.select("div.contents.row.expanded").select("div.fa_general.row.expanded.collapse").select("div.fa_bloc-details.column.small-12.large-6").select("div.row.expanded.collapse").select("h1.fa_designation.column.small-12.text-center.large-text-left.medium-order-1.small-order-1");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){
                                        title =  titledata.eq(i).text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("StudioSport", "Error Title");
                                }
                                Log.d("StudioSport", "Title = "+title);


                                Element taget1 = doc.select("div.fond-page").select("div.contents.row.expanded").select("img.lightable").first();
                                // Fall back to the zoomable photo when no lightbox image is present
                                if(taget1 == null){
                                    taget1 = doc.select("div.fond-page").select("div.row.collapse.fiche_article_base").select("div.row.expanded").select("div#grande-photo").select("img.zoomable").first();
                                }

                                if(taget1 != null){
                                    String imgURL = taget1.attr("src");
                                    Bitmap bitmap1 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap1 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("StudioSport", "Has img");
                                    }catch (Exception e){
                                        Log.e("StudioSport Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap1;
                                    finishedImages.add(bitmap1);
                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }
                            // Price is the text of p.total at the last index under div.content
                            // div.clearfix; the title loop assigns the text of all
                            // h1.category-header elements at once on every turn, so several
                            // headers would be joined.
                            case "TBS": {
                                doc = Jsoup.connect(itemUrl).get();
                                //Price
                                try {
                                    Elements pricedatas = doc.select("div.content").select("div.clearfix");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("p.total").eq(i);
                                        price =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("TBS", "Error price");
                                }
                                Log.d("TBS", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.content").select("div.col-sm");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1.category-header.text-left");
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("TBS", "Error Title");
                                }
                                Log.d("TBS", "Title = "+title);

                                Element target7 = doc.select("div.content").select("img.main").first();

                                if(target7 !=null){
                                    // The src here is a path on the shop's own host, so that host
                                    // is put in front of it to form a full URL.
                                    String imgURL = "https://www.team-blacksheep.com"+target7.attr("src");
                                    Bitmap bitmap7 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap7 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("TBS", "Has img");
                                    }catch (Exception e){
                                        Log.e("TBS Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap7;
                                    finishedImages.add(bitmap7);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }



                                }
                                break;
                            }

                            // The price is the oriprice attribute of span.new; attr returns ""
                            // when the attribute is missing, which is then stored as an empty
                            // price and counted as 0.
                            case "Eachine": {
                                doc = Jsoup.connect(itemUrl).get();
                                //Price
                                try {
                                    Elements pricedatas = doc.select("div.main-top.wrap").select("div.price.m92").select("span.new");
                                    price =  pricedatas.attr("oriprice");
                                }catch (NullPointerException ex){
                                    Log.d("Eachine", "Error price");
                                }
                                Log.d("Eachine", "Price = "+price);

                                //Title
                                try {
                                    Elements titledata = doc.select("div.main-top.wrap").select("div.tit.m92.clearfix");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){
                                        Elements target4 = titledata.select("h3").eq(i);
                                        title =  target4.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Eachine", "Error Title");
                                }
                                Log.d("Eachine", "Title ="+title);

                                // The first img anywhere inside div.main-top.wrap is taken as the
                                // picture.
                                Element target5 = doc.select("div.main-top.wrap").select("img").first();

                                if(target5 != null){

                                    String imgURL = target5.attr("src");

                                    Bitmap bitmap5 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap5 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("Eachine", "Has img");
                                    }catch (Exception e){
                                        Log.e("Eachine Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap5;
                                    finishedImages.add(bitmap5);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }
                                break;
                            }


                            // Price from the span inside span.price-new at the loop index; title
                            // is every h1 under div.title-product; the picture comes from a
                            // thumbnail link rather than an img.
                            case "iFlight": {
                                doc = Jsoup.connect(itemUrl).get();

                                try {

                                    Elements pricedatas = doc.select("div.content-right");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.price-new").select("span").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("iFlight", "Error Price");
                                }
                                Log.d("iFlight", "Price = "+price);
                                try {
                                    Elements titledata = doc.select("div.content-right").select("div.title-product");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1");
                                        title =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("iFlight", "Error Title");
                                }
                                Log.d("iFlight", "Title = "+title);


                                Element target5 = doc.select("div.product-view.col-md-12.col-sm-12").select("a.img.thumbnail").first();


                                //Has img
                                if(target5 != null){
                                    // The picture address is the link's data-image attribute, used
                                    // without any prefix.
                                    String imgURL = target5.attr("data-image");

                                    Bitmap bitmap5 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap5 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("iFlight", "Has img");
                                    }catch (Exception e){
                                        Log.e("iFlight Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  =bitmap5;
                                    finishedImages.add(bitmap5);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }
                                break;
                            }

                            // Price from span.money within the product-focus price block and title
                            // from h2.name under the summary; the picture is the first shop
                            // thumbnail image.
                            case "Emax": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.container");
                                    Elements target5 = pricedatas.select("div.product-focus").select("div.price").select("span.amount.price-new").select("span.money");
                                    price =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("Emax", "Error Price");
                                }
                                Log.d("Emax", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.container");
                                    Elements target5 = titledata.select("div.summary.entry-summary").select("h2.name");
                                    title =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("Emax", "Error Title");
                                }

                                Log.d("Emax", "Title = "+title);
                                Element target6 = doc.select("div.product-page-section.product-focus-wrapper").select("div.thumbnails").select("img.attachment-shop_thumbnail.size-shop_thumbnail").first();
                                //Has img


                                if(target6 != null){
                                    // The thumbnail src is scheme-relative, so "https:" is put in
                                    // front; the full URL is logged before fetching.
                                    String imgURL = "https:"+target6.attr("src");
                                    Log.d("Emax", "IMAGE url = "+imgURL);
                                    Bitmap bitmap6 =  null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap6 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                           Log.d("Emax", "Has img");
                                    }catch (Exception e){
                                        Log.e("Emax Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap6;

                                    finishedImages.add(bitmap6);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }


                                break;
                            }
                            // Both labels fall through to the same parsing: price from
                            // span.new_price, title from h1.product_name, picture from the
                            // lazy-loaded img in div.pro-zoom with "https:" put in front.
                            case "RacerStar":
                            case "Realacc": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements pricedatas = doc.select("div.product_right");
                                    Elements target5 = pricedatas.select("div.product_price").select("div.price_box").select("div.price_value_box").select("span.new_price");
                                    price =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("RSRL", "Error Price");
                                }
                                Log.d("RSRL", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.product_info_wrap");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1.product_name");
                                        title =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("RSRL", "Error Title");
                                }
                                Log.d("RSRL", "Title = "+title);


                                Element target4 = doc.select("div.content-left").select("div.pro-zoom").select("img.lazy.getNewUrl").first();
                                //Has img
                                if(target4 != null){
                                    String imgURL = "https:"+target4.attr("src");

                                    Bitmap bitmap4 =  null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap4 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("RSRL", "Has img");
                                    }catch (Exception e){
                                        Log.e("RSRL Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp = bitmap4;

                                    finishedImages.add(bitmap4);

                                }else {
                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }


                                }


                                break;
                            }
                            // Price is the text of every span.special_price on the page and the
                            // title the text of every h1; an empty match gives "" rather than
                            // null.
                            case "DroneShop": {
                                Log.d("DRONESHOP","URL : "+itemUrl);
                                doc = Jsoup.connect(itemUrl).get();
                                try {
                                    Elements target5 = doc.select("span.special_price");
                                    price =  target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("DRONESHOP", "Error price");
                                }
                                Log.d("DRONESHOP", "price : "+price);

                                try {
                                    Elements titledat = doc.select("h1");
                                    title =  titledat.text();
                                }catch (NullPointerException ex){
                                    Log.d("DRONESHOP", "Error Title");
                                }
                                Log.d("DRONESHOP", "title : "+title);

                                Element target6 = doc.select("#main_image_product").select("img").first();
                                if(target6 != null){

                                    // The src is a path, so the shop's host is put in front of it.
                                    String imgURL6 = "https://m.droneshop.com"+target6.attr("src");
                                    Bitmap bitmap6 = null;
                                    try {
                                        InputStream input6 = new URL(imgURL6).openStream();
                                        bitmap6 = BitmapFactory.decodeStream(input6);
                                        input6.close();
                                        // Has image.
                                            Log.d("DRONESHOP", "Has img");
                                    }catch (Exception e){
                                        Log.e("DRONESHOP Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp = bitmap6;

                                    finishedImages.add(bitmap6);

                                }else {
                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }


                                }
                                break;
                            }

                            // For this shop label two price spans are looked up: the regular price
                            // and, as a fallback, the special price.
                            case "Hobbyking": {
                                doc = Jsoup.connect(itemUrl).get();

                                //Price
                                try {
                                    Elements pricedatas = doc.select("div.main").select("div.product-essential").select("div.product-info");
                                    Element target4 = pricedatas.select("div.price-box").select("span.regular-price").select("span.price").first();
                                    Element target5 = pricedatas.select("div.price-box").select("div.common_price_box").select("p.special-price").select("span.price").first();

                                    // The regular price wins when present; when neither was found,
                                    // target5.text() throws the caught NullPointerException and
                                    // price stays null.
                                    if(target4!=null){
                                        price =  target4.text();
                                    }else{
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Hobbyking", "Error price");
                                }
                                Log.d("Hobbyking", "Price = "+price);

                                //Title
                                try {
                                    Elements titledata = doc.select("div.product-info");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1.product-name.mobile-no-display");
                                        title =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Hobbyking", "Error Title");
                                }
                                Log.d("Hobbyking", "Title = "+title);

                                Element target6 = doc.select("div.product-image-wrap").select("img.gallery-image.visible").first();
                                //Has img

                                if(target6 !=null){
                                    String imgURL = target6.attr("src");
                                    Bitmap bitmap6 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap6 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("Hobbyking", "Has img");
                                    }catch (Exception e){
                                        Log.e("Hobbyking Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap6;
                                    finishedImages.add(bitmap6);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }
                                }

                                break;
                            }

                            // Price is the first bdi inside the price-wrapper's amount span and
                            // the title h1.product-title under div.product-main; first() returning
                            // null for the price throws the caught NullPointerException.
                            case "GepRC": {
                                doc = Jsoup.connect(itemUrl).get();

                                try {

                                    Elements pricedatas = doc.select("div.product-container");
                                    Element target5 = pricedatas.select("div.price-wrapper").select("span.woocommerce-Price-amount.amount").select("bdi").first();
                                    price = target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("GepRC", "Error price");
                                }
                                Log.d("GepRC", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.product-container");
                                    Elements target5 = titledata.select("div.product-main").select("h1.product-title.product_title.entry-title");
                                    title = target5.text();
                                }catch (NullPointerException ex){
                                    Log.d("GepRC", "Error Title");
                                }
                                Log.d("GepRC", "Title = " +title);


                                // The picture is the first img.wp-post-image.skip-lazy anywhere on
                                // the page, used with its src as it is.
                                Element target9 = doc.select("img.wp-post-image.skip-lazy").first();
                                if(target9 != null){
                                    String imgURL = target9.attr("src");

                                    Bitmap bitmap9 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap9 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("GepRC", "Has img");
                                    }catch (Exception e){
                                        Log.e("Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap9;
                                    finishedImages.add(bitmap9);
                                }else {
                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }

                            // Price is span.price--withoutTax in the product details section and
                            // title h1.productView-title; both are whole-text reads that give ""
                            // rather than null when nothing matches.
                            case "GensTattu": {
                                doc = Jsoup.connect(itemUrl).get();
                                //Price
                                try {
                                    Elements pricedatas = doc.select("section.productView-details");
                                    Elements target3= pricedatas.select("div.productView-price").select("span.price.price--withoutTax");
                                    price = target3.text();
                                }catch (NullPointerException ex){
                                    Log.d("GensTattu", "Error price");
                                }
                                Log.d("GensTattu", "Price = "+price);
                                //Title
                                try {
                                    Elements titledata = doc.select("div.body").select("div.container");
                                    Elements target3 = titledata.select("div.productView").select("div.productView-product").select("h1.productView-title");
                                    title = target3.text();
                                }catch (NullPointerException ex){
                                    Log.d("GensTattu", "Error Title");
                                }
                                Log.d("GensTattu","Title = "+title);

                                // The first img of the thumbnail list is the picture; the element
                                // is logged before the null check.
                                Element target4 = doc.select("div.container").select("div.productView").select("section.productView-images").select("ul.productView-thumbnails").select("li.productView-thumbnail").select("img").first();
                                Log.d("GensTattu","Img : "+ target4);

                                //Has img
                                if(target4 != null){
                                    String imgURL = target4.attr("src");
                                    Bitmap bitmap4 = null;
                                    try {
                                        InputStream input = new URL(imgURL).openStream();
                                        bitmap4 = BitmapFactory.decodeStream(input);
                                        input.close();
                                        // Has image.
                                            Log.d("GensTattu","Has Img");
                                    }catch (Exception e){
                                        Log.e("GensTattu Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap4;
                                    finishedImages.add(bitmap4);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }
                            // Price is span.woocs_price_code within p.price at the loop index over
                            // summary blocks, and the title loop does the same for
                            // h1.product_title under div.site-content.
                            case "ETHIX": {
                                doc = Jsoup.connect(itemUrl).get();
                                try {


                                    Elements pricedatas = doc.select("div.content-area").select("div.summary.entry-summary");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("p.price").select("span.woocs_price_code").eq(i);
                                        price = target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("ETHIX", "Error Title");
                                }
                                Log.d("ETHIX", "Price = "+price);
                                try {
                                    Elements titledata = doc.select("div.site-content").select("div.summary.entry-summary");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 =  titledata.select("h1.product_title.entry-title").eq(i);
                                        title = target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("ETHIX", "Error Title");
                                }
                                Log.d("ETHIX", "Title = "+title);


                                // The picture is the gallery slider's single-size post image, with
                                // its src used as it is.
                                Element target6 =  doc.select("div.woocommerce-product-gallery__slider").select("img.attachment-woocommerce_single.size-woocommerce_single.wp-post-image").first();

                                //Has img
                                if(target6 !=null){
                                    String imgURL6 = target6.attr("src");

                                    Bitmap bitmap6 = null;

                                    try {
                                        InputStream input6 = new URL(imgURL6).openStream();
                                        bitmap6 = BitmapFactory.decodeStream(input6);
                                        input6.close();
                                        // Has image.
                                            Log.d("ETHIX", "Has img");
                                    }catch (Exception e){
                                        Log.e("ETHIX Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap6;
                                    finishedImages.add(bitmap6);

                                }else {
                                    imageChange=false;

                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }

                            // Price is the amount span inside span.price at the loop index over
                            // price containers; the title is every h1.product_title under the
                            // uncont blocks.
                            case "FutabaUSA": {
                                doc = Jsoup.connect(itemUrl).get();
                                //Price
                                try {
                                    Elements pricedatas = doc.select("div.row-container").select("div.col-lg-7").select("div.uncont").select("div.price-container");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.price").select("span.woocommerce-Price-amount.amount").eq(i);
                                        price =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("FutabaUSA", "Error price");
                                }
                                Log.d("FutabaUSA", "Price = "+price);

                                try {
                                    Elements titledata = doc.select("div.row-inner").select("div.uncont");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = titledata.select("h1.product_title.entry-title");
                                        title =  target5.text();
                                    }

                                }catch (NullPointerException ex){
                                    Log.d("FutabaUSA", "Error Title");
                                }
                                Log.d("FutabaUSA", "Title = "+title);


                                // The picture is the first img of the main-image link inside
                                // div.col-lg-5.
                                Element target2 = doc.select("div.col-lg-5").select("a.woocommerce-main-image").select("img").first();
                                //Has img
                                if(target2 != null){

                                    String imgURL2 = target2.attr("src");
                                    Bitmap bitmap2 = null;
                                    try {
                                        InputStream input2 = new URL(imgURL2).openStream();
                                        bitmap2 = BitmapFactory.decodeStream(input2);
                                        input2.close();
                                        // Has image.
                                            Log.d("FutabaUSA", "Has img");
                                    }catch (Exception e){
                                        Log.e("FutabaUSA Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap2;
                                    finishedImages.add(bitmap2);

                                }else{
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }

                                break;
                            }

                            // Price is span.money at the loop index among the new-price spans, and
                            // the title is the text of all links inside h2.name across every
                            // div.row.
                            case "Ummagawd": {

                                doc = Jsoup.connect(itemUrl).get();

                                //Price
                                try {
                                    Elements pricedatas = doc.select("div.price").select("span.amount.price-new");
                                    int size = pricedatas.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 = pricedatas.select("span.money").eq(i);
                                        price =  target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Ummagawd", "Error price");
                                }
                                Log.d("Ummagawd", "Price = "+price);
                                //Title
                                try {
                                    Elements titledata = doc.select("div.row");
                                    int size = titledata.size();
                                    for(int i = 0; i <size;i++){

                                        Elements target5 =  titledata.select("h2.name").select("a");
                                        title = target5.text();
                                    }
                                }catch (NullPointerException ex){
                                    Log.d("Ummagawd", "Error Title");
                                }
                                Log.d("Ummagawd", "Title = "+title);
                                // The picture is the first lazy shop_single image in the
                                // left-thumbnail gallery; its scheme-relative src gets "https:" in
                                // front.
                                Element target9 =  doc.select("div.product-images-content.design-thumbnail-left").select("img.lazy.attachment-shop_single.size-shop_single").first();

                                if(target9 != null){
                                    String imgURL9 = "https:"+target9.attr("src");
                                    Bitmap bitmap9 = null;
                                    try {
                                        InputStream input9 = new URL(imgURL9).openStream();
                                        bitmap9 = BitmapFactory.decodeStream(input9);
                                        input9.close();
                                        // Has image.
                                            Log.d("Ummagawd", "Has img");
                                    }catch (Exception e){
                                        Log.e("Ummagawd Error", e.getMessage());
                                        e.printStackTrace();
                                    }
                                    finalBmp  = bitmap9;

                                    finishedImages.add(bitmap9);

                                }else {
                                    imageChange=false;
                                    if (isVisible()){
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.no_img);
                                        finishedImages.add(icon);
                                        Log.d("DEBUGING IN","Bitmap");
                                    }else{
                                        finishedImages.add(null);
                                        Log.d("DEBUGING IN","null");
                                    }

                                }
                                break;
                            }
                            // This label and any other label not listed fetch nothing and add a
                            // null picture; price and title stay null and are stored as "", so the
                            // part still gets its slot in every finished list.
                            case "Piratframes":
                            default:
                                finishedImages.add(null);
                                break;
                        }

                        // Missing or empty values are stored as "" to keep the price and title
                        // lists in step with finishedImages; checkPriceTotal counts "" as 0.
                        if (price != null && !price.equals("")) {
                            finishedPricetxts.add(price);
                        }else{
                            finishedPricetxts.add("");
                        }
                        if (title != null && !title.equals("")) {
                            finishedTitletxts.add(title);
                        }else{
                            finishedTitletxts.add("");
                        }


                    }



                }
            } catch (IOException e) { // a page could not be loaded: nothing is refreshed, the build stays as loaded
                e.printStackTrace();
                pageFailed=true;
                // clearRefresh also empties imageComponents and sets refresh to false, so the UI
                // step below finds no parts to write and only restores the controls and shows the
                // toast.
                clearRefresh();
            }
                // The results touch views, so they are applied on the UI thread, and only while
                // the fragment is visible, since that step uses getContext, getActivity and
                // getResources.
                if(isVisible()){
                    // runOnUiThread, called from this worker thread, posts the runnable to the
                    // main thread and returns at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // load already added the stored prices of the shown parts; zeroing
                            // here lets each part with a URL add its refreshed price below, so the
                            // total is rebuilt from the new prices.
                            if(refresh==true){
                                price_Total=0.0F;
                            }

                            Log.d("image", "IMAGES : "+finishedImages );
                            Log.d("image", "IMAGES COMP : "+imageComponents );

                            // Reads the current JSON again, on the UI thread, so the pictures and
                            // the refreshed values can be put into it and written back.
                            FileInputStream fis = null;
                            try {
                                fis = getContext().openFileInput(FILE_NAME);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            InputStreamReader inputStreamReader =
                                    new InputStreamReader(fis);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            try {
                                while ((line = bufferedReader.readLine()) != null) {
                                    sb.append(line);
                                }
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // This response will have Json Format String
                            String responce = sb.toString();


                            Gson gson = new Gson();
                            Data data = gson.fromJson(responce, Data.class);
                            // Walks every part label in load's order; null labels, the parts
                            // without a URL, are passed over without using a slot. Labels [Flight
                            // Controller, null, ESC] with two results use slot 0 for the flight
                            // controller and slot 1 for the ESC.
                            for(String imgComp: imageComponents){
                                Log.d("CHECKPRICE", "imageComponents : "+imgComp);

                                // The size check also stops the loop from doing anything when the
                                // refresh left no results.
                                if(imgComp!=null && finishedImages.size()>0){
                                    Log.d("image", "IMAGES IN COMP : "+imgComp );

                                        // Reads a slot only when it exists; indexOfIMG still
                                        // advances below either way.
                                        if(finishedImages.size()>indexOfIMG){
                                            Log.d("CHECKPRICE", "finishedImages.get(indexOfIMG) : "+finishedImages.get(indexOfIMG));

                                            if(finishedImages.get(indexOfIMG)==null){ // its picture did not come: no_img, as when a part is added
                                                finishedImages.set(indexOfIMG, BitmapFactory.decodeResource(getResources(), R.drawable.no_img));
                                            }
                                            // Each picture is saved as Base64 text of a
                                            // quality-100 JPEG under "<part>Image", the same form
                                            // that load and onResume turn back into a bitmap with
                                            // Base64.decode and decodeByteArray.
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            finishedImages.get(indexOfIMG).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                            bitmapImg = finishedImages.get(indexOfIMG);
                                            // decodedImage is set to this bitmap so that
                                            // updateText, called below when refreshing, shows the
                                            // new picture in the row.
                                            decodedImage = finishedImages.get(indexOfIMG);
                                            Log.d("IMAGE", "finishedImages : "+finishedImages);
                                            Log.d("IMAGE", "bitmapImg : "+bitmapImg);

                                            // Every named case does the same: store the picture
                                            // string in data, then when refreshing move the slot's
                                            // price and title into the scratch fields, show them
                                            // with updateText, add the price with checkPriceTotal
                                            // and save price and title through saveRefreshed;
                                            // without refresh only the image view gets the bitmap.
                                            switch(imgComp){
                                                case "Flight Controller":


                                                    // config_Selected cannot change while the task runs,
                                                    // because build switches are ignored until
                                                    // inBackground goes false, so this is the build that
                                                    // load read.
                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        // An empty state means add: a refreshed "$24.99"
                                                        // with "$" as preferred currency adds 24.99 to the
                                                        // total and prints it at once.
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            // saveRefreshed reads the component field set just
                                                            // above to choose the keys, and rereads and rewrites
                                                            // the file on its own.
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        // Without refresh the row keeps its texts and only
                                                        // the picture changes.
                                                        imageflightController.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "ESC":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        // The slot index, not the part position, picks the
                                                        // texts: when the flight controller and ESC are the
                                                        // only parts with a URL, the ESC reads slot 1
                                                        // although it is third in load's order.
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imageesc.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Frame":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imageframe.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Motors":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagemotors.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "VTX":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagevtx.setImageBitmap(bitmapImg);
                                                    }

                                                    break;
                                                case "FPV Camera":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagecamera.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "RX":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagerx.setImageBitmap(bitmapImg);

                                                    }
                                                    break;
                                                case "Buzzer":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagebuzzer.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Transmitter":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagetransmitter.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Goggles":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagegoggles.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "LED":


                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else {
                                                        imageled.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Antenna":

                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imageantenna.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                case "Propeller":

                                                    data.getMap().get(config_Selected).put(imgComp+"Image", encodedImage);
                                                    if(refresh){
                                                        component = imgComp;
                                                        priceText = finishedPricetxts.get(indexOfIMG);
                                                        titleText = finishedTitletxts.get(indexOfIMG);
                                                        updateText();
                                                        checkPriceTotal("",priceText);
                                                        try {
                                                            saveRefreshed(priceText,titleText);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }else{
                                                        imagepropellers.setImageBitmap(bitmapImg);
                                                    }
                                                    break;
                                                default:
                                                    break;

                                            }
                                            if(refresh){ // data was read before saveRefreshed: keep the refreshed price and title
                                                data.getMap().get(config_Selected).put(imgComp+"Price", priceText);
                                                data.getMap().get(config_Selected).put(imgComp+"Title", titleText);
                                            }

                                            // The whole file is rewritten after each part, after
                                            // saveRefreshed's own write, so this copy, with the
                                            // pictures and the refreshed values, is the one that
                                            // remains.
                                            String str = gson.toJson(data);

                                            try {
                                                // openFileOutput with MODE_PRIVATE replaces the
                                                // file's earlier contents; a failed write is only
                                                // printed.
                                                FileOutputStream fos = getActivity().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                                                fos.write(str.getBytes());
                                                fos.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                        // Advances for each non-null part label, whether or not
                                        // its slot existed, keeping the count equal to the parts
                                        // with a URL seen so far.
                                        indexOfIMG++;

                                }
                            }
                            //Clearing
                            clearRefresh();


                            // Undoes load's disabling of the spinner, options button, price info,
                            // containers and refresh button now that the results are in.
                            spinner_config.setEnabled(true);
                            btn_db_config_options.setEnabled(true);
                            price_info_layout.setEnabled(true);
                            progressbar.setVisibility(View.GONE);
                            setEnabledDisabled("enabled");
                            // Shown only when a fetch threw; by then clearRefresh has left nothing
                            // to write.
                            if(pageFailed){
                                Toast.makeText(getContext(), R.string.page_failed, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }else{ // the builder left the screen: the next load starts afresh
                    clearRefresh();
                }
                    // Lets part taps, build switches and onResume's part check run again.
                    inBackground=false;

            return null;
        }
    }




    // A refresh is over: its lists start empty for the next load
    private void clearRefresh(){
        // Clearing refresh here means the next load, from a build switch or a new view, just fills
        // the input lists and empties them again without starting a task.
        refresh=false;
        finishedTitletxts.clear();
        finishedPricetxts.clear();
        finishedImages.clear();
        imageURLs.clear();
        imageComponents.clear();
        imageShops.clear();
    }

    /**
     * Gson model of the whole file: one map from build key ("Build 1" to "Build 5") to a flat map
     * of strings whose keys join a part label and a field, such as "ESCPrice" → "$24.99",
     * "ESCTitle", "ESCURL", "ESCShop" or "ESCImage" holding Base64 JPEG text.
     */
    public class Data{
        private Map<String,Map<String,String>> map;

        public Data(){

        }

        /**
         * Used by load to wrap the first-run builds before they are serialized.
         */
        public Data(Map<String,Map<String,String>> map) {
            this.map = map;
        }

        public Map<String,Map<String,String>> getMap() {
            return map;
        }

        public void setMap(Map<String,Map<String,String>> map) {
            this.map = map;
        }
    }

    /**
     * Reads the selected build from the JSON file, creating the file with five near-empty builds
     * first if it is missing, and shows every part whose price, title, URL and shop are all
     * stored, adding each such price to a freshly zeroed total. For every part it appends URL,
     * shop and label to the parallel lists; with refresh set it disables the controls and starts
     * db_Refresh on them, otherwise it empties them again. It runs on the UI thread and throws
     * IOException when the file cannot be read.
     */
    public void load() throws IOException {

        progressbar.setVisibility(View.VISIBLE);
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place openFileInput and openFileOutput use, so exists() tells whether the file still has
        // to be created.
        File file = getContext().getFileStreamPath(FILE_NAME);

        Log.d("JSONload", "File "+file.exists()+"  FileN : "+FILE_NAME);

        // First run: each of the five builds holds only "Frame" → "", so no part shows until one
        // is saved with price, title, URL and shop.
        if(file.exists() == false){



            Map<String,String> componentsMap = new HashMap<String,String>();
            componentsMap.put("Frame","");


            // The same inner map object is put five times, but Gson writes each build out in full,
            // so after reading back every build has its own map.
            Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
            buildsMap.put("Build 1",componentsMap);
            buildsMap.put("Build 2",componentsMap);
            buildsMap.put("Build 3",componentsMap);
            buildsMap.put("Build 4",componentsMap);
            buildsMap.put("Build 5",componentsMap);


            Data batchdata = new Data(buildsMap);
            Gson gson = new Gson();
            String json = gson.toJson(batchdata);




            try {



                // A failed write is only printed; openFileInput below then throws
                // FileNotFoundException, an IOException, to the caller.
                FileOutputStream fos = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                fos.write(json.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("JSONCreate", "Created File");
        }

        String responce;
        // readLine strips line breaks and the lines are joined with no separator, which leaves
        // Gson's single-line output unchanged.
        FileInputStream fis = getContext().openFileInput(FILE_NAME);
        InputStreamReader inputStreamReader =
                new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        // This response will have Json Format String
        responce = sb.toString();
        Log.d("JSONload", responce);

        if(responce.contains("Build 1")){
            Log.d("JSONContain", "config1 TRUE");
        }

        Log.d("JSONContain", responce.contains("config1")+"config1 ?");
        Log.d("JSONContain", "config2 ? "+responce.contains("config2"));
        Gson gson = new Gson();
        Data data = gson.fromJson(responce, Data.class);


        // Fixed part order: it sets the order of the parallel lists and so the order in which the
        // refresh step fetches and writes results. The labels must match the file keys and the
        // switch cases used elsewhere.
        List<String> componentArray = Arrays.asList("Flight Controller","Frame","ESC","Motors","VTX","FPV Camera","RX","Buzzer","Transmitter","Goggles","LED","Antenna","Propeller");
        List<String> componentNames = new ArrayList<>();
        componentNames.addAll(componentArray);

        List<String> shopArray = Arrays.asList("Drone FPV Racer","GetFPV","DroneRacingParts","FpvFly");
        List<String> shopsNames = new ArrayList<>();
        shopsNames.addAll(shopArray);

            if(!responce.contains("Build 1")){
                Map<String,String> componentsMap = new HashMap<String,String>();
                componentsMap.put("Frame","");


                Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
                buildsMap.put("Build 1",componentsMap);
                Log.d("JSONCreate", "Added Config1");
            }



            if(!responce.contains("Build 2")){
                Map<String,String> componentsMap = new HashMap<String,String>();
                componentsMap.put("Frame","");


                Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
                buildsMap.put("Build 2",componentsMap);
                Log.d("JSONCreate", "Added Config2");
            }

        if(!responce.contains("Build 3")){
            Map<String,String> componentsMap = new HashMap<String,String>();
            componentsMap.put("Frame","");


            Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
            buildsMap.put("Build 3",componentsMap);
            Log.d("JSONCreate", "Added Config3");
        }

        if(!responce.contains("Build 4")){
            Map<String,String> componentsMap = new HashMap<String,String>();
            componentsMap.put("Frame","");


            Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
            buildsMap.put("Build 4",componentsMap);
            Log.d("JSONCreate", "Added Config4");
        }

        if(!responce.contains("Build 5")){
            Map<String,String> componentsMap = new HashMap<String,String>();
            componentsMap.put("Frame","");


            Map<String,Map<String,String>> buildsMap = new HashMap<String,Map<String,String>>();
            buildsMap.put("Build 5",componentsMap);

            Log.d("JSONCreate", "Added Config5");
        }


        // The total is rebuilt on every load from the parts that get shown.
        price_Total=0.0F;
        for (int i = 0; i < componentNames.size(); i++) {
            // Keys join the label and the field, such as "Flight ControllerPrice"; a missing key
            // gives null.
            priceText = data.getMap().get(config_Selected).get(componentNames.get(i)+"Price");
            titleText = data.getMap().get(config_Selected).get(componentNames.get(i)+"Title");
            componentURL = data.getMap().get(config_Selected).get(componentNames.get(i)+"URL");
            shop = data.getMap().get(config_Selected).get(componentNames.get(i)+"Shop");
            base64Image  = data.getMap().get(config_Selected).get(componentNames.get(i)+"Image");
            component = componentNames.get(i);
            Log.d("COMP","Component = "+(component));
            // A stored picture is Base64-decoded back into a bitmap; without one the row gets the
            // logov4 drawable.
            if(base64Image!=null){
                Log.d("BYTE","byteIMG 2 : "+base64Image);
                byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            }else decodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.logov4);

            // Both lists get an entry for every part, null or not, so index i is the i-th label in
            // componentNames.
            imageURLs.add(componentURL);
            imageShops.add(shop);

            // A part without a URL gets a null label, which makes the refresh step skip it; parts
            // with a URL keep their label.
            if(componentURL ==null){
                imageComponents.add(null);

            }else{
                imageComponents.add(component);
                Log.d("imageComponents", "Comp : "+imageComponents);
            }


            Log.d("urls", "imageURLs" + imageURLs.toString());



            // A part shows only when all four values are stored: a part with price "$11.99" and a
            // title but no shop stays hidden and adds nothing to the total.
            if(shop != null && priceText != null && titleText != null && componentURL!=null){
                updateText();
                checkPriceTotal("",priceText);
            }

        }

        // With refresh on, the spinner, options button, price info, content containers and refresh
        // button are disabled and the progress bar stays until the task's UI step restores them;
        // the task then works from the lists just filled.
        if(refresh){
            spinner_config.setEnabled(false);
            btn_db_config_options.setEnabled(false);
            price_info_layout.setEnabled(false);
            setEnabledDisabled("disabled");
            progressbar.setVisibility(View.VISIBLE);
            new db_Refresh().execute();
        }else{
            // Without refresh the lists are emptied, so the next load or onResume starts from
            // empty lists.
            imageURLs.clear();
            imageShops.clear();
            imageComponents.clear();
            progressbar.setVisibility(View.GONE);
        }

    }




    /**
     * Writes priceText, titleText and decodedImage into the row named by component and makes its
     * content container visible. Callers set all four fields first; a null or unknown component
     * changes nothing, and the total is not touched.
     */
    public void updateText(){

        Log.d("IN", "URL : "+priceText);
        if(component!=null){
            switch(component){
                case "Flight Controller":
                    priceflightControllerTV.setText(priceText);
                    titleflightControllerTV.setText(titleText);
                    imageflightController.setImageBitmap(decodedImage);
                    layoutContflightController.setVisibility(View.VISIBLE);

                    break;
                case "ESC":
                    priceescTV.setText(priceText);
                    titleescTV.setText(titleText);
                    imageesc.setImageBitmap(decodedImage);
                    layoutContesc.setVisibility(View.VISIBLE);

                    break;
                case "Frame":
                    priceframeTV.setText(priceText);
                    titleframeTV.setText(titleText);
                    imageframe.setImageBitmap(decodedImage);
                    layoutContframe.setVisibility(View.VISIBLE);

                    break;
                case "Motors":
                    pricemotorsTV.setText(priceText);
                    titlemotorsTV.setText(titleText);
                    imagemotors.setImageBitmap(decodedImage);
                    layoutContmotors.setVisibility(View.VISIBLE);

                    break;
                case "VTX":
                    pricevtxTV.setText(priceText);
                    titlevtxTV.setText(titleText);
                    imagevtx.setImageBitmap(decodedImage);
                    layoutContvtx.setVisibility(View.VISIBLE);

                    break;
                case "FPV Camera":
                    pricecameraTV.setText(priceText);
                    titlecameraTV.setText(titleText);
                    imagecamera.setImageBitmap(decodedImage);
                    layoutContcamera.setVisibility(View.VISIBLE);

                    break;
                case "RX":
                    pricerxTV.setText(priceText);
                    titlerxTV.setText(titleText);
                    imagerx.setImageBitmap(decodedImage);
                    layoutContrx.setVisibility(View.VISIBLE);

                    break;
                case "Buzzer":
                    pricebuzzerTV.setText(priceText);
                    titlebuzzerTV.setText(titleText);
                    imagebuzzer.setImageBitmap(decodedImage);
                    layoutContbuzzer.setVisibility(View.VISIBLE);

                    break;
                case "Transmitter":
                    pricetransmitterTV.setText(priceText);
                    titletransmitterTV.setText(titleText);
                    imagetransmitter.setImageBitmap(decodedImage);
                    layoutConttransmitter.setVisibility(View.VISIBLE);

                    break;
                case "Goggles":
                    pricegogglesTV.setText(priceText);
                    titlegogglesTV.setText(titleText);
                    imagegoggles.setImageBitmap(decodedImage);
                    layoutContgoggles.setVisibility(View.VISIBLE);

                    break;
                case "LED":
                    priceledTV.setText(priceText);
                    titleledTV.setText(titleText);
                    imageled.setImageBitmap(decodedImage);
                    layoutContled.setVisibility(View.VISIBLE);

                    break;
                case "Antenna":
                    priceantennaTV.setText(priceText);
                    titleantennaTV.setText(titleText);
                    imageantenna.setImageBitmap(decodedImage);
                    layoutContantenna.setVisibility(View.VISIBLE);

                    break;
                case "Propeller":
                    pricepropellersTV.setText(priceText);
                    titlepropellersTV.setText(titleText);
                    imagepropellers.setImageBitmap(decodedImage);
                    layoutContpropellers.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;

            }

        }

    }

    /**
     * Hides the content container of the part named by component; its texts, its picture and the
     * total stay as they are.
     */
    public void closeLayout(){

        Log.d("IN", "URL : "+priceText);
        if(component!=null){
            switch(component){
                case "Flight Controller":
                    layoutContflightController.setVisibility(View.GONE);

                    break;
                case "ESC":
                    layoutContesc.setVisibility(View.GONE);

                    break;
                case "Frame":
                    layoutContframe.setVisibility(View.GONE);

                    break;
                case "Motors":
                    layoutContmotors.setVisibility(View.GONE);

                    break;
                case "VTX":
                    layoutContvtx.setVisibility(View.GONE);

                    break;
                case "FPV Camera":
                    layoutContcamera.setVisibility(View.GONE);

                    break;
                case "RX":
                    layoutContrx.setVisibility(View.GONE);

                    break;
                case "Buzzer":
                    layoutContbuzzer.setVisibility(View.GONE);

                    break;
                case "Transmitter":
                    layoutConttransmitter.setVisibility(View.GONE);

                    break;
                case "Goggles":
                    layoutContgoggles.setVisibility(View.GONE);

                    break;
                case "LED":
                    layoutContled.setVisibility(View.GONE);

                    break;
                case "Antenna":
                    layoutContantenna.setVisibility(View.GONE);

                    break;
                case "Propeller":
                    layoutContpropellers.setVisibility(View.GONE);

                    break;
                default:
                    break;

            }

        }


    }

    /**
     * Runs for each spinner selection, including the one the spinner reports after it is first
     * laid out, which firstLoad skips because onCreateView already schedules a load. Later
     * selections clear the rows and the total and reload the chosen build, unless a refresh is
     * running.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(adapterView, "scaleX", 1.2f);
        scaleDown.setDuration(100);
        scaleDown.reverse();
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(adapterView, "scaleY", 1.2f);
        scaleDown2.setDuration(100);
        scaleDown2.reverse();

        // The item's text is used as the build key, so spinner entries must read exactly "Build 1"
        // to "Build 5" to be accepted below.
        String str = adapterView.getSelectedItem().toString();

        if(firstLoad==true){

            firstLoad=false;
        }else {

            // During a refresh the selection is ignored and config_Selected keeps the build being
            // refreshed.
            if(inBackground==false) {
                price_Total = 0.0F;
                db_total_price.setText(String.valueOf(0.0F));
                resetUI();
                // Only the five known keys change config_Selected; any other text leaves the
                // previous build, which is then reloaded.
                switch (str) {
                    case "Build 1":
                        config_Selected = str;
                        break;
                    case "Build 2":
                        config_Selected = str;
                        break;
                    case "Build 3":
                        config_Selected = str;
                        break;
                    case "Build 4":
                        config_Selected = str;

                        break;
                    case "Build 5":
                        config_Selected = str;

                        break;
                    default:
                        break;
                }
                progressbar.setVisibility(View.VISIBLE);

                try {
                    load();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    private class FirstLoad extends  AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                load();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * Boxed flag that onResume unboxes; onCreateView sets it before the first onResume for the
     * view.
     */
    Boolean fragLoaded;

//Resume

    @Override
    public void onResume() {
        // On each resume after the first for this view, reads the file for the part last tapped
        // and brings its row and the total into line with what is stored: an emptied build clears
        // everything and may show the ad, a changed price swaps the old price for the new one in
        // the total, and a part whose title, URL and shop are gone is hidden and its price zeroed.
        // Otherwise the input lists are cleared and the ad is offered on a 1-in-20 draw.
        super.onResume();
        if(fragLoaded && !inBackground) { // a running refresh reads the lists and shows the build when done
        try {
        // The file is read on the UI thread; any IOException here skips the whole check and leaves
        // the tags as they are.
        FileInputStream fis = getContext().openFileInput(FILE_NAME);
        InputStreamReader inputStreamReader =
                new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        // This response will have Json Format String
        String responce = sb.toString();


        Gson gson = new Gson();
        Data data = gson.fromJson(responce, Data.class);

            // After a resume without a new tap taggedComponent is "" (blanked below) or still
            // null, so the keys become "Price" or "nullPrice" and every lookup gives null, which
            // leads to the last branch unless the build is empty.
            priceText = data.getMap().get(config_Selected).get(taggedComponent+"Price");
            titleText = data.getMap().get(config_Selected).get(taggedComponent+"Title");
            component = taggedComponent;
            componentURL = data.getMap().get(config_Selected).get(taggedComponent+"URL");
            shop = data.getMap().get(config_Selected).get(taggedComponent+"Shop");
            base64Image  = data.getMap().get(config_Selected).get(taggedComponent+"Image");


            // Same decoding as in load; decodedImage is what updateText shows in the changed-price
            // branch.
            if(base64Image!=null){
                Log.d("BYTE","byteIMG 2 : "+base64Image);
                byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            }else decodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.logov4);


            // One entry is added to each input list for the tapped part; the emptied-build,
            // removed-part and last branches clear them again.
            imageURLs.add(componentURL);
            imageShops.add(shop);

            imageComponents.add(taggedComponent);

        // A build map with no keys at all counts as a cleared build: rows, lists and total are
        // reset.
        if(data.getMap().get(config_Selected).isEmpty()){
            Log.d("PRICEINFO","priceText 1 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
            resetUI();
            price_Total=0.0F;
            db_total_price.setText(String.valueOf(0.0F));
            Log.d("PRICEINFO","priceText 1 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
            imageComponents.clear();
            imageURLs.clear();
            imageShops.clear();

            // The ad is shown only if one has loaded; otherwise the moment is just logged.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            } else {

                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        }else{

            // Changed price with complete data: the old shown price is subtracted and the stored
            // one added. With a total of 100, a row that showed "$20.00" and a file holding
            // "$25.00", the total goes to 80, then 105, printed "105$" with "$" preferred. A newly
            // added part has priceSelect "", which subtracts 0.
            if(priceText!=null && !priceText.equals(priceSelect) && titleText!=null && componentURL!=null && shop!=null){
                Log.d("PRICEINFO","priceText 2 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
                checkPriceTotal("sub",priceSelect);
                Log.d("PRICEINFO","priceText 2 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
                checkPriceTotal("",priceText);
                updateText();
            }else if(priceText!=null && priceText.equals(priceSelect) && titleText==null && componentURL==null && shop==null){
                Log.d("RESUME", priceText+titleText+componentURL+shop);
                Log.d("PRICEINFO","priceText 3 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
                checkPriceTotal("sub",priceText);
                Log.d("PRICEINFO","priceText 3 : "+priceText+"    priceSelect : "+priceSelect+" price tot : "+price_Total);
                closeLayout();
                imageComponents.clear();
                imageURLs.clear();
                imageShops.clear();
                // data was read at the start of onResume, so this write is based on the file as it
                // was then.
                data.getMap().get(config_Selected).put(taggedComponent+"Price", "0");
                String str = gson.toJson(data);

                try {
                    FileOutputStream fos = getActivity().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                    fos.write(str.getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveRefreshed(null,null);
                // The row's price text becomes "0", which priceSelect copies on the next tap of
                // this part.
                switch (component){
                    case "Flight Controller":
                        priceflightControllerTV.setText("0");
                        break;
                    case "ESC":
                        priceescTV.setText("0");
                        break;
                    case "Frame":
                        priceframeTV.setText("0");
                        break;
                    case "Motors":
                        pricemotorsTV.setText("0");
                        break;
                    case "VTX":
                        pricevtxTV.setText("0");
                        break;
                    case "FPV Camera":
                        pricecameraTV.setText("0");
                        break;
                    case "RX":
                        pricerxTV.setText("0");
                        break;
                    case "Buzzer":
                        pricebuzzerTV.setText("0");
                        break;
                    case "Transmitter":
                        pricetransmitterTV.setText("0");
                        break;
                    case "Goggles":
                        pricegogglesTV.setText("0");
                        break;
                    case "LED":
                        priceledTV.setText("0");
                        break;
                    case "Antenna":
                        priceantennaTV.setText("0");
                        break;
                    case "Propeller":
                        pricepropellersTV.setText("0");
                        break;
                    default:
                        break;
                }



            }

            else{
                // Unchanged part or no tap: nothing to adjust. nextInt(20) gives 0 to 19, so the
                // ad is offered on about one such resume in twenty, when the draw is 10.
                imageComponents.clear();
                imageURLs.clear();
                imageShops.clear();
                Random random = new Random();
                int result = random.nextInt(20);
                if(result==10){

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.d("AD Inter", "The interstitial ad wasn't ready yet.");
                    }

                }
            }
        }

            // Blanked so that a later resume without a new tap does not redo this part's
            // adjustment.
            taggedComponent ="";
            priceSelect ="";

        } catch (IOException e) {
            e.printStackTrace();
          }
        }else{
            // First resume after onCreateView: the delayed load fills the rows, so only the flag
            // is set.
            fragLoaded=true;
        }

    }


    /**
     * Empties every price and title text, removes every picture and hides every content container.
     * It leaves price_Total, the total view and the file untouched, so callers zero the total
     * themselves when needed.
     */
    public void resetUI() {

        TextView [] textViews = new TextView[] {priceframeTV, priceflightControllerTV, priceescTV, pricemotorsTV,
                pricevtxTV, pricecameraTV, pricerxTV, pricebuzzerTV, pricetransmitterTV,
                pricegogglesTV, priceledTV, priceantennaTV, pricepropellersTV, titleframeTV,
                titleflightControllerTV, titleescTV, titlemotorsTV, titlevtxTV, titlecameraTV,
                titlerxTV, titlebuzzerTV, titletransmitterTV, titlegogglesTV, titleledTV,
                titleantennaTV, titlepropellersTV};

        ImageView [] imageViews = new ImageView[]{imageframe, imageflightController, imageesc, imagemotors,
                imagevtx, imagecamera, imagerx, imagebuzzer, imagetransmitter, imagegoggles,
                imageled, imageantenna, imagepropellers};

        LinearLayout [] layouts = new LinearLayout[]{layoutContframe, layoutContflightController, layoutContesc, layoutContmotors,
                layoutContvtx, layoutContcamera, layoutContrx, layoutContbuzzer, layoutConttransmitter, layoutContgoggles, layoutContled,
                layoutContantenna, layoutContpropellers};

        for (int i = 0; i < textViews.length; i++){
            textViews[i].setText("");
        }
        for (int i = 0; i < imageViews.length; i++){
            imageViews[i].setImageDrawable(null);
        }
        for (int i = 0; i < layouts.length; i++){
            layouts[i].setVisibility(View.GONE);
        }


    }



    /**
     * Adds the amount in priceString to price_Total, or subtracts it when state is "sub", after
     * converting it into the preferred currency, then prints the total followed by that currency's
     * symbol. The number is built from the digits, with '.' and ',' both read as separators and
     * only the last one kept as decimal point; the source currency is the last €, $ or £ sign in
     * the text. priceString must not be null, since equals is called on it.
     */
    public void checkPriceTotal(String state,String priceString){
        Log.d("CHECKPRICE", "priceString : "+priceString);
        String finalPriceFixed;

        List<String> validCharset = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9","." ,",");
        Boolean valid;
        valid= true;
        String convert;

        // Read on every call, so a changed preference applies to the next price added; earlier
        // additions keep the currency they were converted into.
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        convert = prefs.getString("currency" , "$");

        // The text "null" and the empty string count as 0, so an unknown price leaves the total as
        // it is but still reprints it.
        if(priceString.equals("null") || priceString.equals("")){
            priceString="0";
        }

        char[] h = priceString.toCharArray();

        String finPrice="";
        String currency = "";
        int size =0;
        // First pass: keeps digits, turns each ',' or '.' into '.', counts them in size and drops
        // every other character. "1.299,99 €" gives "1.299.99" with size 2 and currency "€".
        for ( char hex: h ){
            if(validCharset.contains(String.valueOf(hex))){
                if(String.valueOf(hex).equals(",") ||  String.valueOf(hex).equals(".")){
                    finPrice =  finPrice + ".";
                    size++;
                }else{
                    finPrice =  finPrice + String.valueOf(hex);
                }
            }
            Log.d("Currency : ", String.valueOf(hex));


            // The currency is taken from whichever of the three signs appears last; text with none
            // of them is added without conversion.
            switch ( String.valueOf(hex)){
                case "€":
                    currency="€";
                    break;
                case "$":
                    currency="$";
                    break;
                case "£":
                    currency="£";
                    break;
                default:
                    break;
            }

        }
        Log.d("PRICE LOG Before","Size : "+size+" Price : "+finPrice );

        // Keep only the last separator as decimal point, drop the others
        char[] finPrice2 = finPrice.toCharArray();
        // Second pass: each '.' lowers size and only the one met while size is 1, the last, is
        // kept. For "1.299.99" with size 2 the first '.' is dropped (size 2 → 1) and the second
        // kept, giving "1299.99".
        String priceFin="";
        for(char hex : finPrice2){
            if(validCharset.contains(String.valueOf(hex))){

                if(String.valueOf(hex).equals(".") && valid){
                    if(size==1){
                        priceFin =  priceFin + ".";
                    }
                    size--;
                }else{
                    priceFin =  priceFin + String.valueOf(hex);
                }
            }

        }


        // Empty after filtering, as for text with no digits or separators: the total and its
        // display stay as they are.
        if(priceFin==null||priceFin.equals("")){

        }else{
            priceFin.trim();
            Log.d("PRICE LOG","Price : "+priceFin );

            //Currency exchange
            float finalNumPrice = Float.parseFloat(priceFin);
            // Converts between the three signs with a fixed factor per pair; "€20" with "$"
            // preferred becomes 20 × 1.13 = 22.6. A price already in the preferred currency, or
            // with a preference outside these three signs, is used unchanged.
            switch (currency){
                case "€":
                    if(convert.equals("£")){
                        finalNumPrice = (float)(finalNumPrice*0.91);
                    }else if(convert.equals("$")){
                        finalNumPrice = (float)(finalNumPrice*1.13);
                    }
                    break;
                case "$":
                    if(convert.equals("€")){
                        finalNumPrice = (float)(finalNumPrice*0.88);
                    }else if(convert.equals("£")){
                        finalNumPrice = (float)(finalNumPrice*0.8);
                    }
                    break;
                case "£":
                    if(convert.equals("€")){
                        finalNumPrice = (float)(finalNumPrice*1.1);
                    }else if(convert.equals("$")){
                        finalNumPrice = (float)(finalNumPrice*1.25);
                    }
                    break;
                default:
                    break;
            }

            // Any state other than "sub" adds; callers pass "" for adding.
            if(state.equals("sub")){
                price_Total = price_Total - finalNumPrice;
            }else{
                price_Total = price_Total + finalNumPrice;
            }

            // At most two fraction digits, with the default locale's grouping and decimal marks:
            // 1299.99 prints as "1,299.99" in an English locale and 22.6 as "22.6"; the preferred
            // symbol follows with no space.
            DecimalFormat format = new DecimalFormat();
            format.setMaximumFractionDigits(2);


            String strOfTOTDouble;
            strOfTOTDouble = format.format(price_Total);

            finalPriceFixed = strOfTOTDouble+convert;
            db_total_price.setText(finalPriceFixed);
        }


    }
    /**
     * Turns the thirteen content containers and the refresh button on or off together; any text
     * other than "enabled" or "disabled" does nothing. The outer rows that carry the part
     * listeners are not changed here; those listeners check inBackground instead.
     */
    public void setEnabledDisabled(String setState){
        if(setState.equals("enabled")){
            layoutContpropellers.setEnabled(true);
            layoutContantenna.setEnabled(true);
            layoutContled.setEnabled(true);
            layoutContgoggles.setEnabled(true);
            layoutConttransmitter.setEnabled(true);
            layoutContbuzzer.setEnabled(true);
            layoutContrx.setEnabled(true);
            layoutContcamera.setEnabled(true);
            layoutContvtx.setEnabled(true);
            layoutContmotors.setEnabled(true);
            layoutContframe.setEnabled(true);
            layoutContesc.setEnabled(true);
            layoutContflightController.setEnabled(true);

            refreshBtn.setEnabled(true);

        }else if(setState.equals("disabled")){
            layoutContpropellers.setEnabled(false);
            layoutContantenna.setEnabled(false);
            layoutContled.setEnabled(false);
            layoutContgoggles.setEnabled(false);
            layoutConttransmitter.setEnabled(false);
            layoutContbuzzer.setEnabled(false);
            layoutContrx.setEnabled(false);
            layoutContcamera.setEnabled(false);
            layoutContvtx.setEnabled(false);
            layoutContmotors.setEnabled(false);
            layoutContframe.setEnabled(false);
            layoutContesc.setEnabled(false);
            layoutContflightController.setEnabled(false);

            refreshBtn.setEnabled(false);
        }

    }
    /**
     * Sets the selected build's "<component>Price" and "<component>Title" in the file, where
     * component is the field set by the caller, not a parameter, and null values are put as they
     * are. It throws IOException when the file cannot be opened or read; a failed write is only
     * printed.
     */
    public void saveRefreshed(String price, String title) throws IOException {
        String responce;


        FileInputStream fis = getContext().openFileInput(FILE_NAME);
        InputStreamReader inputStreamReader =
                new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        // This response will have Json Format String
        responce = sb.toString();
        Log.d("JSONloading", responce);
        Gson gson = new Gson();
        Data data = gson.fromJson(responce, Data.class);
        Log.d("CONF","conf : "+config_Selected);
            // config_Selected must name a build in the file, or the put on the missing map throws.
            data.getMap().get(config_Selected).put(component+"Price", price);
        data.getMap().get(config_Selected).put(component+"Title", title);
        String item_data = gson.toJson(data);
        Log.d("JSONloadingTWO", responce);
        try {
            FileOutputStream fos = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            fos.write(item_data.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JSON", item_data);

    }

    /**
     * Hides every content container and shows a zero total with a dollar sign, without touching
     * the file, price_Total or the texts.
     */
    public void setVideoMode(){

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
        db_total_price.setText("0"+" $");

    }

    /**
     * Fills one row by label: the first four labels get fixed price and title texts and a fixed
     * total, the other labels copy the priceText and titleText fields. The fixed totals are
     * running sums in the order Frame, Flight Controller, ESC, Motors: 42.99, + 19.99 = 62.98, +
     * 24.99 = 87.97, + 11.99 = 99.96. Nothing is read from or written to the file.
     */
    public void videoMode(String datas){

        switch(datas){
            case "Flight Controller":
                priceflightControllerTV.setText("$19.99");
                titleflightControllerTV.setText("Mamba F405 Flight Controller MK2");
                layoutContflightController.setVisibility(View.VISIBLE);
                db_total_price.setText("62.98"+" $");

                break;
            case "ESC":
                priceescTV.setText("$24.99");
                titleescTV.setText("Mamba F40 MK2 4IN1 ESC 6s ");
                layoutContesc.setVisibility(View.VISIBLE);
                db_total_price.setText("87.97"+" $");

                break;
            case "Frame":
                priceframeTV.setText("$42.99");
                titleframeTV.setText("XL5 V4 True X FPV Frame");
                layoutContframe.setVisibility(View.VISIBLE);
                db_total_price.setText("42.99"+" $");
                break;
            case "Motors":
                pricemotorsTV.setText("$11.99");
                titlemotorsTV.setText("Emax ECO Series 2207 6s 1900KV");
                // Only the motors row also gets a picture, the motor drawable.
                imagemotors.setImageResource(R.drawable.motor);
                layoutContmotors.setVisibility(View.VISIBLE);
                db_total_price.setText("99.96"+" $");
                break;
            case "VTX":
                pricevtxTV.setText(priceText);
                titlevtxTV.setText(titleText);
                layoutContvtx.setVisibility(View.VISIBLE);

                break;
            case "FPV Camera":
                pricecameraTV.setText(priceText);
                titlecameraTV.setText(titleText);
                layoutContcamera.setVisibility(View.VISIBLE);

                break;
            case "RX":
                pricerxTV.setText(priceText);
                titlerxTV.setText(titleText);
                layoutContrx.setVisibility(View.VISIBLE);

                break;
            case "Buzzer":
                pricebuzzerTV.setText(priceText);
                titlebuzzerTV.setText(titleText);
                layoutContbuzzer.setVisibility(View.VISIBLE);

                break;
            case "Transmitter":
                pricetransmitterTV.setText(priceText);
                titletransmitterTV.setText(titleText);
                layoutConttransmitter.setVisibility(View.VISIBLE);

                break;
            case "Goggles":
                pricegogglesTV.setText(priceText);
                titlegogglesTV.setText(titleText);
                layoutContgoggles.setVisibility(View.VISIBLE);

                break;
            case "LED":
                priceledTV.setText(priceText);
                titleledTV.setText(titleText);
                layoutContled.setVisibility(View.VISIBLE);

                break;
            case "Antenna":
                priceantennaTV.setText(priceText);
                titleantennaTV.setText(titleText);
                layoutContantenna.setVisibility(View.VISIBLE);

                break;
            case "Propeller":
                pricepropellersTV.setText(priceText);
                titlepropellersTV.setText(titleText);
                layoutContpropellers.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Required by the listener interface; a cleared selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }



}
