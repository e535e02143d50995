// Stand-in for the Google Mobile Ads SDK's app-install native ad, which can't be had here: see
// README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd);
    }

    /**
     * Public for tests; the SDK makes these only by loading.
     */
    public NativeAppInstallAd(String headline, String body, String callToAction, Image icon) {
        super(headline, body, callToAction, icon);
    }
}
