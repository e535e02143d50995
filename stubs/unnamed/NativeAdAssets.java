// Stand-in for the Google Mobile Ads SDK's native ad assets, which can't be had here: see
// README.md, "Stand-ins".
package unnamed;

import android.graphics.drawable.Drawable;

public class NativeAdAssets {

    /** One image of a native ad. */
    public static class NativeAdImage {
        private final Drawable drawable;

        public NativeAdImage(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
