// Stand-in for GPUImage's filter base, whose OpenGL ES rendering Robolectric
// doesn't have: see README.md, "Stand-ins". A filter works on the CPU, pixel by pixel; this base
// leaves each pixel as it is.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageFilter {

    /** Returns a new bitmap: source with this filter applied. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] rgb = filterPixel(pixels, width, height, x, y);
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        channel(rgb[0]), channel(rgb[1]), channel(rgb[2]));
            }
        }
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The filtered red, green and blue of the pixel at x, y, each from 0 to 1. */
    protected float[] filterPixel(int[] pixels, int width, int height, int x, int y) {
        return rgb(pixels[y * width + x]);
    }

    protected static float[] rgb(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
