// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// Where a video ad would play; the stand-in's ads carry no video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
