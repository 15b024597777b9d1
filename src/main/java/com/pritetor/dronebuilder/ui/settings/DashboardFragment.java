/*
 * Builds a settings screen with a banner ad, a currency spinner, a language spinner, and rate,
 * help and about buttons. The currency symbol and language code are restored from and saved to the
 * PritetorPrefs shared preferences. Each button spins one full turn and then opens the store or
 * another activity. The two spinners share the firstStart flag, and the language spinner also
 * reads spinnerChange, so that the callbacks the framework fires for initial selections are not
 * handled as user choices. A language change updates the resource locale, saves it, and replaces
 * this fragment with a new instance so that its layout is inflated again.
 */
package com.pritetor.dronebuilder.ui.settings;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pritetor.dronebuilder.R;
import com.pritetor.dronebuilder.aboutActivity;
import com.pritetor.dronebuilder.helpActivity;

import java.util.Locale;

public class DashboardFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private DashboardViewModel dashboardViewModel;


    private AdView mAdView;

    Spinner spinner, lang_spinner;
    Button feedback_btn, rate_app_btn, about_btn, help_btn;
    String lang;
    /**
     * Both spinners use this preferences file, under the keys "currency" and "language".
     */
    public static final String PREFS_NAME = "PritetorPrefs";
    /**
     * Created once in onCreateView and reused by the language listener; the currency listener
     * makes its own editor.
     */
    SharedPreferences.Editor editor;
    Boolean spinnerChange=true; // the language spinner's first call is its own initial selection
    /**
     * Shared by both spinner listeners; whichever listener handles an initial callback first
     * clears it.
     */
    Boolean firstStart = true;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        final View root = inflater.inflate(R.layout.fragment_dashboard, container, false);


        /// banner ad
        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Currency spinner
        spinner = root.findViewById(R.id.spinner_currency);
        // Attached before the saved selection is restored; onItemSelected treats its first
        // callback as the initial one, which skips the spin but still stores the selected
        // currency.
        spinner.setOnItemSelectedListener(this);

        //Get saved Preference
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Defaults to "$" when nothing is saved, which selects index 0.
        String save_cur = sharedPreferences.getString("currency","$");



       // Indexes follow the spinner entry order: "$" is 0, "€" is 1 and "£" is 2; any other stored
       // value leaves the spinner on its default selection.
       switch(save_cur){
           case"$":
               spinner.setSelection(0);
               break;
           case"£":
               spinner.setSelection(2);
               break;
           case"€":
               spinner.setSelection(1);
               break;
       }

        // Rate app Button
        rate_app_btn = root.findViewById(R.id.rate_app_opt_btn);

        rate_app_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Spins the tapped button one full turn as feedback while the store opens.
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
                anim.start();

                final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
                // The market scheme opens the installed store app; if no activity handles it, the
                // resulting ActivityNotFoundException falls back to the same page on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }



            }
        });

        // Help Button
        help_btn = root.findViewById(R.id.help_opt_btn);

        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
                anim.start();

                // Opens the help screen over the current activity, after the same spin feedback.
                Intent intent = new Intent(getContext(),helpActivity.class);
                startActivity(intent);

            }
        });

        //About button
        about_btn = root.findViewById(R.id.about_opt_btn);

        about_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
                anim.start();

                // Opens the about screen over the current activity.
                Intent intent = new Intent(getContext(),aboutActivity.class);
                startActivity(intent);


            }
        });

//Language spinner
        lang_spinner = root.findViewById(R.id.spinner_language);


        // The default "null" is a literal string that matches neither case below, so the spinner
        // keeps its layout default.
        lang = sharedPreferences.getString("language","null");

        Log.d("LANGUE", "langue iiii :"+ lang);
        // The listener stores "ENG" or "FRA", which are lowercased here to match; "FRA" restores
        // index 1 even though that spinner entry reads "FR".
        switch(lang.toLowerCase()){
            case"eng":
                lang_spinner.setSelection(0);
                spinnerChange = true;
                Log.d("langue", "in eng :"+ lang.toLowerCase());

                break;
            case"fra":
                lang_spinner.setSelection(1);
                Log.d("langue", "in fr :"+ lang.toLowerCase());
                spinnerChange = true;
                break;

        }

         editor = sharedPreferences.edit();


        // Registered after the saved selection is applied. The handler acts only when firstStart
        // and spinnerChange are both false; otherwise it clears both, so one callback is absorbed
        // as the initial one. For example, spinnerChange starts true, so the first callback always
        // takes the else branch, and only a later pick of "FR" is saved.
        lang_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                if(!firstStart && !spinnerChange ) {

                    String selLang = parent.getSelectedItem().toString();
                    Log.d("langue in", "selLAng : " + selLang );
                    // The entries "ENG" and "FR" are saved as "ENG" and "FRA", the forms the
                    // restore switch expects; setting spinnerChange makes this instance ignore its
                    // next callback.
                    switch (selLang) {
                        case "ENG":

                            setAppLocale("en");
                            editor.putString("language", "ENG");
                            // commit writes synchronously, so the value is stored before the
                            // fragment is replaced.
                            editor.commit();
                            spinnerChange = true;

                            break;
                        case "FR":

                            setAppLocale("fr");
                            editor.putString("language", "FRA");
                            editor.commit();
                            spinnerChange = true;

                            break;

                    }

                    if(isVisible()) { // if this fragment is visible, reload the fragment

                        // A new instance inflates its layout again against the updated
                        // configuration, so its text appears in the new language; the back stack
                        // entry lets Back return to the previous instance.
                        Fragment frag_refresh = new DashboardFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frag_dash, frag_refresh, "findThisFragment")
                                .addToBackStack(null).commit();

                    }
                }
                else{

                    firstStart= false;
                    spinnerChange = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        return root;

    }

//Currency spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Skips the spin only while firstStart is still set. Because the flag is shared with the
        // language listener, whichever initial callback runs first clears it.
        if(firstStart == true){
            firstStart= false;
        }else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(parent, "rotation", 0.0f, 360.0f);
            anim.start();
        }

        String selCurr = parent.getSelectedItem().toString();
        // Stays "$" when the entry text matches no case; for example, "EUR €" stores "€".
        String cur= "$";
        switch (selCurr) {

            case "USD $":
                cur="$";
                break;
            case "EUR €":
                cur="€";
                break;
            case "GBP £":
                cur="£";
                break;

        }
        // Every selection, including the initial one, writes the symbol to the same preferences
        // that onCreateView reads.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("currency",cur);
        editor.commit();




    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }









    // functions for switching languages
    private void setAppLocale(String languageCode) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(languageCode.toLowerCase()));
        } else {
            config.locale = new Locale(languageCode.toLowerCase());
        }
        // Updates this fragment's Resources in place; views that are already inflated keep their
        // text until they are inflated again.
        resources.updateConfiguration(config, metrics);
    }

}
