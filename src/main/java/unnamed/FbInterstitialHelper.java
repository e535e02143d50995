/*
 * Holds a single Audience Network interstitial in static fields, created lazily with the placement
 * id from AdUnitIds. loadAd creates it if needed and then loads it.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/** Holds the one Audience Network interstitial, used when the Facebook app is installed. */
public class FbInterstitialHelper {

    private static FbInterstitialHelper instance;
    /**
     * This is null until getInstance or loadAd has run once.
     */
    private static InterstitialAd interstitialAd;

    public static FbInterstitialHelper getInstance() {
        if (instance == null) {
            instance = new FbInterstitialHelper();
            interstitialAd = new InterstitialAd(AdUnitIds.fbInterstitialPlacementId);
        }
        return instance;
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static void loadAd(Context context) {
        // Calling getInstance first guarantees the ad exists before it is loaded.
        getInstance();
        interstitialAd.loadAd();
    }
}
