/*
 * Lets the user tune the brightness, contrast, saturation and sharpness of the bitmap in
 * BodyShapeEditActivity.editBitmap with GPUImage filters, then writes the result back to
 * BodyShapeEditActivity. Only one filter is live at a time. When a slider is first touched, the
 * current render is captured, a fresh GPUImageView showing that capture replaces the old one, and
 * that slider's filter is installed through applyFilter. Earlier adjustments therefore stack as
 * baked pixels. The four Boolean touch flags control when this baking happens, and gpuImageView,
 * currentFilter and filterAdjuster are shared by every listener. A native app-install ad is also
 * loaded into its own frame, and any failure there is ignored.
 */
package pic.bodyshape.makemeperfect.bodyshape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import pic.bodyshape.makemeperfect.R;

import unnamed.AdUnitIds;
import unnamed.FilterAdjuster;

/**
 * Keeps all editing state in fields because the anonymous listeners made in onCreate read and
 * replace them between touches.
 */
public class CBSSActivity extends Activity{
    TextView headerText;
    private TextView brightnessText,contrastText,saturationText,sharpenText;
    private ImageView brightnessImage,sharpenImage,saturationImage,contrastImage;
    /**
     * Replaced by a new instance on every bake, so code must always read this field and never keep
     * an older reference to the view.
     */
    GPUImageView gpuImageView;
    ImageView doneButton,compareView,originalImage;
    private ImageView backButton;
    SeekBar contrastSeek,brightnessSeek,saturationSeek,sharpenSeek,vignetteSeek;
    RelativeLayout filterContainer;
    /**
     * The filter last given to gpuImageView; applyFilter compares its runtime class with the new
     * filter's class to decide whether to switch.
     */
    private GPUImageFilter currentFilter;
    Bitmap originalBitmap;
    /**
     * Null until the first applyFilter call; until then, progress changes only request a render.
     */
    private FilterAdjuster.Adjuster filterAdjuster;
    private LinearLayout brightnessLayout;
    private LinearLayout contrastLayout;
    private LinearLayout vignetteLayout;
    private LinearLayout saturationLayout;
    private LinearLayout sharpenLayout;
    /**
     * Written only by the brightness slider; the other sliders keep their capture in a local
     * variable.
     */
    private Bitmap bakedBitmap;
    private Bitmap resultBitmap;

