/*
 * Holds a single AdMob interstitial in static fields, created lazily with the interstitial unit id
 * from AdUnitIds. loadAd makes sure it exists and then requests an ad.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Holds the one AdMob interstitial that the home screen shows over the screen it opens. */
public class AdMobInterstitialHelper {

    private static AdMobInterstitialHelper instance;
    /**
     * This is null until getInstance or loadAd has run once.
     */
    private static InterstitialAd interstitialAd;

    public static AdMobInterstitialHelper getInstance() {
        // The ad is created together with the instance, so a non-null instance always means the ad
        // is set.
        if (instance == null) {
            instance = new AdMobInterstitialHelper();
            interstitialAd = new InterstitialAd();
            interstitialAd.setAdUnitId(AdUnitIds.interstitialAdUnitId);
        }
        return instance;
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static void loadAd(Context context) {
        // Calling getInstance first guarantees interstitialAd is non-null before loadAd.
        getInstance();
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
