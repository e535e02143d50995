/*
 * Base class for the Robolectric tests. Before each test it resets the static state the app keeps
 * between activities and starts a new category server, pointing ApiClient at it through
 * "api.base.url". It also provides helpers to switch the emulated network, to run the main looper
 * until a condition holds, and to start activities and move sliders the way a user would.
 */
package pic.bodyshape.makemeperfect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.SeekBar;

import categoryserver.CategoryServer;

import com.google.android.gms.ads.AdLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdUnitIds;

/** What the app's tests share: a fresh category stand-in server and fresh statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    CategoryServer server;

    @Before
    public void startServer() throws Exception {
        // These lists are static and persist across tests in the same JVM. Without clearing them,
        // one test's fetch would fill the next test's screens.
        AdUnitIds.firstCategories.clear();
        AdUnitIds.moreCategories.clear();
        // This resets the ad that AdLoader serves, so only tests that set one see an ad.
        AdLoader.servedAd = null;
        // This clears the singleton so the next getInstance builds a new LocalBroadcastManager,
        // without receivers left over from earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The storage permissions are granted up front so no screen stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new CategoryServer(0);
        // This is set before any activity starts, because ApiClient reads the property each time
        // it builds a client.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stopping the server frees it for the next test's new one.
        server.stop();
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network that makes AdUnitIds.isNetworkAvailable return true.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, online ? wifi : null);
        // The active network is what isNetworkAvailable reads; null makes it return false.
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    /** Runs the main looper, with the clock, until done holds or ten seconds have passed. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of real time. If done never holds, settle just returns and the caller's
        // assertions fail.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Advancing the looper clock runs posted and delayed work, such as the Retrofit
            // callbacks posted to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // A real sleep gives background threads, such as HTTP calls, time to finish and post
            // their results.
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that from asked for last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the last recorded start request, so each intent can be used only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's drag: touch the slider, move it to progress, let go. */
    static void drag(SeekBar seekBar, int progress) {
        // The activity's own listener is called in the order a real touch would produce.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // setProgress may report the change to the listener between the touch start and stop.
        seekBar.setProgress(progress);
        listener.onStopTrackingTouch(seekBar);
    }
}
