// Stand-in for Google Mobile Ads (the ad service), which no package registry here serves.
// It never has an ad: no request is sent and nothing is shown.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
