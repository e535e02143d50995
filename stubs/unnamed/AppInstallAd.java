// Stand-in for the Google Mobile Ads SDK's app-install native ad, which can't be had here: see
// README.md, "Stand-ins".
package unnamed;

public class AppInstallAd extends NativeAdContent {

    public interface OnLoadedListener {
        void onAdLoaded(AppInstallAd appInstallAd);
    }

    public AppInstallAd(String headline, String body, String callToAction, NativeAdAssets.NativeAdImage icon) {
        super(headline, body, callToAction, icon);
    }
}
