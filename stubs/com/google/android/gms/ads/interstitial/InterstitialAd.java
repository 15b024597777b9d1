// Stand-in for Google Mobile Ads (the ad service), which no package registry here serves.
// It never has an ad: no request is sent and nothing is shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private InterstitialAd() {
    }

    // As when the ad service fills no ad: the callback always hears of a failure.
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No fill: the ad service is a stand-in here"));
    }

    public void show(Activity activity) {
    }
}
