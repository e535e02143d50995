// Stand-in for the Google Mobile Ads SDK's native ad base, which can't be had here: see
// README.md, "Stand-ins". An ad is made by whoever serves it (AdLoader.servedAd).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    /** One image of a native ad. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String headline, body, callToAction;
    private final Image icon;
    private final List<Image> images = new ArrayList<>();
    private final VideoController videoController = new VideoController();
    /**
     * Set directly by tests, and null until then.
     */
    public String price, store;

    /**
     * Public so tests can build ads; the SDK's NativeAd is abstract and its ads come only from
     * loads.
     */
    public NativeAd(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
