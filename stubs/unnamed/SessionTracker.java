// Stand-in for an analytics session tracker, which can't be had here: see README.md, "Stand-ins".
// It counts the sessions it is told of and sends nothing.
package unnamed;

import android.content.Context;

public class SessionTracker {

    private static int sessions;

    public static void track(Context context) {
        sessions++;
    }
}
