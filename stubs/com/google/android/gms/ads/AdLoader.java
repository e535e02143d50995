// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// It fills no ad by itself: a load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), unless a test has
// handed it an ad to serve through servedAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    /** The ad that loads serve: null, a UnifiedNativeAd or a NativeAppInstallAd. Set by tests only. */
    public static NativeAd servedAd;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // Answers at once inside loadAd, where the SDK loads over the network and reports later;
        // the request and the builder's context and ad unit id are ignored.
        if (servedAd instanceof NativeAppInstallAd && builder.appInstallListener != null) {
            builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) servedAd);
        } else if (servedAd instanceof UnifiedNativeAd && builder.unifiedListener != null) {
            builder.unifiedListener.onUnifiedNativeAdLoaded((UnifiedNativeAd) servedAd);
        } else if (builder.adListener != null) {
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
