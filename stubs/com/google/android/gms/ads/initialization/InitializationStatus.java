// Stand-in for Google Mobile Ads (the ad service), which no package registry here serves.
// It never has an ad: no request is sent and nothing is shown.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
