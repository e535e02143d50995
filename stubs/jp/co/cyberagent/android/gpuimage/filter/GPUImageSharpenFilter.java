// Stand-in for GPUImage's sharpen filter, on the CPU: see README.md, "Stand-ins".
// Pushes each pixel away from its four neighbours by the sharpness (-4 to 4, 0 unchanged); at the
// picture's edge a missing neighbour counts as the pixel itself.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected float[] filterPixel(int[] pixels, int width, int height, int x, int y) {
        float[] rgb = rgb(pixels[y * width + x]);
        float[][] neighbours = {
                rgb(pixels[y * width + Math.max(x - 1, 0)]),
                rgb(pixels[y * width + Math.min(x + 1, width - 1)]),
                rgb(pixels[Math.max(y - 1, 0) * width + x]),
                rgb(pixels[Math.min(y + 1, height - 1) * width + x])};
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            float sum = neighbours[0][i] + neighbours[1][i] + neighbours[2][i] + neighbours[3][i];
            result[i] = rgb[i] * (1 + 4 * sharpness) - sum * sharpness;
        }
        return result;
    }
}
