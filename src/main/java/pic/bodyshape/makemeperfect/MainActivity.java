/*
 * Runs the home screen: onCreate sets up a fullscreen layout, fonts and click handlers that open
 * the gallery, creation and market screens or store pages, and some launches are followed by an
 * interstitial ad. Category tiles come from a Retrofit call whose result is split into the static
 * AdUnitIds.firstCategories and moreCategories lists and saved as Gson JSON in the default
 * SharedPreferences. Offline, or when the call fails, the saved first list is shown instead. A
 * NetworkChangeReceiver registered in registerNetworkReceiver schedules a delayed refetch once a
 * network is reported, guarded by fetchPending and by firstCategories being empty. A background
 * VersionChecker reads the store page to compare versions, native ads fill a top placeholder and
 * the exit dialog, and a local broadcast receiver is active only between onResume and onPause.
 */
package pic.bodyshape.makemeperfect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.FbInterstitialHelper;
import unnamed.AdMobInterstitialHelper;
import unnamed.DimensionUtils;
import unnamed.CategoryResponse;
import unnamed.AdUnitIds;
import unnamed.SessionTracker;
import unnamed.CategoryAdapter;
import unnamed.Category;

public class MainActivity extends Activity {

    private ImageView galleryImage, app1Image, app2Image, app3Image, creationImage, adImage, rateImage;
    private TextView headerText, itemLabel1, itemLabel2, itemLabel3, itemLabel4, itemLabel5, itemLabel6, checkText, viewText, adLabel;
    private CardView moreCard;

    private RecyclerView dataList;
    private CategoryAdapter categoryAdapter;
    private Dialog waitDialog;
    private View selectedView;
    /**
     * Result of the latest package check in the creation click handler; it picks the Facebook
     * interstitial when true and the AdMob one when false.
     */
    private boolean facebookInstalled;
    private FrameLayout adExitContainer;
    private FrameLayout adPlaceholder;
    private FirebaseAnalytics analytics;
    private BroadcastReceiver messageReceiver;
    /**
     * Points to this activity and is set at the start of onCreate, before registerNetworkReceiver
     * can call showCategories, which builds its layout manager and adapter from it.
     */
    private MainActivity mainActivity;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws; the
        // fullscreen flag is set at the same early point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        analytics = FirebaseAnalytics.getInstance(this);
        // Logs a SELECT_CONTENT event with an empty bundle on every creation of this activity.
        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        adPlaceholder = findViewById(R.id.fl_adplaceholder1);
        dataList = (RecyclerView) findViewById(R.id.first_data);

