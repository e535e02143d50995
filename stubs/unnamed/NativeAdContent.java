// Stand-in for the Google Mobile Ads SDK's unified native ad, which can't be had here: see
// README.md, "Stand-ins". An ad is made by whoever serves it (AdLoader.servedAd).
package unnamed;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAdContent {

    public interface LoadListener {
        void onAdLoaded(NativeAdContent nativeAd);
    }

    private final String headline, body, callToAction;
    private final NativeAdAssets.NativeAdImage icon;
    private final List<NativeAdAssets.NativeAdImage> images = new ArrayList<>();
    private final VideoController videoController = new VideoController();
    public String price, store;

    public NativeAdContent(String headline, String body, String callToAction, NativeAdAssets.NativeAdImage icon) {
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

    public NativeAdAssets.NativeAdImage getIcon() {
        return icon;
    }

    public List<NativeAdAssets.NativeAdImage> getImages() {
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
