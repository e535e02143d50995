/*
 * Creates one GPUImage filter per adjust type, and Adjuster turns a slider value into that
 * filter's parameter. The mapping is linear over each filter's range: brightness runs from -1 to
 * 1, contrast and saturation from 0 to 2, and sharpness from -4 to 4, so 50 always lands on the
 * neutral value.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Makes the adjust screen's filters and maps a slider's 0 to 100 onto each filter's range, with
 * 50 leaving the picture unchanged.
 */
public class FilterAdjuster {

    public enum Type { CONTRAST, BRIGHTNESS, SATURATION, SHARPEN }

    /**
     * Every enum value has a filter; SHARPEN is covered by the default branch.
     */
    public static GPUImageFilter createFilter(Context context, Type type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            default:
                return new GPUImageSharpenFilter();
        }
    }

    /**
     * Wraps one filter and picks the parameter to set by the filter's runtime type, so it works
     * with any filter createFilter returns.
     */
    public static class Adjuster {

        private final GPUImageFilter filter;

        public Adjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Worked values: brightness 60 gives 0.2, contrast 100 gives 2, sharpness 50 gives 0. A
         * filter of any other type is left unchanged.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            }
        }

        /**
         * 0 maps to start and 100 to end; for example, 60 on the range -1 to 1 gives -1 + 2 × 0.6
         * = 0.2. Values outside 0 to 100 extrapolate past the range.
         */
        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
