/*
 * Relays Firebase messaging callbacks into in-process broadcasts for the home screen. A new token
 * sends "registrationComplete", and each message sends "pushNotification" carrying the data
 * payload's "message" value.
 */
package pic.bodyshape.makemeperfect;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** Hands the push host's events to the home screen as local broadcasts. */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent("pushNotification");
        // getData is the message's data map. When it has no "message" key, the extra is null.
        intent.putExtra("message", remoteMessage.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
