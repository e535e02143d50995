/*
 * Tests the home screen's wiring. It covers the header font and grid span, the promoted-app and
 * gallery buttons, my creations with either ad network, the exit dialog's three buttons, native
 * ads in the top and exit placeholders, and the update dialog shown when a store page reports
 * another version.
 */
package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.net.InetAddress;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FbInterstitialHelper;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithViewsBound() {
        MainActivity home = start(MainActivity.class);
        TextView header = home.findViewById(R.id.text_hader);
        // The header's typeface is loaded from the NEXA BOLD.OTF asset.
        assertEquals("NEXA BOLD.OTF", shadowOf(header.getTypeface()).getFontDescription().getFamilyName());
        RecyclerView grid = home.findViewById(R.id.first_data);
        // The home grid uses three columns, like the more screen.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void promotedAppsOpenStoreLinksOnlyOnline() {
        MainActivity home = start(MainActivity.class);
        // Online, a promoted app opens its store page.
        home.findViewById(R.id.app2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=videomedia.photovideomaker",
                shadowOf(home).getNextStartedActivity().getDataString());
        setOnline(false);
        home.findViewById(R.id.app1).performClick();
        // Offline, no activity is started, and a toast is shown instead.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAndRateOpenTheGalleryWithTheirValue() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_gallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoBaseCustomeGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is opened with the extra "value" set to 1.
        assertEquals(1, gallery.getIntExtra("value", 0));
        setOnline(false);
        home.findViewById(R.id.img_rate).performClick();
        // The rate button also opens the gallery, with "value" set to 2, and does so even while
        // offline.
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("value", 0));
    }

    @Test
    public void myCreationsOpensWithEitherAdNetwork() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing this package switches my creations over to the Audience Network interstitial.
        shadowOf(home.getPackageManager()).installPackage(facebook);
        home.findViewById(R.id.img_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A non-null ad shows that the Facebook path created its interstitial.
        assertNotNull(FbInterstitialHelper.getInterstitialAd());
    }

    @Test
    public void backOpensTheExitDialog() {
        MainActivity home = start(MainActivity.class);
        // Back opens the exit dialog instead of leaving.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The no button only dismisses the dialog.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        // With activity checks on, starting an intent that nothing can handle throws. The rate
        // button then shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        // With the checks off, the start is recorded, and its data is the market link for the
        // app's own package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=pic.bodyshape.makemeperfect", shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        // The yes button finishes the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void servedNativeAdFillsTheTopAndExitPlaceholders() {
        // Setting the served ad before start makes both placeholders bind it.
        AdLoader.servedAd = new UnifiedNativeAd("Headline", "Body", "Install", null);
        MainActivity home = start(MainActivity.class);
        FrameLayout top = home.findViewById(R.id.fl_adplaceholder1);
        assertEquals("Headline", ((TextView) top.findViewById(R.id.ad_headline)).getText().toString());
        home.onBackPressed();
        // The exit dialog binds the same ad into its own placeholder, fl_adplaceholder11.
        ViewGroup exitAd = ShadowDialog.getLatestDialog().findViewById(R.id.fl_adplaceholder11);
        assertEquals("Install", ((TextView) exitAd.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    @Test
    public void updateCheckShowsTheDialogWhenTheStoreVersionDiffers() throws Exception {
        // A certificate issued for the store's host name.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("play.google.com").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        // Trusting the certificate in the default SSL context and in HttpsURLConnection lets the
        // app's HTTPS request accept the server below.
        SSLContext.setDefault(clientCertificates.sslContext());
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory());
        MainActivity home;
        try (MockWebServer store = new MockWebServer()) {
            // false serves plain HTTPS without HTTP/2 protocol negotiation.
            store.useHttps(serverCertificates.sslSocketFactory(), false);
            // The page reports version 2.0 next to "Current Version", which differs from the app's
            // version in this test.
            store.enqueue(new MockResponse().setBody("<div><span>Current Version</span><span>2.0</span></div>"));
            // The server listens on port 443 of the loopback address, the default HTTPS port.
            store.start(InetAddress.getByName("127.0.0.1"), 443);
            home = start(MainActivity.class);
            // The server stays up until the dialog appears; after that it is no longer needed.
            settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal is posted, so the looper is run before checking the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
        // The dialog is shown again so its positive button can also be tested.
        update.show();
        // The positive button opens the app's own market link.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=pic.bodyshape.makemeperfect",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
