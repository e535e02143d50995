// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// It fills no ad by itself: a load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), unless a test has
// handed it an ad to serve through servedAd.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AppInstallAd;
import unnamed.NativeAdContent;

public class AdLoader {

    /** The ad that loads serve: null, a NativeAdContent or an AppInstallAd. Set by tests only. */
    public static NativeAdContent servedAd;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        if (servedAd instanceof AppInstallAd && builder.appInstallListener != null) {
            builder.appInstallListener.onAdLoaded((AppInstallAd) servedAd);
        } else if (servedAd != null && !(servedAd instanceof AppInstallAd) && builder.unifiedListener != null) {
            builder.unifiedListener.onAdLoaded(servedAd);
        } else if (builder.adListener != null) {
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private NativeAdContent.LoadListener unifiedListener;
        private AppInstallAd.OnLoadedListener appInstallListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(NativeAdContent.LoadListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(AppInstallAd.OnLoadedListener listener) {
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