    // True when the next touch on that seek bar should bake the current result into a fresh view
    Boolean brightnessTouch = true;
    Boolean contrastTouch = true;
    Boolean saturationTouch = true;
    Boolean sharpenTouch = true;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cbss);
        // The ad load runs inside a try block so that any exception from it cannot stop the editor
        // views below from being set up.
        try {
            loadNativeAd();
        } catch (Exception ignored) {}
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        filterContainer = (RelativeLayout) findViewById(R.id.rel);
        contrastSeek = (SeekBar) findViewById(R.id.coseek);
        brightnessSeek = (SeekBar) findViewById(R.id.brseek);
        saturationSeek = (SeekBar) findViewById(R.id.saseek);
        sharpenSeek = (SeekBar) findViewById(R.id.shseek);
        vignetteSeek = (SeekBar) findViewById(R.id.vignette_seek);
        doneButton = (ImageView) findViewById(R.id.done);
        compareView = (ImageView) findViewById(R.id.compare);
        originalImage = (ImageView) findViewById(R.id.image1);
        backButton = (ImageView) findViewById(R.id.back);
        brightnessLayout = (LinearLayout) findViewById(R.id.britness);
        vignetteLayout = (LinearLayout) findViewById(R.id.vignette);
        contrastLayout = (LinearLayout) findViewById(R.id.contrast);
        saturationLayout = (LinearLayout) findViewById(R.id.saturation);
        sharpenLayout = (LinearLayout) findViewById(R.id.sharpen);

        brightnessImage = (ImageView) findViewById(R.id.britness_image);
        contrastImage = (ImageView) findViewById(R.id.contrast_image);
        saturationImage = (ImageView) findViewById(R.id.saturation_image);
        sharpenImage = (ImageView) findViewById(R.id.sharper_image);

        brightnessText = (TextView) findViewById(R.id.britness_text);
        contrastText = (TextView) findViewById(R.id.contrast_text);
        saturationText = (TextView) findViewById(R.id.saturation_text);
        sharpenText = (TextView) findViewById(R.id.sharper_text);


        // Every slider starts at 50, the same midpoint applyFilter resets them to whenever the
        // filter type changes.
        contrastSeek.setProgress(50);
        brightnessSeek.setProgress(50);
        saturationSeek.setProgress(50);
        sharpenSeek.setProgress(50);

        headerText =(TextView) findViewById(R.id.headertext);

        // The brightness tab is drawn as selected from the start; the other tabs keep the icons
        // and colours from the layout.
        brightnessImage.setImageResource(R.drawable.brightness_select);
        brightnessText.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Read from a static field, so BodyShapeEditActivity must set it before starting this
        // activity; the getWidth call on the next line needs it to be non-null.
        originalBitmap = BodyShapeEditActivity.editBitmap;
        // The ratio is width over height; for example, a 1080×1440 bitmap gives 0.75, so the view
        // keeps the image's shape.
        gpuImageView.setRatio((float) originalBitmap.getWidth() / originalBitmap.getHeight());
        gpuImageView.setImage(originalBitmap);
        // Holds the unfiltered image for the compare button; it stays invisible until compare is
        // pressed.
        originalImage.setImageBitmap(originalBitmap);


        originalImage.setVisibility(View.INVISIBLE);
        // The four tab listeners follow one pattern: show only their own slider, hide the rest
        // including vignetteSeek, and swap their icon and text to the selected look while the
        // others go back to normal.
        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                sharpenSeek.setVisibility(View.GONE);
                vignetteSeek.setVisibility(View.GONE);

                brightnessImage.setImageResource(R.drawable.brightness_select);
                brightnessText.setTextColor(getResources().getColor(R.color.colorPrimary));

                contrastImage.setImageResource(R.drawable.contrast);
                contrastText.setTextColor(getResources().getColor(R.color.black_trans2));

                saturationImage.setImageResource(R.drawable.saturation);
                saturationText.setTextColor(getResources().getColor(R.color.black_trans2));

                sharpenImage.setImageResource(R.drawable.sharpen);
                sharpenText.setTextColor(getResources().getColor(R.color.black_trans2));

            }
        });

        contrastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                saturationSeek.setVisibility(View.GONE);
                sharpenSeek.setVisibility(View.GONE);
                vignetteSeek.setVisibility(View.GONE);

                brightnessImage.setImageResource(R.drawable.brightness);
                brightnessText.setTextColor(getResources().getColor(R.color.black_trans2));

                contrastImage.setImageResource(R.drawable.contrast_select);
                contrastText.setTextColor(getResources().getColor(R.color.colorPrimary));

                saturationImage.setImageResource(R.drawable.saturation);
                saturationText.setTextColor(getResources().getColor(R.color.black_trans2));

                sharpenImage.setImageResource(R.drawable.sharpen);
                sharpenText.setTextColor(getResources().getColor(R.color.black_trans2));

            }
        });

        saturationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.VISIBLE);
                sharpenSeek.setVisibility(View.GONE);
                vignetteSeek.setVisibility(View.GONE);

                brightnessImage.setImageResource(R.drawable.brightness);
                brightnessText.setTextColor(getResources().getColor(R.color.black_trans2));

                contrastImage.setImageResource(R.drawable.contrast);
                contrastText.setTextColor(getResources().getColor(R.color.black_trans2));

                saturationImage.setImageResource(R.drawable.saturation_select);
                saturationText.setTextColor(getResources().getColor(R.color.colorPrimary));

                sharpenImage.setImageResource(R.drawable.sharpen);
                sharpenText.setTextColor(getResources().getColor(R.color.black_trans2));

            }
        });

        sharpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                vignetteSeek.setVisibility(View.GONE);
                sharpenSeek.setVisibility(View.VISIBLE);

                brightnessImage.setImageResource(R.drawable.brightness);
                brightnessText.setTextColor(getResources().getColor(R.color.black_trans2));

                contrastImage.setImageResource(R.drawable.contrast);
                contrastText.setTextColor(getResources().getColor(R.color.black_trans2));

                saturationImage.setImageResource(R.drawable.saturation);
                saturationText.setTextColor(getResources().getColor(R.color.black_trans2));

                sharpenImage.setImageResource(R.drawable.sharpen_select);
                sharpenText.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        });

        // Finishes without touching BodyShapeEditActivity, so the adjustments made here are
        // discarded.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                // Sends the raw progress to whichever filter is current. That is the contrast
                // filter here, because onStartTrackingTouch installs it before any drag.
                if (filterAdjuster != null)
                    filterAdjuster.adjust(i);

                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When true, the image currently shown, including the previous slider's filter, is
                // captured and becomes the base of a new filter-free view, so the previous effect
                // is kept as pixels and is not applied twice.
                if(contrastTouch) {
                    Bitmap btmap = null;
                    try {
                        btmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The old view is removed before the new one is added, so the container only
                    // ever holds the current GPUImageView.
                    filterContainer.removeAllViews();

                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) btmap.getWidth() / btmap.getHeight());
                    gpuImageView.setImage(btmap);

                    gpuImageView.requestRender();
                    filterContainer.addView(gpuImageView);
                }
                // For example, touching contrast again right after releasing it skips the bake,
                // and applyFilter sees the same class and changes nothing, so dragging keeps
                // adjusting the live contrast filter.
                applyFilter(FilterAdjuster.createFilter(CBSSActivity.this,FilterAdjuster.Type.CONTRAST));
                gpuImageView.requestRender();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing clears only this slider's flag. Its next touch keeps editing the live
                // filter, while touching any other slider first bakes the current result.
                contrastTouch = false;
                brightnessTouch = true;
                saturationTouch = true;
                sharpenTouch = true;

            }
        });

        // Same flow as the contrast slider, with the brightness filter.
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                if (filterAdjuster != null)
                    filterAdjuster.adjust(i);

                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(brightnessTouch) {
                    try {
                        // Uses the field bakedBitmap rather than a local, but follows the same
                        // bake-then-rebuild steps as the contrast slider.
                        bakedBitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    filterContainer.removeAllViews();

                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) bakedBitmap.getWidth() / bakedBitmap.getHeight());
                    gpuImageView.setImage(bakedBitmap);

                    gpuImageView.requestRender();
                    filterContainer.addView(gpuImageView);
                }
                applyFilter(FilterAdjuster.createFilter(CBSSActivity.this,FilterAdjuster.Type.BRIGHTNESS));
                gpuImageView.requestRender();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastTouch = true;
                brightnessTouch = false;
                saturationTouch = true;
                sharpenTouch = true;
            }
        });

        // Same flow as the contrast slider, with the saturation filter.
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                if (filterAdjuster != null)
                    filterAdjuster.adjust(i);

                gpuImageView.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // For example, after brightness was released, saturationTouch is true, so this
                // touch bakes the brightened image before the saturation filter replaces
                // brightness.
                if(saturationTouch) {
                    Bitmap btmap = null;
                    try {
                        btmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    filterContainer.removeAllViews();

                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) btmap.getWidth() / btmap.getHeight());
                    gpuImageView.setImage(btmap);

                    gpuImageView.requestRender();
                    filterContainer.addView(gpuImageView);
                }
                applyFilter(FilterAdjuster.createFilter(CBSSActivity.this,FilterAdjuster.Type.SATURATION));
                gpuImageView.requestRender();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastTouch = true;
                brightnessTouch = true;
                saturationTouch = false;
                sharpenTouch = true;


            }
        });

        // Same flow as the contrast slider, with the sharpen filter.
        sharpenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                if (filterAdjuster != null)
                    filterAdjuster.adjust(i);

                gpuImageView.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(sharpenTouch) {
                    Bitmap btmap = null;
                    try {
                        btmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    filterContainer.removeAllViews();

                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) btmap.getWidth() / btmap.getHeight());
                    gpuImageView.setImage(btmap);

                    gpuImageView.requestRender();
                    filterContainer.addView(gpuImageView);
                }
                applyFilter(FilterAdjuster.createFilter(CBSSActivity.this,FilterAdjuster.Type.SHARPEN));
                gpuImageView.requestRender();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastTouch = true;
                brightnessTouch = true;
                saturationTouch = true;
                sharpenTouch = false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // The render is captured twice: once for the editor's static image view and
                    // once for the static editBitmap. finish runs only if both captures complete;
                    // if one is interrupted, the activity stays open.
                    resultBitmap = gpuImageView.capture();
                    BodyShapeEditActivity.editImageView.setImageBitmap(resultBitmap);
                    BodyShapeEditActivity.editBitmap = gpuImageView.capture();
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });

        // Holding the compare button shows the original image
        compareView.setOnTouchListener(new View.OnTouchListener() { @Override public boolean onTouch(View view, MotionEvent motionEvent) {

            // DOWN shows the original image; UP, or a cancelled gesture, hides it. Returning true
            // consumes the whole gesture so the UP event is delivered.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    originalImage.setVisibility(View.VISIBLE);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    originalImage.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }



            return true; } });

    }



    // Switches filter only when its type changes
    private void applyFilter(GPUImageFilter filter) {
        // On the first call, any filter is taken. After that, a null filter or one of the same
        // runtime class leaves the current filter, sliders and adjuster untouched.
        if (currentFilter == null || filter != null && !currentFilter.getClass().equals(filter.getClass())) {
            currentFilter = filter;
            // The filter goes onto the current view, which after a bake is the fresh view holding
            // the captured bitmap.
            gpuImageView.setFilter(currentFilter);
            // The last slider's effect is baked into the base by now, so every slider starts again
            // from the middle, where it changes nothing, and its effect is not applied twice.
            contrastSeek.setProgress(50);
            brightnessSeek.setProgress(50);
            saturationSeek.setProgress(50);
            sharpenSeek.setProgress(50);
            // Created after the progress reset. Any onProgressChanged callbacks caused by the
            // reset therefore reach the previous adjuster, not the new filter.
            filterAdjuster = new FilterAdjuster.Adjuster(currentFilter);
        }
    }

    /**
     * Only app-install ads are requested. A loaded ad is bound and shown in the native_ad1 frame,
     * replacing what the frame held before.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(CBSSActivity.this, AdUnitIds.nativeAdUnitId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout adFrame = (FrameLayout) findViewById(R.id.native_ad1);
                // The banner layout is inflated with no parent and attached below, once the ad's
                // views have been filled in.
                LinearLayout llAd = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_app_install_banner, null);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) llAd.findViewById(R.id.install_add);
                bindAdView(appInstallAd, adView);
                // Clearing the frame first means a later ad replaces the earlier one instead of
                // stacking beside it.
                adFrame.removeAllViews();
                adFrame.addView(llAd);
            }
        });

        // Load failures are ignored, so the frame keeps whatever the layout gave it.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view first, then fills them from the ad, and hands
     * over the ad itself last, once every view is in place.
     */
    private void bindAdView(NativeAppInstallAd appInstallAd, NativeAppInstallAdView appInstallAdView) {
        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.appinstall_headline));
        appInstallAdView.setImageView(appInstallAdView.findViewById(R.id.appinstall_image));
        appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.appinstall_body));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.appinstall_call_to_action));
        appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.appinstall_app_icon));

        ((TextView) appInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) appInstallAdView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) appInstallAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());

        ((ImageView) appInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        // Only the first image is shown. An empty list leaves the image view as it was inflated.
        List<NativeAd.Image> images = appInstallAd.getImages();

        if (images.size()>0){
            ((ImageView) appInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // setNativeAd comes after the asset views are registered and filled.
        appInstallAdView.setNativeAd(appInstallAd);
    }


    /**
     * Only delegates to the default behaviour, so like the back button it finishes without writing
     * any result back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
