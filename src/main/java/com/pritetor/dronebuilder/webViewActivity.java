/*
 * Shows a shop's product search in an in-app browser window sized like a dialog, and when the user
 * presses the button on a product page it scrapes that page's price, title and main image and
 * saves them into the chosen build configuration inside a JSON file in app storage. onCreate reads
 * the component, shop and configuration extras, builds the shop's start URL and loads it. The
 * button stores the WebView's current URL in itemUrl and starts ScrapeSelectedItem. That task
 * fetches the page again with Jsoup on a worker thread, fills its own price and title fields and
 * the activity's finalBmp, then returns to the UI thread, where load merges the values into the
 * JSON file, may show an interstitial ad and closes the activity. Because these steps share
 * itemUrl, finalBmp and the extras, the button stays disabled while a scrape runs and is
 * re-enabled after a save or a failed fetch.
 */
package com.pritetor.dronebuilder;

import static android.content.ContentValues.TAG;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class webViewActivity extends AppCompatActivity {
    /**
     * App-private file holding every saved configuration as JSON; load reads it whole, changes one
     * configuration entry and writes it back under the same name, so the file must already exist
     * and contain that configuration before a product can be saved.
     */
    private static final String FILE_NAME = "jsonfile8.txt";
    private WebView webView;
    /**
     * Start page for the WebView, chosen from the SHOP extra in onCreate; it stays null when the
     * shop key matches no case of the switch.
     */
    String webViewUrl;
    /**
     * Page the user is on when pressing the button; written on the UI thread, read by the
     * background scrape as the URL to fetch, and finally stored by load as the product link, with
     * an extra query parameter for one shop.
     */
    String itemUrl;
    /**
     * Key of the configuration inside the JSON map that load updates; the map must already contain
     * this key.
     */
    String config_Selected;
    /**
     * Component kind from the caller; it is both the search text in the shop URL and the prefix of
     * every key load writes, so a component of Motor gives MotorPrice, MotorTitle, MotorShop,
     * MotorImage and MotorURL.
     */
    String component;
    /**
     * Shop key that picks both the start URL in onCreate and the scraping branch in the background
     * task; it must be non-null, because a switch on a null String throws a NullPointerException.
     */
    String shop;
    String confTot;
    int tot;

    /**
     * Disabled while a scrape is running, so only one task at a time writes price, title and
     * finalBmp.
     */
    Button selectItemBtn;

    ArrayList<Bitmap> finishedImages = new ArrayList<>();
    /**
     * Product image decoded by the background task; load substitutes the no_img drawable when it
     * is still null, which happens when no image element matched, the download threw, or the bytes
     * could not be decoded. It is not cleared between tasks.
     */
    Bitmap finalBmp;

    /**
     * Set by the load callback once an interstitial is ready and cleared on failure; load shows it
     * only when it is non-null, so a save before the ad has loaded just skips it.
     */
    private InterstitialAd mInterstitialAd;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);


        //HIDE ACTIONBAR
        try {
            // getSupportActionBar returns null when the theme has no action bar; the empty catch
            // turns that case into a no-op instead of a crash.
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        //AD
        AdRequest adRequest = new AdRequest.Builder().build();
        // The SDK is started with an empty completion listener, and the interstitial request below
        // is issued right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Prepare the interstitial ad
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Keeping the loaded ad in a field lets load decide later, after a product
                        // is saved, whether to show it.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // With the field null, load logs that the ad was not ready instead of
                        // calling show.
                        mInterstitialAd = null;
                    }
                });


        //SET WINDOW SIZE
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the screen size in pixels so the window can be sized relative to it.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Shrinks the window to 90% of each screen dimension, truncated to whole pixels; for
        // example a 1080 by 2400 screen gives a 972 by 2160 window.
        getWindow().setLayout((int) (width * .9), (int) (height * .9));
        // The transparent background lets the caller's screen show around the smaller window, so
        // the activity appears as a floating panel.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is centred and then shifted by -20 pixels on the y offset; the changed params
        // only take effect once setAttributes is called on them.
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;
        this.getWindow().setAttributes(params);


        //GET STRING FROM CALLING ACTIVITY
        component = getIntent().getStringExtra("COMPONENT");

        // The COMPONENT, SHOP and CONFIG extras drive everything below; a missing SHOP extra makes
        // the following switch throw.
        shop = getIntent().getStringExtra("SHOP");

        config_Selected = getIntent().getStringExtra("CONFIG");

        // Maps each shop key to its search page with the component appended as the query text as
        // given; a few shops get a fixed home page with no search term, and an unknown key leaves
        // webViewUrl null.
        switch (shop) {
            case "DroneShop":
                webViewUrl = "https://www.droneshop.com/search.php?q=" + component;
                break;
            case "Realacc":
                webViewUrl = "https://www.realacctoy.com/search.html?keywords=" + component;
                break;
            case "Hobbyking":
                webViewUrl = "https://hobbyking.com/fr_fr/catalogsearch/result/?q=" + component;
                break;
            case "GepRC":
                webViewUrl = "https://geprc.com/";
                break;
            case "GensTattu":
                webViewUrl = "https://www.genstattu.com/search.php?search_query=" + component;
                break;
            case "Piratframes":
                webViewUrl = "https://www.piratframes.com/";
                break;
            case "ETHIX":
                webViewUrl = "https://ethixltd.com/?product_cat=&s=" + component + "&post_type=product";
                break;
            case "RacerStar":
                webViewUrl = "https://www.racerstar.com/search.html?keywords=" + component;
                break;
            case "TBS":
                webViewUrl = "https://www.team-blacksheep.com/shop/q:" + component;
                break;
            case "DroneRacingParts":
                webViewUrl = "https://www.droneracingparts.com/search?type=article%2Cpage%2Cproduct&q=" + component + "*";
                break;
            case "Emax":
                webViewUrl = "https://emaxmodel.com/search?q=" + component + "&type=product";
                break;
            case "iFlight":
                webViewUrl = "https://shop.iflight-rc.com/index.php?search=" + component + "&submit_search=&route=product%2Fsearch";
                break;
            case "Eachine":
                webViewUrl = "https://www.eachine.com/search.html?keywords=" + component;
                break;
            case "Diatone":
                webViewUrl = "https://www.diatone.us/search?type=product&q=" + component;
                break;
            case "StudioSport":
                webViewUrl = "https://www.studiosport.fr/dhtml/resultat_recherche.php?keywords=" + component;
                break;
            case "RunCam":
                webViewUrl = "https://shop.runcam.com/search.php?search_query=" + component + "&Search=";
                break;
            case "Ummagawd":
                webViewUrl = "https://ummagawd.com/search?q=" + component + "&type=product";
                break;
            case "FutabaUSA":
                webViewUrl = "https://futabausa.com/?s=" + component;
                break;
            case "Foxeer":
                webViewUrl = "https://www.foxeer.com/search?keywords=" + component;
                break;
            case "Drone FPV Racer":
                webViewUrl = "https://www.drone-fpv-racer.com/recherche?controller=search&orderby=position&orderway=desc&search_query=" + component + "&submit_search=";
                break;
            case "FpvFly":
                webViewUrl = "https://www.fpv-fly.fr/";
                break;
            case "GetFPV":
                webViewUrl = "https://www.getfpv.com/catalogsearch/result/?q=" + component;
                break;
            default:
                break;
        }

        webView = findViewById(R.id.webView);
        WebViewClient webViewClient = new WebViewClient();
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser, which is what lets getUrl later return the product page the user
        // navigated to.
        webView.setWebViewClient(webViewClient);
        // The page loads asynchronously; the user browses from the search results to a product
        // page before pressing the button.
        webView.loadUrl(webViewUrl);

        // Shop pages built with scripts need this to render; the scrape itself does not read the
        // rendered page, it fetches the same URL again with Jsoup.
        webView.getSettings().setJavaScriptEnabled(true);
        selectItemBtn = findViewById(R.id.select_item_btn);


        selectItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ofFloat with one value animates from the current scale to 1.2, and reverse plays
                // that backwards, so the button pops to 1.2 times its size and shrinks back over
                // 100 ms on both axes.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 1.2f);
                scaleDownX.setDuration(100);
                scaleDownX.reverse();

                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 1.2f);
                scaleDownY.setDuration(100);
                scaleDownY.reverse();


                // The URL is read here on the UI thread because WebView methods must be called
                // there; the worker thread reads the field instead.
                itemUrl = webView.getUrl();

                // The task is started before the button is disabled; it is re-enabled by load
                // after saving or by the task's IOException handler, so repeated taps cannot start
                // overlapping scrapes.
                ScrapeSelectedItem task = new ScrapeSelectedItem();
                task.execute();
                selectItemBtn.setEnabled(false);
            }
        });


    }


    // Scrapes price, title and image of the selected product page
    private class ScrapeSelectedItem extends AsyncTask<Void, Void, Void> {
        /**
         * Filled by the branch for the current shop; a value still null or empty when the branch
         * ends makes the UI step close the activity without saving anything.
         */
        String price;
        String title;
        Document doc;

        Boolean imageChange = true;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                switch (shop) {
                    // Price and title use the text of the whole selection, so several matches are
                    // joined with spaces and no match gives an empty string.
                    case "DroneShop":
                        Log.d("DRONESHOP", "URL : " + itemUrl);
                        doc = Jsoup.connect(itemUrl).get();
                        try {
                            // Elements.select and text do not throw on an empty selection, so this
                            // catch is reached only through a null doc.
                            Elements elements = doc.select("span.special_price");
                            price = elements.text();
                        } catch (NullPointerException e) {
                            Log.d("DRONESHOP", "Error price");
                            finish();
                        }
                        Log.d("DRONESHOP", "price : " + price);
                        try {
                            Elements elements = doc.select("h1");
                            title = elements.text();
                        } catch (NullPointerException e) {
                            Log.d("DRONESHOP", "Error Title");
                            finish();
                        }
                        Log.d("DRONESHOP", "title : " + title);
                        Element mainImgElement = doc.select("#main_image_product").select("img").first();

                        // When no image element matches, finalBmp is left as it was, and load
                        // falls back to the placeholder only if it is null.
                        if (mainImgElement != null) {
                            // The image src here is site-relative, so the shop's host is put in
                            // front to make a URL the java.net.URL constructor accepts.
                            String imageUrl = "https://m.droneshop.com" + mainImgElement.attr("src");
                            Bitmap bitmap = null;
                            try {
                                URL url = new URL(imageUrl);
                                InputStream is = url.openStream();
                                // decodeStream returns null for bytes it cannot decode, and any
                                // exception from opening or reading the stream is logged, so
                                // finalBmp becomes null in both cases and load uses the
                                // placeholder.
                                bitmap = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("DRONESHOP", "Has img");
                            } catch (Exception e) {
                                Log.e("DRONESHOP Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmap;
                        }

                        break;
                    // The title loop runs the same selection on every pass, so title ends as the
                    // joined text of every h1.product_name under the info wrapper, or stays null
                    // when no wrapper matched and the loop never ran.
                    case "Realacc":

                        doc = Jsoup.connect(itemUrl).get();
                        // Price is read from a nested chain inside the right-hand product column;
                        // a missing level anywhere in the chain gives an empty string rather than
                        // an exception.
                        Elements elements4 = doc.select("div.product_right");

                        try {
                            price = elements4.select("div.product_price").select("div.price_box").select("div.price_value_box").select("span.new_price").text();
                        } catch (NullPointerException e) {
                            Log.d("RSRL", "Error Price");
                            finish();
                        }
                        Log.d("RSRL", "Price = " + price);
                        Elements elements5 = doc.select("div.product_info_wrap");
                        try {
                            int size = elements5.size();
                            for (int i = 0; i < size; i++) {
                                title = elements5.select("h1.product_name").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("RSRL", "Error Title");
                            finish();
                        }
                        Log.d("RSRL", "Title = " + title);
                        // The image is the first lazy-loaded picture in the zoom area; prepending
                        // https: only gives a valid URL when its src starts with //.
                        Element pageElement7 = doc.select("div.content-left").select("div.pro-zoom").select("img.lazy.getNewUrl").first();
                        if (pageElement7 != null) {
                            String RSRLImage = "https:" + pageElement7.attr("src");
                            Bitmap bitmap = null;
                            try {
                                URL url = new URL(RSRLImage);
                                InputStream is = url.openStream();
                                bitmap = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("RSRL", "Has img");
                            } catch (Exception e) {
                                Log.e("RSRL Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmap;
                        }

                        break;
                    // Two price layouts are tried: the regular price span first, then the
                    // special-price span. When neither exists, elementHKdeux is null, the text
                    // call throws and is caught, and price stays null so the UI step closes
                    // without saving.
                    case "Hobbyking":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements6 = doc.select("div.main").select("div.product-essential").select("div.product-info");

                        // first() returns null on an empty selection, which is what the null check
                        // below uses to choose between the two layouts.
                        Element elementHK = elements6.select("div.price-box").select("span.regular-price").select("span.price").first();
                        Element elementHKdeux = elements6.select("div.price-box").select("div.common_price_box").select("p.special-price").select("span.price").first();

                        if (elementHK != null) {
                            try {
                                price = elementHK.text();
                            } catch (NullPointerException e) {
                                Log.d("Hobbyking", "Error price");
                                finish();
                            }
                        } else {
                            try {
                                price = elementHKdeux.text();
                            } catch (NullPointerException e) {
                                Log.d("Hobbyking", "Error price");
                                finish();
                            }
                        }
                        Log.d("Hobbyking", "Price = " + price);
                        Elements elements7 = doc.select("div.product-info");
                        try {
                            int size = elements7.size();
                            for (int i = 0; i < size; i++) {
                                title = elements7.select("h1.product-name.mobile-no-display").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Hobbyking", "Error Title");
                            finish();
                        }
                        Log.d("Hobbyking", "Title = " + title);
                        Element pageElement8 = doc.select("div.product-image-wrap").select("img.gallery-image.visible").first();
                        if (pageElement8 != null) {
                            // The image src is used unchanged, so it has to be an absolute URL
                            // already.
                            String hobbykingimage = pageElement8.attr("src");
                            Bitmap bitmapHK = null;
                            try {
                                URL url = new URL(hobbykingimage);
                                InputStream is = url.openStream();
                                bitmapHK = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Hobbyking", "Has img");
                            } catch (Exception e) {
                                Log.e("Hobbyking Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapHK;
                        }

                        break;
                    // The price chain ends in first().text(), so a page without the price element
                    // throws the caught NullPointerException instead of giving an empty string;
                    // only the first matching amount is used. The title is the joined text of all
                    // matching headings.
                    case "GepRC":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements pageElements9 = doc.select("div.product-container");
                        try {
                            price = pageElements9.select("div.price-wrapper").select("span.woocommerce-Price-amount.amount").select("bdi").first().text();
                        } catch (NullPointerException e) {
                            Log.d("GepRC", "Error price");
                            finish();
                        }
                        Log.d("GepRC", "Price = " + price);
                        Elements pageElements10 = doc.select("div.product-container");
                        try {
                            title = pageElements10.select("div.product-main").select("h1.product-title.product_title.entry-title").text();
                        } catch (NullPointerException e) {
                            Log.d("GepRC", "Error Title");
                            finish();
                        }
                        Log.d("GepRC", "Title = " + title);
                        // The featured post image is searched anywhere in the page, and its src is
                        // used unchanged.
                        Element pageElement11 = doc.select("img.wp-post-image.skip-lazy").first();
                        if (pageElement11 != null) {
                            String geprcImage = pageElement11.attr("src");
                            Bitmap bitmapGEP = null;
                            try {
                                URL url = new URL(geprcImage);
                                InputStream is = url.openStream();
                                bitmapGEP = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("GepRC", "Has img");
                            } catch (Exception e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapGEP;
                        }


                        break;
                    // Price and title both use the joined text of their selections, so they are
                    // empty rather than null when the page layout does not match.
                    case "GensTattu":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements12 = doc.select("section.productView-details");
                        try {
                            price = elements12.select("div.productView-price").select("span.price.price--withoutTax").text();
                        } catch (NullPointerException e) {
                            Log.d("GensTattu", "Error price");
                            finish();
                        }
                        Log.d("GensTattu", "Price = " + price);
                        Elements elements13 = doc.select("div.body").select("div.container");
                        try {
                            title = elements13.select("div.productView").select("div.productView-product").select("h1.productView-title").text();
                        } catch (NullPointerException e) {
                            Log.d("GensTattu", "Error Title");
                            finish();
                        }
                        Log.d("GensTattu", "Title = " + title);
                        // The image is the first thumbnail in the gallery list; the element is
                        // logged before use, and a page without thumbnails leaves finalBmp as it
                        // was.
                        Element pageElements14 = doc.select("div.container").select("div.productView").select("section.productView-images").select("ul.productView-thumbnails").select("li.productView-thumbnail").select("img").first();
                        Log.d("GensTattu", "Img : " + pageElements14);
                        if (pageElements14 != null) {
                            String stringUrl = pageElements14.attr("src");
                            Bitmap bitmapGT = null;
                            try {
                                URL url = new URL(stringUrl);
                                InputStream is = url.openStream();
                                bitmapGT = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("GensTattu", "Has Img");
                            } catch (Exception e) {
                                Log.e("GensTattu Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapGT;
                        }

                        break;
                    // No scraping is done for this key: price and title stay null, so the UI step
                    // closes the activity without saving anything.
                    case "Piratframes":
                        break;

                    // The loop count comes from the summary containers, but eq(i) indexes all
                    // price spans found under them; with one summary holding three price spans
                    // only i = 0 runs and price is the first span's text, and an index past the
                    // last span gives an empty string.
                    case "ETHIX":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements15 = doc.select("div.content-area").select("div.summary.entry-summary");

                        try {
                            int size = elements15.size();
                            for (int i = 0; i < size; i++) {
                                price = elements15.select("p.price").select("span.woocs_price_code").eq(i).text();
                            }

                        } catch (NullPointerException e) {
                            Log.d("ETHIX", "Error Title");
                            finish();
                        }
                        Log.d("ETHIX", "Price = " + price);
                        Elements elements16 = doc.select("div.site-content").select("div.summary.entry-summary");
                        try {
                            int size = elements16.size();
                            for (int i = 0; i < size; i++) {
                                // Same pattern for the title: with one summary and one product
                                // heading, title is that heading's text.
                                title = elements16.select("h1.product_title.entry-title").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("ETHIX", "Error Title");
                            finish();
                        }
                        Log.d("ETHIX", "Title = " + title);
                        Element pageElement17 = doc.select("div.woocommerce-product-gallery__slider").select("img.attachment-woocommerce_single.size-woocommerce_single.wp-post-image").first();
                        if (pageElement17 != null) {
                            String stringETHIX = pageElement17.attr("src");
                            Bitmap bitmapETHIX = null;
                            try {
                                URL url = new URL(stringETHIX);
                                InputStream is = url.openStream();
                                bitmapETHIX = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("ETHIX", "Has img");
                            } catch (Exception e) {
                                Log.e("ETHIX Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapETHIX;
                        }

                        break;
                    // Uses the same page structure and selectors as the second branch; here https:
                    // is added inside the URL constructor instead of before it.
                    case "RacerStar":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements18 = doc.select("div.product_right");

                        try {
                            price = elements18.select("div.product_price").select("div.price_box").select("div.price_value_box").select("span.new_price").text();
                        } catch (NullPointerException e) {
                            Log.d("RSRL", "Error Price");
                            finish();
                        }

                        Log.d("RSRL", "Price = " + price);
                        Elements pageElements19 = doc.select("div.product_info_wrap");
                        try {
                            int size = pageElements19.size();
                            for (int i = 0; i < size; i++) {
                                title = pageElements19.select("h1.product_name").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("RSRL", "Error Title");
                            finish();
                        }

                        Log.d("RSRL", "Title = " + title);
                        Element element20 = doc.select("div.content-left").select("div.pro-zoom").select("img.lazy.getNewUrl").first();
                        if (element20 != null) {
                            String stringRS = element20.attr("src");
                            Bitmap bitmapRS = null;
                            try {
                                URL urlRSRL = new URL("https:" + stringRS);
                                InputStream is = urlRSRL.openStream();
                                bitmapRS = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("RSRL", "Has img");
                            } catch (Exception e) {
                                Log.e("RSRL Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapRS;
                        }
                        break;
                    // Price is taken with eq(i) from the p.total elements under all matched
                    // containers, so after the loop it is the text of the element at the last
                    // container index, or empty when there are fewer totals than containers.
                    case "TBS":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements21 = doc.select("div.content").select("div.clearfix");
                        try {
                            int size = elements21.size();
                            for (int i = 0; i < size; i++) {
                                price = elements21.select("p.total").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("TBS", "Error price");
                            finish();
                        }
                        Log.d("TBS", "Price = " + price);
                        Elements elements22 = doc.select("div.content").select("div.col-sm");
                        try {
                            int size = elements22.size();
                            for (int i = 0; i < size; i++) {
                                title = elements22.select("h1.category-header.text-left").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("TBS", "Error Title");
                            finish();
                        }
                        Log.d("TBS", "Title = " + title);
                        // The main image src is site-relative, so the shop host is put in front of
                        // it.
                        Element pageElements23 = doc.select("div.content").select("img.main").first();
                        if (pageElements23 != null) {
                            String stringTBS = "https://www.team-blacksheep.com" + pageElements23.attr("src");
                            Bitmap bitmapTBS = null;
                            try {
                                URL urlTBS = new URL(stringTBS);
                                InputStream is = urlTBS.openStream();
                                bitmapTBS = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("TBS", "Has img");
                            } catch (Exception e) {
                                Log.e("TBS Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapTBS;
                        }

                        break;
                    // Price uses first().text(), so a missing price throws and is caught; the
                    // title is chosen with eq(i) over the product-details blocks. This download
                    // logs nothing on success.
                    case "DroneRacingParts":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements24 = doc.select("main.site-main");
                        try {
                            price = elements24.select("div.price__current").select("span.money").first().text();
                        } catch (NullPointerException e) {
                            Log.d("DRP", "Error Price");
                            finish();
                        }
                        Log.d("DRP", "Price = " + price);
                        Elements elements25 = doc.select("div.product-details");
                        try {
                            int size = elements25.size();
                            for (int i = 0; i < size; i++) {
                                title = elements25.select("h1").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("DRP", "Error Title");
                            finish();
                        }
                        Log.d("DRP", "Title = " + title);
                        Element pageElements26 = doc.select("div.product-gallery--image-background").select("img.product-gallery--loaded-image").first();
                        if (pageElements26 != null) {
                            // The gallery image src gets https: in front, which turns a // address
                            // into a full one.
                            String stringDRP = "https:" + pageElements26.attr("src");
                            Bitmap bitmapDRP = null;
                            try {
                                URL urlDrop = new URL(stringDRP);
                                InputStream is = urlDrop.openStream();
                                bitmapDRP = BitmapFactory.decodeStream(is);
                                is.close();
                            } catch (Exception e) {
                                Log.e("DRP Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapDRP;
                        }
                        break;
                    // Price is the joined text of the money spans inside the product focus price
                    // block, and the image is the first shop thumbnail, made absolute with https:
                    // and logged before download.
                    case "Emax":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsEM = doc.select("div.container");
                        try {
                            price = elementsEM.select("div.product-focus").select("div.price").select("span.amount.price-new").select("span.money").text();
                        } catch (NullPointerException e) {
                            Log.d("Emax", "Error Price");
                            finish();
                        }
                        Log.d("Emax", "Price = " + price);
                        Elements elementsEM2 = doc.select("div.container");
                        Element elementTitleEM = elementsEM2.select("div.summary.entry-summary").select("h2.name").first();
                        Element elementTitleEMDeux = elementsEM2.select("div.row").select("div.summary.entry-summary").select("h2.name").first();
                        if (elementTitleEM != null) {
                            try {
                                title = elementTitleEM.text();
                            } catch (NullPointerException e) {
                                Log.d("Emax", "Error title");
                                finish();
                            }
                        } else {
                            try {
                                price = elementTitleEMDeux.text();
                            } catch (NullPointerException e) {
                                Log.d("Emax", "Error title");
                                finish();
                            }
                        }
                        Log.d("Emax", "Title = " + title);
                        Element pageElementsMX = doc.select("div.product-page-section.product-focus-wrapper").select("div.thumbnails").select("img.attachment-shop_thumbnail.size-shop_thumbnail").first();
                        if (pageElementsMX != null) {
                            String stringMX = pageElementsMX.attr("src");
                            stringMX = "https:" + stringMX;
                            Log.d("Emax", "IMAGE url = " + stringMX);
                            Bitmap bitmapMX = null;
                            try {
                                URL url = new URL(stringMX);
                                InputStream is = url.openStream();
                                bitmapMX = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Emax", "Has img");
                            } catch (Exception e) {
                                Log.e("Emax Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapMX;
                        }
                        break;
                    // Price is picked with eq(i) among spans inside span.price-new, indexed by the
                    // count of content-right blocks; the title repeats one selection, giving the
                    // joined text of the headings.
                    case "iFlight":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elements26 = doc.select("div.content-right");
                        try {
                            int size = elements26.size();
                            for (int i = 0; i < size; i++) {
                                price = elements26.select("span.price-new").select("span").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("iFlight", "Error Price");
                            finish();
                        }
                        Log.d("iFlight", "Price = " + price);
                        Elements elements27 = doc.select("div.content-right").select("div.title-product");
                        try {
                            int size = elements27.size();
                            for (int i = 0; i < size; i++) {
                                title = elements27.select("h1").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("iFlight", "Error Title");
                            finish();
                        }
                        Log.d("iFlight", "Title = " + title);
                        // The image address comes from the thumbnail link's data-image attribute,
                        // not from an img src.
                        Element elements28 = doc.select("div.product-view.col-md-12.col-sm-12").select("a.img.thumbnail").first();
                        if (elements28 != null) {
                            String stringIF = elements28.attr("data-image");
                            Bitmap bitmapIF = null;
                            try {
                                URL urlIF = new URL(stringIF);
                                InputStream is = urlIF.openStream();
                                bitmapIF = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("iFlight", "Has img");
                            } catch (Exception e) {
                                Log.e("iFlight Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapIF;
                        }
                        break;
                    // Price is read from the oriprice attribute of the first matching span.new
                    // instead of its visible text; Jsoup's attr returns an empty string when no
                    // element carries it, which the UI check treats as a failure.
                    case "Eachine":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsEA = doc.select("div.main-top.wrap").select("div.price.m92").select("span.new");
                        try {
                            price = elementsEA.attr("oriprice");
                        } catch (NullPointerException e) {
                            Log.d("Eachine", "Error price");
                            finish();
                        }
                        Log.d("Eachine", "Price = " + price);
                        Elements elementsEA2 = doc.select("div.main-top.wrap").select("div.tit.m92.clearfix");
                        try {
                            int size = elementsEA2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsEA2.select("h3").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Eachine", "Error Title");
                            finish();
                        }
                        Log.d("Eachine", "Title =" + title);
                        // The image is the first img anywhere in the top section, and its src is
                        // used unchanged.
                        Element elementsEA3 = doc.select("div.main-top.wrap").select("img").first();
                        if (elementsEA3 != null) {
                            String stringEA = elementsEA3.attr("src");
                            Bitmap bitmapEA = null;
                            try {
                                URL urlEA = new URL(stringEA);
                                InputStream is = urlEA.openStream();
                                bitmapEA = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Eachine", "Has img");
                            } catch (Exception e) {
                                Log.e("Eachine Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapEA;
                        }

                        break;
                    // Both loops run over the main elements and choose with eq(i); the title loop
                    // counts elementsDA2 but selects from elementsDA, which hold the same main
                    // elements, so the result is the same.
                    case "Diatone":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsDA = doc.select("main");
                        try {
                            int size = elementsDA.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsDA.select("div.container.container--flush").select("div.product-form__info-list").select("div.price-list").select("span.money").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Diatone", "Error price");
                            finish();
                        }
                        Log.d("Diatone", "Data price = " + price);
                        Elements elementsDA2 = doc.select("main");
                        try {
                            int size = elementsDA2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsDA.select("div.container.container--flush").select("div.product-meta").select("h1.product-meta__title.heading.h1").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Diatone", "Error Title");
                            finish();
                        }
                        Log.d("Diatone", "Data title = " + title);
                        Element elementsDA3 = doc.select("#shopify-section-product-template > section > div.container.container--flush > div.product-block-list.product-block-list--large > div > div.product-block-list__item.product-block-list__item--gallery > div > div > div > div.scroller > div > div > a.product-gallery__thumbnail.is-nav-selected > div > img").first();
                        if (elementsDA3 == null) {
                            Log.d("Diatone", "Data no image ");

                        } else {
                            String stringDA = "https://" + elementsDA3.attr("data-src");
                            Log.d("Diatone", "url :" + stringDA);
                            Bitmap bitmapDA = null;
                            try {
                                URL urlDA = new URL(stringDA);
                                InputStream is = urlDA.openStream();
                                bitmapDA = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Diatone", "Data has image ");
                            } catch (Exception e) {
                                Log.e("Diatone Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapDA;
                        }

                        break;
                    // Price is the content attribute of the hidden price span plus a euro sign, so
                    // 49.90 becomes 49.90€; when no span matches, the loop never runs and price
                    // stays null.
                    case "StudioSport":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsSS = doc.select("div.column.small-12").select("div.fa_prix").select("span.obj_prix.hideme");
                        try {
                            int size = elementsSS.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsSS.attr("content") + "€";
                            }
                        } catch (NullPointerException e) {
                            Log.d("StudioSport", "Error price");
                            finish();
                        }
                        Log.d("StudioSport", "Price = " + price);
                        // The title selection is a long chain of layout classes; each loop pass
                        // overwrites title, so it ends as the text of the last matching heading.
                        Elements elementsSS2 = doc.select("div.contents.row.expanded").select("div.fa_general.row.expanded.collapse").select("div.fa_bloc-details.column.small-12.large-6").select("div.row.expanded.collapse").select("h1.fa_designation.column.small-12.text-center.large-text-left.medium-order-1.small-order-1");
                        try {
                            int size = elementsSS2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsSS2.eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("StudioSport", "Error Title");
                            finish();
                        }
                        Log.d("StudioSport", "Title = " + title);
                        // Two image layouts are tried: the lightable img in the contents block
                        // first, then the zoomable img in the large photo block.
                        Element elementSS3 = doc.select("div.fond-page").select("div.contents.row.expanded").select("img.lightable").first();
                        if (elementSS3 == null) {
                            elementSS3 = doc.select("div.fond-page").select("div.row.collapse.fiche_article_base").select("div.row.expanded").select("div#grande-photo").select("img.zoomable").first();
                        }
                        Log.d("StudioSport", "Img : " + elementSS3);
                        if (elementSS3 != null) {
                            String stringSS = elementSS3.attr("src");
                            Bitmap bitmapSS = null;
                            try {
                                URL urlSS = new URL(stringSS);
                                InputStream is = urlSS.openStream();
                                bitmapSS = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("StudioSport", "Has img");
                            } catch (Exception e) {
                                Log.e("StudioSport Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapSS;
                        }


                        break;
                    // Price and title are both chosen with eq(i) across their containers, so each
                    // ends as the entry at the last container index.
                    case "RunCam":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsRC = doc.select("div.DetailRow.PriceRow.p-price");
                        try {
                            int size = elementsRC.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsRC.select("span.ProductPrice.VariationProductPrice").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("RunCam", "Error Price");
                            finish();
                        }
                        Log.d("RunCam", "Price = " + price);
                        Elements elementsRC2 = doc.select("div.ProductMain");
                        try {
                            int size = elementsRC2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsRC2.select("div.DetailRow.product-heading").select("h1").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("RunCam", "Error Title");
                            finish();
                        }
                        Log.d("RunCam", "Title = " + title);
                        // The image is the first cloudzoom thumbnail, and its src is used
                        // unchanged.
                        Element elementRC3 = doc.select("div.left-content").select("div.ProductThumbImage").select("img.cloudzoom").first();
                        if (elementRC3 != null) {
                            String stringRC = elementRC3.attr("src");
                            Bitmap bitmapRC = null;
                            try {
                                URL urlRC = new URL(stringRC);
                                InputStream is = urlRC.openStream();
                                bitmapRC = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("RunCam", "Has img");
                            } catch (Exception e) {
                                Log.e("RunCam Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapRC;
                        }
                        break;
                    // The title loop repeats one selection, giving the joined text of every linked
                    // product name in any div.row on the page; the image src gets https: in front.
                    case "Ummagawd":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsUM = doc.select("div.price").select("span.amount.price-new");
                        try {
                            int size = elementsUM.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsUM.select("span.money").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Ummagawd", "Error price");
                            finish();
                        }
                        Log.d("Ummagawd", "Price = " + price);
                        Elements elementsUM2 = doc.select("div.row");
                        try {
                            int size = elementsUM2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsUM2.select("h2.name").select("a").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Ummagawd", "Error Title");
                            finish();
                        }
                        Log.d("Ummagawd", "Title = " + title);
                        Element elementUM3 = doc.select("div.product-images-content.design-thumbnail-left").select("img.lazy.attachment-shop_single.size-shop_single").first();
                        if (elementUM3 != null) {
                            String stringUM = "https:" + elementUM3.attr("src");
                            Bitmap bitmapUM = null;
                            try {
                                URL urlUM = new URL(stringUM);
                                InputStream is = urlUM.openStream();
                                bitmapUM = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Ummagawd", "Has img");
                            } catch (Exception e) {
                                Log.e("Ummagawd Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapUM;
                        }

                        break;
                    // Price comes from the amount spans inside the price containers, chosen with
                    // eq(i); the image is the first img in the main-image link of the left column.
                    case "FutabaUSA":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsFUSA = doc.select("div.row-container").select("div.col-lg-7").select("div.uncont").select("div.price-container");
                        try {
                            int size = elementsFUSA.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsFUSA.select("span.price").select("span.woocommerce-Price-amount.amount").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("FutabaUSA", "Error price");
                            finish();
                        }
                        Log.d("FutabaUSA", "Price = " + price);
                        Elements elementsFUSA2 = doc.select("div.row-inner").select("div.uncont");
                        try {
                            int size = elementsFUSA2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsFUSA2.select("h1.product_title.entry-title").text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("FutabaUSA", "Error Title");
                            finish();
                        }
                        Log.d("FutabaUSA", "Title = " + title);
                        Element elementFUSA3 = doc.select("div.col-lg-5").select("a.woocommerce-main-image").select("img").first();
                        if (elementFUSA3 != null) {
                            String stringFUSA = elementFUSA3.attr("src");
                            Bitmap bitmapFUSA = null;
                            try {
                                URL urlFUSA = new URL(stringFUSA);
                                InputStream is = urlFUSA.openStream();
                                bitmapFUSA = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("FutabaUSA", "Has img");
                            } catch (Exception e) {
                                Log.e("FutabaUSA Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapFUSA;
                        }
                        break;
                    // The col-lg-7 column supplies both price and title, each chosen with eq(i),
                    // and the image is the first img in the main-image link anywhere on the page.
                    case "Futaba":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsFutaba = doc.select("div.col-lg-7");
                        try {
                            int size = elementsFutaba.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsFutaba.select("span.woocommerce-Price-amount.amount").select("span").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Futaba", "Error price");
                            finish();
                        }
                        Log.d("Futaba", "Price = " + price);
                        Elements elementsFutaba2 = doc.select("div.col-lg-7");
                        try {
                            int size = elementsFutaba2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsFutaba2.select("div.uncont").select("h1").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Futaba", "Error Title");
                            finish();
                        }
                        Log.d("Futaba", "Title = " + title);
                        Element elementFutaba3 = doc.select("a.woocommerce-main-image").select("img").first();
                        if (elementFutaba3 != null) {
                            String stringFutaba = elementFutaba3.attr("src");
                            Bitmap bitmapFutaba = null;
                            try {
                                URL urlFutaba = new URL(stringFutaba);
                                InputStream is = urlFutaba.openStream();
                                bitmapFutaba = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Futaba", "Has img");
                            } catch (Exception e) {
                                Log.e("Futaba Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapFutaba;
                        }
                        break;
                    // Price and title are both read from the detail-ggsl blocks with eq(i); the
                    // image is the first img inside the zoom link.
                    case "Foxeer":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsFoxeer = doc.select("div.detail-ggsl");

                        try {
                            int size = elementsFoxeer.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsFoxeer.select("div.price.price-detail").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Foxeer", "Error price");
                            finish();
                        }
                        Log.d("Foxeer", "Price = " + price);
                        Elements elementsFoxeer2 = doc.select("div.detail-ggsl");
                        try {
                            int size = elementsFoxeer2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsFoxeer2.select("div.foxeer-title.fontItcbold").select("span").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("Foxeer", "Error Title");
                            finish();
                        }
                        Log.d("Foxeer", "Title = " + title);
                        Element elementFoxeer3 = doc.select("div.product-img").select("a.jqzoom").select("img").first();
                        if (elementFoxeer3 != null) {
                            String stringFoxeer = elementFoxeer3.attr("src");
                            Bitmap bitmapFoxeer = null;
                            try {
                                URL urlFoxeer = new URL(stringFoxeer);
                                InputStream is = urlFoxeer.openStream();
                                bitmapFoxeer = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("Foxeer", "Has img");
                            } catch (Exception e) {
                                Log.e("Foxeer Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapFoxeer;
                        }


                        break;
                    // Price and title each use first().text(), so either missing element throws; a
                    // missing price calls finish, while a missing title only logs and leaves title
                    // null, which still stops the save in the UI step.
                    case "Drone FPV Racer":
                        doc = Jsoup.connect(itemUrl).get();
                        try {
                            price = doc.select("div.container").select("div.row.product-top-container").select("div.current-price").select("span").first().text();
                        } catch (NullPointerException e) {
                            Log.d("DFPVR", "Error price");
                            finish();
                        }
                        Log.d("DFPVR", "Price : " + price);
                        try {
                            title = doc.select("div.container").select("div.row.product-top-container").select("h1.h3.product-title").first().text();
                        } catch (NullPointerException e) {
                            Log.d("DFPVR", "Error Title");
                        }
                        Log.d("DFPVR", "Title = " + title);
                        // The image is the thumbnail marked as selected in the images container.
                        Element pageElementsDFP = doc.select("div.container").select("div.images-container").select("img.thumb.js-thumb.selected").first();
                        if (pageElementsDFP != null) {
                            String stringDFPVR = pageElementsDFP.attr("src");
                            Bitmap bitmapDFPVR = null;
                            try {
                                URL urlDFPVR = new URL(stringDFPVR);
                                InputStream is = urlDFPVR.openStream();
                                bitmapDFPVR = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("DFPVR", "Has img");
                            } catch (Exception e) {
                                Log.e("DFPVR Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapDFPVR;
                        }
                        break;
                    // Price and title are both chosen with eq(i) across the product-shop blocks.
                    case "GetFPV":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsGETFPV = doc.select("div.product-shop");
                        try {
                            int size = elementsGETFPV.size();
                            for (int i = 0; i < size; i++) {
                                price = elementsGETFPV.select("span.price").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("GetFPV", "Error price");
                            finish();
                        }
                        Log.d("GetFPV", "Price = " + price);

                        Elements elementsGETFPV2 = doc.select("div.product-shop");
                        try {
                            int size = elementsGETFPV2.size();
                            for (int i = 0; i < size; i++) {
                                title = elementsGETFPV2.select("span.h1").eq(i).text();
                            }
                        } catch (NullPointerException e) {
                            Log.d("GetFPV", "Error Title");
                            finish();
                        }
                        Log.d("GetFPV", "Title = " + title);
                        // The image is found by the element id image-main, the only branch using
                        // getElementById; its src is used unchanged.
                        Element pageElementsGETFPV = doc.getElementById("image-main");
                        if (pageElementsGETFPV != null) {
                            String stringGFPV = pageElementsGETFPV.attr("src");
                            Bitmap bitmapGFPV = null;
                            try {
                                URL urlGFPV = new URL(stringGFPV);
                                InputStream is = urlGFPV.openStream();
                                bitmapGFPV = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("GetFPV", "Has img");
                            } catch (Exception e) {
                                Log.e("GetFPV Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapGFPV;
                        }
                        break;
                    // Price is the joined text of every span.price in the product info block, so a
                    // page showing several prices yields them separated by spaces.
                    case "FpvFly":
                        doc = Jsoup.connect(itemUrl).get();
                        Elements elementsFPVFLY = doc.select("div.page-wrapper");
                        try {
                            price = elementsFPVFLY.select("div.product-info-main").select("span.price").text();
                        } catch (NullPointerException e) {
                            Log.d("FpvFly", "Error Price");
                            finish();
                        }
                        Log.d("FpvFly", "Price = " + price);
                        Elements elementsFPVFLY2 = doc.select("div.column.main");
                        try {
                            title = elementsFPVFLY2.select("div.product-info-main").select("h1.page-title").select("span.base").text();
                        } catch (NullPointerException e) {
                            Log.d("FpvFly", "Error Title");
                            finish();
                        }
                        Log.d("FpvFly", "Title = " + title);
                        // The gallery img is read from the src in the fetched HTML, so it must be
                        // present without running the page's scripts.
                        Element pageElementsFpvFly = doc.select("div.columns").select("div.product.media").select("img.fotorama__img").first();
                        if (pageElementsFpvFly != null) {
                            String stringFpvFly = pageElementsFpvFly.attr("src");
                            Bitmap bitmapFpvFly = null;
                            try {
                                URL urlFPVFly = new URL(stringFpvFly);
                                InputStream is = urlFPVFly.openStream();
                                bitmapFpvFly = BitmapFactory.decodeStream(is);
                                is.close();
                                Log.d("FpvFly", "Has img");
                            } catch (Exception e) {
                                Log.e("FpvFly Error", e.getMessage());
                                e.printStackTrace();
                            }
                            finalBmp = bitmapFpvFly;
                        }

                        break;
                    // Unknown shop keys skip scraping; price and title stay null and the activity
                    // closes without saving.
                    default:
                        break;

                }


                // load touches the button, may show an ad and finishes the activity, so it runs on
                // the UI thread. A null or empty price or title closes the activity without
                // writing anything; an IOException from load, such as the storage file being
                // absent, is only printed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The null tests come before isEmpty, so a field that was never
                            // assigned does not throw here.
                            if (price == null || title == null || price.isEmpty() || title.isEmpty()) {
                                finish();
                            } else {
                                load(price, title);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (IOException e) {

                // Reached when Jsoup cannot fetch the page, for example on a non-success HTTP
                // status or a timeout; nothing has been saved at this point.
                e.printStackTrace();
                runOnUiThread(new Runnable() { // the page could not be loaded: the user may select again
                    @Override
                    public void run() {
                        // The message is shown and the button enabled again so the user can retry
                        // on the same or another page.
                        Toast.makeText(webViewActivity.this, R.string.page_failed, Toast.LENGTH_LONG).show();
                        selectItemBtn.setEnabled(true);
                    }
                });
            }

            // The result type is Void; everything is delivered through fields and the posted
            // runnables, so no onPostExecute is needed.
            return null;
        }
    }


    /**
     * Gson binding for the storage file: the JSON root is an object whose map property holds, for
     * each configuration name, a flat map from string keys to string values. The empty constructor
     * lets Gson create an instance when reading.
     */
    public class Data {

        private Map<String, Map<String, String>> map;

        public Data() {
        }

        public Data(Map<String, Map<String, String>> map) {
            this.map = map;
        }

        public Map<String, Map<String, String>> getMap() {
            return map;
        }

        public void setMap(Map<String, Map<String, String>> map) {
            this.map = map;
        }
    }

    /**
     * Merges one scraped product into the selected configuration: it reads and parses the whole
     * storage file, puts five component-prefixed entries into that configuration's map, writes the
     * file back, re-enables the button, may show the interstitial and closes the activity. It must
     * run on the UI thread and throws IOException when the file cannot be opened or read.
     */
    public void load(String price, String title) throws IOException {
        // openFileInput throws FileNotFoundException, an IOException, when the file does not
        // exist, which passes straight to the caller's catch.
        FileInputStream fis = openFileInput(FILE_NAME);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        // Lines are joined without separators; this keeps the JSON intact because Gson's compact
        // output, written below, contains no raw line breaks, and those inside string values, such
        // as the wrapped Base64 image text, are escaped.
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();

        String json = sb.toString();

        Log.d("JSONloading", json);
        Gson gson = new Gson();
        // Gson returns null for empty input, and the lookups below assume the configuration key
        // exists; a missing key makes get return null and the put calls throw a
        // NullPointerException.
        Data data = gson.fromJson(json, Data.class);
        Log.d("CONF", "conf : " + config_Selected);

        // put replaces any value already under these keys, so choosing a new product for the same
        // component overwrites the previous choice.
        data.getMap().get(config_Selected).put(component + "Price", price);
        data.getMap().get(config_Selected).put(component + "Title", title);
        data.getMap().get(config_Selected).put(component + "Shop", shop);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // When the scrape produced no image, the bundled no_img drawable is used so every saved
        // component has an image entry.
        if (finalBmp == null){
            finalBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.no_img);
        }

        // PNG is lossless, so the quality value 100 has no effect for it.
        finalBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bb = baos.toByteArray();

        // DEFAULT flags wrap the Base64 text every 76 characters with line breaks; the result is
        // stored as a plain string value in the JSON.
        String imageLink = Base64.encodeToString(bb, Base64.DEFAULT);


        data.getMap().get(config_Selected).put(component + "Image", imageLink);


        // For this one shop a query parameter is appended to the saved link, with ? when the URL
        // has no query yet and & otherwise; a URL ending in /product gets ?aff=97 and one ending
        // in ?v=2 gets &aff=97.
        if (shop.equals("DroneRacingParts")) {
            itemUrl = itemUrl + (itemUrl.contains("?") ? "&" : "?") + "aff=97";
        }
        // The saved link is itemUrl as captured from the WebView, not the start URL.
        data.getMap().get(config_Selected).put(component + "URL", itemUrl);



        // The whole document, including every other configuration, is serialised again and written
        // back.
        String jsonOUT = gson.toJson(data);

        Log.d("JSONloadingTWO", json);
        try {
            // MODE_PRIVATE truncates and replaces the file, so the merged document is written in
            // full each time; a write error is printed and the method carries on.
            FileOutputStream fos = openFileOutput(FILE_NAME, MODE_PRIVATE);
            fos.write(jsonOUT.getBytes());
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("JSON", jsonOUT);
        selectItemBtn.setEnabled(true);

        // nextInt(3) returns 0, 1 or 2, so about one save in three tries to show the interstitial,
        // and it is shown only when it has loaded.
        if (new Random().nextInt(3) == 1){

            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);

            } else {
                Log.d("AD Inter", "The interstitial ad wasn't ready yet.");
            }
        }


        // The activity closes after each completed save, whether or not the ad was shown.
        finish();
    }
    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so the user can leave a product page and
        // return to the search results; only at the first page does it close the activity.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
