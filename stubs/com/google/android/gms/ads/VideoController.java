// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// The stand-in's ads carry no video.
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // Stored only; onVideoEnd is never called here.
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
