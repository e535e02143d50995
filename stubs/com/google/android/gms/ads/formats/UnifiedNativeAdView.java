// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class UnifiedNativeAdView extends NativeAdView {

    private MediaView mediaView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }
}
