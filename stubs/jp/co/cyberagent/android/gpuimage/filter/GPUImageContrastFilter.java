// Stand-in for GPUImage's contrast filter, on the CPU: see README.md, "Stand-ins".
// Scales each channel's distance from mid-grey by the contrast (0 to 4, 1 unchanged).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {

    /**
     * Starts at 1, which leaves the picture unchanged, whereas GPUImage's no-argument constructor
     * sets 1.2.
     */
    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float[] filterPixel(int[] pixels, int width, int height, int x, int y) {
        float[] rgb = rgb(pixels[y * width + x]);
        for (int i = 0; i < 3; i++) {
            rgb[i] = (rgb[i] - 0.5f) * contrast + 0.5f;
        }
        return rgb;
    }
}
