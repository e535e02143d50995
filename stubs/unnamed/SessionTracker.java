// Stand-in for an analytics session tracker, which can't be had here: see README.md, "Stand-ins".
// It sends nothing.
package unnamed;

import android.content.Context;

public class SessionTracker {

    public static void track(Context context) {
    }
}
