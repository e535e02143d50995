// Stand-in for the Google Mobile Ads SDK's unified native ad, which can't be had here: see
// README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /**
     * Public for tests; the SDK makes these only by loading.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon) {
        super(headline, body, callToAction, icon);
    }
}
