/*
 * Tests the adjust screen against a 2 by 2 picture stored in BodyShapeEditActivity's static
 * fields. They check tab switching, that slider drags change the preview, and what done and back
 * write back. They also check the compare button, the native ad frame, and that every filter
 * leaves the picture unchanged at 50.
 */
package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pic.bodyshape.makemeperfect.bodyshape.BodyShapeEditActivity;
import pic.bodyshape.makemeperfect.bodyshape.CBSSActivity;

import unnamed.FilterAdjuster;

public class CBSSActivityTest extends AppTest {

    /**
     * Pixel (0,0) is this grey, so its red value starts at 64, the baseline for the brightness and
     * contrast results below.
     */
    static final int GREY = Color.rgb(64, 64, 64);
    Bitmap photo;

    @Before
    public void editAPhoto() {
        // The four pixels, read in row order, are grey, a red-heavy colour, blue and white.
        photo = Bitmap.createBitmap(new int[]{GREY, Color.rgb(200, 30, 90), Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);
        // The adjust screen reads both statics, so they must be set before it starts.
        BodyShapeEditActivity.editBitmap = photo;
        BodyShapeEditActivity.editImageView = new ImageView(RuntimeEnvironment.getApplication());
    }

    static int shownRed(ImageView view) {
        // Reads the red channel of pixel (0,0) from whatever bitmap the view currently shows.
        return Color.red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void eachTabShowsItsSliderAndHighlightsItsIconAndLabel() {
        CBSSActivity adjust = start(CBSSActivity.class);
        int[] tabs = {R.id.britness, R.id.contrast, R.id.saturation, R.id.sharpen};
        int[] sliders = {R.id.brseek, R.id.coseek, R.id.saseek, R.id.shseek};
        int[] icons = {R.id.britness_image, R.id.contrast_image, R.id.saturation_image, R.id.sharper_image};
        int[] labels = {R.id.britness_text, R.id.contrast_text, R.id.saturation_text, R.id.sharper_text};
        int[] selected = {R.drawable.brightness_select, R.drawable.contrast_select, R.drawable.saturation_select, R.drawable.sharpen_select};
        // Clicking the tabs from last to first shows that each click changes the state left by the
        // previous one.
        for (int tab = 3; tab >= 0; tab--) {
            adjust.findViewById(tabs[tab]).performClick();
            for (int other = 0; other < 4; other++) {
                // Only the chosen tab's slider is visible; every other slider is GONE, not just
                // hidden.
                assertEquals(other == tab ? View.VISIBLE : View.GONE, adjust.findViewById(sliders[other]).getVisibility());
                // The chosen label takes colorPrimary and the other labels black_trans2.
                assertEquals(adjust.getColor(other == tab ? R.color.colorPrimary : R.color.black_trans2),
                        ((TextView) adjust.findViewById(labels[other])).getCurrentTextColor());
            }
            ImageView icon = adjust.findViewById(icons[tab]);
            // The chosen tab's icon is the drawable created from its matching _select resource.
            assertEquals(selected[tab], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void slidersChangeThePreviewStackAndDoneWritesBack() {
        CBSSActivity adjust = start(CBSSActivity.class);
        // Brightness 60 maps to +0.2, so red 64 becomes round((64/255 + 0.2) × 255) = 115 in the
        // preview's first child.
        drag(adjust.findViewById(R.id.brseek), 60);
        RelativeLayout preview = adjust.findViewById(R.id.rel);
        assertEquals(Math.round((64 / 255f + 0.2f) * 255), shownRed((ImageView) preview.getChildAt(0)));
        // Contrast 100 maps to 2. Contrast then gives (x − 0.5) × 2 + 0.5 for each channel.
        drag(adjust.findViewById(R.id.coseek), 100);
        adjust.findViewById(R.id.done).performClick();
        // With x = 64/255 + 0.2 ≈ 0.451, the result is about 0.402 × 255 = 102.5. Float rounding
        // can land on 102 or 103, which is why the checks below allow a difference of 1.
        int expected = Math.round(((64 / 255f + 0.2f - 0.5f) * 2 + 0.5f) * 255);
        // Done writes the combined result both into editBitmap and into the edit screen's image
        // view.
        assertEquals(expected, Color.red(BodyShapeEditActivity.editBitmap.getPixel(0, 0)), 1);
        assertEquals(expected, shownRed(BodyShapeEditActivity.editImageView), 1);
        // Done also finishes the adjust screen.
        assertTrue(adjust.isFinishing());
    }

    @Test
    public void aSliderUsedAgainAfterAnotherStartsFromTheMiddle() {
        CBSSActivity adjust = start(CBSSActivity.class);
        SeekBar brightness = adjust.findViewById(R.id.brseek);
        drag(brightness, 60);
        // Contrast 50 is neutral. It is used here only to switch away from the brightness slider.
        drag(adjust.findViewById(R.id.coseek), 50);
        // The brightness slider is back at 50, so 51 maps to +0.02, added on top of the earlier
        // +0.2 that was already applied.
        drag(brightness, brightness.getProgress() + 1);
        RelativeLayout preview = adjust.findViewById(R.id.rel);
        assertEquals(Math.round((64 / 255f + 0.2f + 0.02f) * 255), shownRed((ImageView) preview.getChildAt(0)));
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        CBSSActivity adjust = start(CBSSActivity.class);
        View compare = adjust.findViewById(R.id.compare);
        // While the press is held, image1, which shows the original, becomes visible; releasing
        // makes it INVISIBLE again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.image1).getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.INVISIBLE, adjust.findViewById(R.id.image1).getVisibility());
    }

    @Test
    public void backLeavesTheEditScreensPictureAsItWas() {
        CBSSActivity adjust = start(CBSSActivity.class);
        drag(adjust.findViewById(R.id.brseek), 100);
        adjust.findViewById(R.id.back).performClick();
        assertTrue(adjust.isFinishing());
        // assertSame shows that back left the very same bitmap in place and did not write back any
        // adjusted copy.
        assertSame(photo, BodyShapeEditActivity.editBitmap);
    }

    @Test
    public void servedAppInstallAdFillsTheAdFrame() {
        // An app-install ad set before start is bound into the native_ad1 frame's views.
        AdLoader.servedAd = new NativeAppInstallAd("Headline", "Body", "Install", new NativeAd.Image(new ColorDrawable(Color.RED)));
        CBSSActivity adjust = start(CBSSActivity.class);
        TextView headline = adjust.findViewById(R.id.native_ad1).findViewById(R.id.appinstall_headline);
        assertEquals("Headline", headline.getText().toString());
    }

    @Test
    public void eachFilterLeavesThePictureUnchangedAtHalfway() {
        for (FilterAdjuster.Type type : FilterAdjuster.Type.values()) {
            GPUImageFilter filter = FilterAdjuster.createFilter(RuntimeEnvironment.getApplication(), type);
            // At 50, every filter's parameter is its neutral value.
            new FilterAdjuster.Adjuster(filter).adjust(50);
            Bitmap result = filter.apply(photo);
            for (int i = 0; i < 4; i++) {
                // i % 2 and i / 2 visit (0,0), (1,0), (0,1) and (1,1), so all four pixels are
                // compared; the filter name labels any failure.
                assertEquals(type.name(), photo.getPixel(i % 2, i / 2), result.getPixel(i % 2, i / 2));
            }
        }
    }
}
