// Stand-in for GPUImage's saturation filter, on the CPU: see README.md, "Stand-ins".
// Mixes each pixel with its grey (luminance) by the saturation (0 grey, 1 unchanged, 2 doubled).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected float[] filterPixel(int[] pixels, int width, int height, int x, int y) {
        float[] rgb = rgb(pixels[y * width + x]);
        float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        for (int i = 0; i < 3; i++) {
            rgb[i] = luminance + (rgb[i] - luminance) * saturation;
        }
        return rgb;
    }
}
