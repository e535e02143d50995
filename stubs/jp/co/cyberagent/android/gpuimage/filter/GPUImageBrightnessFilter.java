// Stand-in for GPUImage's brightness filter, on the CPU: see README.md, "Stand-ins".
// Adds the brightness (-1 to 1, 0 unchanged) to each channel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float[] filterPixel(int[] pixels, int width, int height, int x, int y) {
        float[] rgb = rgb(pixels[y * width + x]);
        for (int i = 0; i < 3; i++) {
            rgb[i] += brightness;
        }
        return rgb;
    }
}