        // Handles two local actions: "registrationComplete" subscribes this install to the
        // "global" messaging topic and "pushNotification" toasts the "message" extra. It receives
        // them only while registered through LocalBroadcastManager in onResume.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // Asks for both storage permissions together when either is missing; the answer arrives in
        // onRequestPermissionsResult with request code 1.
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        }
        // Each startup step has its own try so that an exception in one, such as an ad or version
        // check failure, does not stop the rest of onCreate from running.
        try {
            loadTopNativeAd();
        } catch (Exception e) {
        }
        try {
            checkForUpdate();
        } catch (Exception e) {
        }
        // Only builds waitDialog; nothing in this activity calls show on it.
        try {
            showWaitDialog();
        } catch (Exception e) {
        }
        // Also fills the category grid. It runs before the later findViewById calls, but it needs
        // only dataList and mainActivity, both already assigned above.
        try {
            registerNetworkReceiver();
        } catch (Exception e) {
        }
        try {
            AudienceNetworkAds.initialize(this);
        } catch (Exception e) {
        }

        galleryImage = (ImageView) findViewById(R.id.img_gallery);
        app1Image = (ImageView) findViewById(R.id.app1);
        app2Image = (ImageView) findViewById(R.id.app2);
        app3Image = (ImageView) findViewById(R.id.app3);
        creationImage = (ImageView) findViewById(R.id.img_creation);
        adImage = (ImageView) findViewById(R.id.img_ad);
        rateImage = (ImageView) findViewById(R.id.img_rate);
        headerText = (TextView) findViewById(R.id.text_hader);
        itemLabel1 = (TextView) findViewById(R.id.tx1);
        itemLabel2 = (TextView) findViewById(R.id.tx2);
        itemLabel3 = (TextView) findViewById(R.id.tx3);
        itemLabel4 = (TextView) findViewById(R.id.tx4);
        itemLabel5 = (TextView) findViewById(R.id.tx5);
        itemLabel6 = (TextView) findViewById(R.id.tx6);
        checkText = (TextView) findViewById(R.id.txt_check);
        viewText = (TextView) findViewById(R.id.txt_view);
        moreCard = (CardView) findViewById(R.id.card_more);
        adLabel = (TextView) findViewById(R.id.ad);

        // A single Animation instance is started on two views, so both shake with the same timing.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shakeanimation);
        adImage.startAnimation(animShake);
        app2Image.startAnimation(animShake);

        // Three columns, vertical. showCategories and showCachedCategories later replace this
        // manager with a new three-column one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        dataList.setLayoutManager(gridLayoutManager);

        // The font is loaded once from assets and shared by all ten text views below.
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "NEXA BOLD.OTF");

        headerText.setTypeface(tf1, Typeface.BOLD);
        checkText.setTypeface(tf1, Typeface.BOLD);
        viewText.setTypeface(tf1, Typeface.BOLD);
        itemLabel1.setTypeface(tf1, Typeface.BOLD);
        itemLabel2.setTypeface(tf1, Typeface.BOLD);
        itemLabel3.setTypeface(tf1, Typeface.BOLD);
        itemLabel4.setTypeface(tf1, Typeface.BOLD);
        itemLabel5.setTypeface(tf1, Typeface.BOLD);
        itemLabel6.setTypeface(tf1, Typeface.BOLD);
        adLabel.setTypeface(tf1, Typeface.BOLD);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in pixels less whatever DimensionUtils.dpToPx returns for 4. For example,
        // 1080 wide with a returned 12 gives 1068. The height uses 109 in the same way.
        gridWidth = displayMetrics.widthPixels - DimensionUtils.dpToPx(this, 4);
        gridHeight = displayMetrics.heightPixels - DimensionUtils.dpToPx(this, 109);
        // The Facebook SDK is initialized before activateApp, which logs the app activation event.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        moreCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MarketActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        // Each of the three app icons opens a store details page with ACTION_VIEW only when
        // AdUnitIds reports a network; any exception from startActivity is swallowed, and offline
        // a toast is shown instead.
        app1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=status.video.videostatus.jojo")));
                    } catch (Exception unused) {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        app2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=videomedia.photovideomaker")));
                    } catch (Exception unused) {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        app3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jsn.hoardingsphotoframe")));
                    } catch (Exception unused) {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Extra "value" 1 tells PhotoBaseCustomeGalleryActivity which way it was opened; the rate
        // image sends 2. Online, the screen starts first and a loaded AdMob interstitial is shown
        // over it. Otherwise the helper is asked to load one and this click shows no ad. Offline,
        // only the screen is started.
        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectedView = galleryImage;
                    if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, PhotoBaseCustomeGalleryActivity.class);
                        intent.putExtra("value", 1);
                        startActivity(intent);
                        AdMobInterstitialHelper.getInstance();
                        InterstitialAd mInterstitialAd = AdMobInterstitialHelper.getInterstitialAd();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            AdMobInterstitialHelper.loadAd(MainActivity.this);
                        }

                    } else {
                        Intent intent = new Intent(MainActivity.this, PhotoBaseCustomeGalleryActivity.class);
                        intent.putExtra("value", 1);
                        startActivity(intent);
                    }
                } catch (Exception unused) {

                }
            }
        });

        creationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectedView = creationImage;
                    // Offline, MyCreationActivity opens with no ad. Online, the ad network depends
                    // on whether the package named in the string is installed. If that check
                    // throws, the error is logged and the handler returns without opening the
                    // screen.
                    if (!AdUnitIds.isNetworkAvailable(MainActivity.this)) {

                        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    } else {
                        try {
                            facebookInstalled = AdUnitIds.isPackageInstalled(MainActivity.this, "com.facebook.katana");
                        } catch (Exception e) {
                            Log.e("No_ad_120_Load", "" + e.getMessage());
                            return;
                        }
                        // Installed means a Facebook Audience Network interstitial, shown if
                        // already loaded or else requested. Not installed means the same pattern
                        // with AdMob.
                        if (facebookInstalled) {
                            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                            FbInterstitialHelper.getInstance();
                            com.facebook.ads.InterstitialAd fbInterstitialAd = FbInterstitialHelper.getInterstitialAd();
                            if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            } else {
                                FbInterstitialHelper.loadAd(MainActivity.this);
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                            AdMobInterstitialHelper.getInstance();
                            InterstitialAd admobInterstitialAd = AdMobInterstitialHelper.getInterstitialAd();
                            if (admobInterstitialAd.isLoaded()) {
                                admobInterstitialAd.show();
                            } else {
                                AdMobInterstitialHelper.loadAd(MainActivity.this);
                            }
                        }
                    }
                } catch (Exception unused2) {
                }

            }

        });
        // Same pattern as the gallery handler, but it sends "value" 2. The network check runs
        // before the try, so an exception thrown by the check itself is not caught here.
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = AdUnitIds.isNetworkAvailable(MainActivity.this);
                try {
                    if (isConnected) {
                        Intent intent = new Intent(MainActivity.this, PhotoBaseCustomeGalleryActivity.class);
                        intent.putExtra("value", 2);
                        startActivity(intent);
                        AdMobInterstitialHelper.getInstance();
                        InterstitialAd admobInterstitialAd = AdMobInterstitialHelper.getInterstitialAd();
                        if (admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
                        } else {
                            AdMobInterstitialHelper.loadAd(MainActivity.this);
                        }

                    } else {
                        Intent intent = new Intent(MainActivity.this, PhotoBaseCustomeGalleryActivity.class);
                        intent.putExtra("value", 2);
                        startActivity(intent);
                    }
                } catch (Exception unused) {
                }
            }
        });

    }

    /**
     * Builds a non-cancelable dialog around the please-wait layout and clears its window
     * background so that only the layout's own drawing shows.
     */
    public void showWaitDialog() {
        waitDialog = new Dialog(this, R.style.AlertDialogCustom);
        waitDialog.setCancelable(false);
        View loadingRingView = getLayoutInflater().inflate(R.layout.dialog_please_wait, null);
        waitDialog.setContentView(loadingRingView);
        waitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Set true here at setup and on a receiver's first broadcast, and false after a refresh is
     * scheduled.
     */
    boolean connectionChecked = false;
    /**
     * The delayed refresh fetches only while this is false. The receiver and the offline start
     * path both set it to false.
     */
    boolean fetchPending = false;
    float gridWidth;
    float gridHeight;

    /**
     * Fills the grid, then listens for network changes. An empty static list means no fetch has
     * filled it in this process, so it fetches online or shows the saved copy offline. A non-empty
     * list came from an earlier fetch in the same process and is shown at once.
     */
    private void registerNetworkReceiver() {
        connectionChecked = true;
        if (AdUnitIds.firstCategories.size() == 0) {
            if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                fetchCategories();
            } else {
                fetchPending = false;
                // When nothing was saved, getString returns null and Gson returns null for null
                // input, so the grid stays empty until a later fetch.
                List<Category> categoriesPref = loadCategories(MainActivity.this, AdUnitIds.firstCategoriesKey);
                if (categoriesPref != null) {
                    try {
                        // Reads preferences again rather than reusing categoriesPref; both reads
                        // give the same saved list.
                        showCachedCategories(MainActivity.this);
                    } catch (Exception unused) {

                    }
                }
            }

        } else {
            showCategories();
        }

        try {
            // The receiver is registered for Wi-Fi state and connectivity change actions. Any
            // failure here is swallowed, which leaves networkReceiver unregistered and possibly
            // null for onDestroy.
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh layout manager and adapter over the in-memory AdUnitIds.firstCategories on
     * every call, replacing whatever dataList showed before.
     */
    void showCategories() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 3);
        dataList.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAdapter(mainActivity, AdUnitIds.firstCategories);
        dataList.setAdapter(categoryAdapter);
    }

    /**
     * Shows the saved first list, not the in-memory one, so it works when the static lists are
     * empty, such as offline at start or after a failed call.
     */
    void showCachedCategories(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        dataList.setLayoutManager(gridLayoutManager);
        CategoryAdapter cachedAdapter = new CategoryAdapter(context, loadCategories(context, AdUnitIds.firstCategoriesKey));
        dataList.setAdapter(cachedAdapter);
    }

    /**
     * Registered in registerNetworkReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver networkReceiver;

    /**
     * An inner class rather than a static one, so it can write the activity's flags and call
     * scheduleCategoryRefresh.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Per receiver instance. Only the first broadcast delivered to it marks connectionChecked.
         */
        boolean isFirstCheck = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (isFirstCheck) {
                isFirstCheck = false;
                connectionChecked = true;
                Log.d("Network Available ", "Flag No 22");
            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network type may be missing on the device
            if ((wifiNetwork != null && wifiNetwork.isAvailable())
                    || (mobileNetwork != null && mobileNetwork.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                // A second check through AdUnitIds follows the raw availability test. If Wi-Fi is
                // available but that helper returns false, no refresh is scheduled.
                if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    // Each qualifying broadcast schedules its own four-second task, so a burst of
                    // broadcasts can lead to several tasks. Each task still fetches only if
                    // firstCategories is empty when it runs.
                    scheduleCategoryRefresh(context);
                    connectionChecked = false;
                    fetchPending = false;
                }
            }

        }
    }

    /**
     * Retrofit runs the request off the main thread. On Android it delivers both callbacks on the
     * main thread, which lets them update dataList directly.
     */
    private void fetchCategories() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<CategoryResponse> call = api.getCategory();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // An error status comes without a body and is handled as a failed request.
                if (response.body() == null) {
                    // Hands the response to onFailure with the status in the message; a 500 reply,
                    // for example, becomes "HTTP 500" and leads to the saved-list fallback.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // A refetch that overlapped this one answers too, so each answer replaces the
                // lists rather than adding to them.
                AdUnitIds.firstCategories.clear();
                AdUnitIds.moreCategories.clear();
                Log.v("sizee", "" + response.body().getCategories().size());
                // Example with 8 categories: indexes 0 to 5 fill firstCategories (6 items) and 6
                // to 7 fill moreCategories (2 items). The list just added to is re-saved after
                // every item, so the last write holds the full list. With 6 or fewer items, the
                // saved moreCategories entry keeps its earlier value, and with an empty reply
                // nothing is saved.
                for (int i = 0; i < response.body().getCategories().size(); i++) {
                    Category category = new Category();
                    category.setName(response.body().getCategories().get(i).getName());
                    category.setId(response.body().getCategories().get(i).getId());
                    category.setImage(response.body().getCategories().get(i).getImage());
                    // Indexes 0 to 5 fill the home grid. Indexes 6 and above go to moreCategories.
                    if (i < 6) {
                        AdUnitIds.firstCategories.add(category);
                        saveCategories(getBaseContext(), AdUnitIds.firstCategories, AdUnitIds.firstCategoriesKey);
                    } else {
                        AdUnitIds.moreCategories.add(category);
                        saveCategories(getBaseContext(), AdUnitIds.moreCategories, AdUnitIds.moreCategoriesKey);
                    }
                }
                // With an empty reply, both in-memory lists are cleared and this shows an empty
                // grid, while the saved copy stays as it was.
                showCategories();
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Falls back to the saved copy, as the offline start does.
                if (loadCategories(MainActivity.this, AdUnitIds.firstCategoriesKey) != null) {
                    showCachedCategories(MainActivity.this);
                }
            }
        });
    }

    /**
     * Serializes the list to JSON under the given key; commit writes to storage synchronously on
     * the calling thread, and its boolean result is ignored.
     */
    public static void saveCategories(Context context, List<Category> dataList, String arrayCodeName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(dataList);
        editor.putString(arrayCodeName, json);
        editor.commit();
    }

    /**
     * Returns null when the key has never been saved.
     */
    public static List<Category> loadCategories(Context context, String arrayCodeName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(arrayCodeName, null);
        // The anonymous TypeToken subclass keeps the generic List<Category> type at runtime,
        // so the elements are read back as Category.
        return gson.fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
    }

    /**
     * The no-argument Handler binds to the calling thread's looper. Called from onReceive on the
     * main thread, the task runs there 4000 ms later. It checks fetchPending, the network and the
     * empty list again at that time, because any of them may have changed during the delay.
     */
    public void scheduleCategoryRefresh(Context context) {
        System.out.println("DD-okok");
        new android.os.Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     if (!fetchPending) {
                                                         if (AdUnitIds.isNetworkAvailable(MainActivity.this)) {
                                                             try {
                                                                 if (AdUnitIds.firstCategories.size() == 0) {
                                                                     fetchCategories();
                                                                 }
                                                             } catch (Exception ex) {
                                                             }
                                                         }

                                                     }
                                                 }
                                             },
                4000L);
    }

    /**
     * super is not called, so Back never closes the activity directly; it opens this exit dialog
     * every time. adExitContainer is pointed at the new dialog's placeholder before the exit ad is
     * requested, so the ad lands in the newest dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog_layout);
        adExitContainer = dialog.findViewById(R.id.fl_adplaceholder11);
        try {
            loadExitNativeAd();
        } catch (Exception el) {

        }
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        TextView txtView = (TextView) dialog.findViewById(R.id.text_1);

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // close this activity
                try {
                    // finishAffinity finishes this activity and those below it in the task that
                    // share its affinity. The "ACTION_CLOSE" broadcast then goes to any receivers
                    // registered for it elsewhere.
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Button btnRate = dialog.findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // Opens this app's page through the market scheme. Without an app that handles
                    // it, startActivity throws ActivityNotFoundException, which becomes a toast.
                    // The dialog is dismissed in both cases.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception el) {

                }


                dialog.dismiss();
            }
        });


        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only closes the dialog; the activity stays open.
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Looks up the placeholder again by id instead of using adPlaceholder, which holds the same
     * view. Old children are removed before the new ad view is added, so at most one ad shows
     * there. On failure nothing changes and the placeholder keeps its layout content.
     */
    private void loadTopNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdUnitIds.nativeAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder1);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified1, null);
                populateNativeAd(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requested again on every Back press. A late answer goes into whichever container
     * adExitContainer holds at that moment.
     */
    private void loadExitNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdUnitIds.nativeAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_exit, null);
                populateNativeAd(unifiedNativeAd, adView);
                adExitContainer.removeAllViews();
                adExitContainer.addView(adView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shared by both ad loaders: it picks media or image, registers and fills the text, icon,
     * price and store views, and calls setNativeAd last so that the SDK links the ad to views that
     * are already registered and filled.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the image. Other ads use the first image; an empty
        // image list makes get(0) throw, which is caught and leaves the image blank.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception ex) {

            }

        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE, which removes its space. A missing price or store uses
        // INVISIBLE, which keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult matches.
     */
    private void requestStoragePermissions() {
        String[] permissionsList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissionsList, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of permissionsList: index 0 is write storage and index 1
        // is read storage.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean isPermissionRW_GRANTED = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean isPermissionRE_GRANTED = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * True only when both storage permissions are granted.
     */
    public boolean hasStoragePermissions() {
        int resultRW = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultRE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean permissionRW = resultRW == PackageManager.PERMISSION_GRANTED;
        boolean permissionRE = resultRE == PackageManager.PERMISSION_GRANTED;
        return permissionRW && permissionRE;
    }

    /**
     * Reads this package's versionName and hands it to VersionChecker, which compares it with the
     * store page's version in the background.
     */
    public void checkForUpdate() {
        String mCurrentVersion = null;
        PackageInfo pInfo = null;
        final PackageManager pm = getPackageManager();
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mCurrentVersion = pInfo.versionName;
        new VersionChecker(mCurrentVersion, this).execute(new String[0]);
    }

    /**
     * A raw AsyncTask: doInBackground runs on a worker thread, and onPostExecute runs on the main
     * thread, where the dialog can be shown.
     */
    public class VersionChecker extends AsyncTask {

        private String newVersion;
        private String currentVersion;
        private Context context;

        public VersionChecker(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute receives a String[0], which becomes params itself, so its runtime type is
            // String[] and the cast succeeds.
            return fetchLatestVersion((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showUpdateIfNeeded((JSONObject) result);
        }

        // Reads the published version from the store page
        protected JSONObject fetchLatestVersion(String... arg0) {
            try {
                // Fetches and parses the page with a 30-second timeout and a desktop browser user
                // agent and referrer.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds elements whose own text contains "Current Version" and takes their
                    // siblings' text. The last sibling of the last match wins: siblings A then B
                    // give B's text. With no match, or after an IOException, newVersion stays
                    // null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {

                        if (ele.siblingElements() != null) {
                            Elements siblings = ele.siblingElements();
                            for (Element ele_sibSet : siblings) {
                                newVersion = ele_sibSet.text();
                            }
                        }
                    }
                }
                // The returned JSONObject is empty on both paths; the result reaches onPostExecute
                // only through the newVersion field.
                return new JSONObject();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        protected void showUpdateIfNeeded(JSONObject jsonObject) {

            // Any textual difference shows the dialog, regardless of which version is higher:
            // "1.0" against "1.1" shows it, while "1.0" against "1.0" does not.
            if (newVersion != null && !currentVersion.equalsIgnoreCase(newVersion)) {
                showUpdateDialog();
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * The dialog can be closed only with its buttons. AlertDialog closes itself after either
         * button's handler, and UPDATE also opens the market page for this package.
         */
        public void showUpdateDialog() {
            View view = getLayoutInflater().inflate(R.layout.update_layout, null);
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
            builder1.setView(view);
            builder1.setCancelable(false);
            builder1.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder1.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                }
            });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    @Override
    protected void onResume() {
        // One receiver is registered under two filters. The single unregister call in onPause
        // removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotification"));
        // Called on every resume with the application context.
        SessionTracker.track(getApplicationContext());
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // If registration failed, unregistering throws, and the catch keeps that from stopping
            // super.onDestroy.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
