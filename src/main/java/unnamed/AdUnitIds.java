/*
 * Static store shared by the screens. It holds ad unit ids, the two category lists with the
 * SharedPreferences keys of their saved copies, and two device checks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad unit ids, the category lists shared by the home and "more" screens with their
 * SharedPreferences keys, and the network and package checks that the screens ask for.
 */
public class AdUnitIds {

    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String fbInterstitialPlacementId = "YOUR_PLACEMENT_ID";

    /**
     * After an online fetch, firstCategories holds the six home-grid entries and moreCategories
     * the rest, as CategoryTest expects. These lists last for the whole process, which is why the
     * tests clear them before each run.
     */
    public static List<Category> firstCategories = new ArrayList<>();
    public static List<Category> moreCategories = new ArrayList<>();
    /**
     * These keys name the saved copies that MainActivity.loadCategories reads back when the lists
     * are empty.
     */
    public static String firstCategoriesKey = "first_categories";
    public static String moreCategoriesKey = "more_categories";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the value is false, and a network that is still connecting also
        // counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details, since only whether the package exists
            // matters. NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
