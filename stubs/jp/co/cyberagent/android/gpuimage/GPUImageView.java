// Stand-in for GPUImage's GPUImageView, whose OpenGL ES rendering Robolectric doesn't have (its
// capture() would wait for a GL thread for ever): see README.md, "Stand-ins". It shows its picture
// with the current filter applied on the CPU, and capture() returns that picture.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends ImageView {

    private Bitmap source;
    private GPUImageFilter filter = new GPUImageFilter();
    private float ratio;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Fills the space it is given at this width to height ratio. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / ratio <= height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setImage(Bitmap bitmap) {
        source = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void requestRender() {
        // Without an image this does nothing; otherwise the filter runs on the CPU over the whole
        // bitmap, where GPUImage only asks its GL view to redraw.
        if (source != null) {
            setImageBitmap(filter.apply(source));
        }
    }

    public Bitmap capture() throws InterruptedException {
        return filter.apply(source);
    }
}
