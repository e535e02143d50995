/*
 * Checks that the push service's token and message callbacks subscribe to the global topic and
 * toast the message only while MainActivity is resumed. The same pair of calls is made once with
 * the screen paused and once after it resumes.
 */
package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTest {

    @Test
    public void pushEventsReachTheHomeScreenOnlyWhileItIsResumed() {
        // setup() takes the activity through create, start and resume; pause() then leaves it
        // paused before any push arrives.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().pause();
        PushMessagingService push = Robolectric.buildService(PushMessagingService.class).create().get();
        push.onNewToken("token");
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Hello")));
        // Runs whatever the service posted to the main thread, so the asserts see its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("global"));
        assertEquals(0, ShadowToast.shownToastCount());

        home.resume();
        push.onNewToken("token");
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Hello")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        assertEquals("Push notification: Hello", ShadowToast.getTextOfLatestToast());
    }
}
