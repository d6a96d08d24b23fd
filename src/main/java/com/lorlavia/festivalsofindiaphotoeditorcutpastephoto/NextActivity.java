/*
 * Serves as the home screen: asks for storage permissions, lets the user pick and crop a photo for
 * CutOutPainDrawActivity or open CutOutAllPicShow, and shows a native ad plus a row of linked
 * entries fetched as JSON. FetchServicesTask downloads off the main thread; parseServices splits
 * the "frame" array into the static firstServices and gridServices lists, saves both with Gson to
 * default SharedPreferences, and showFirstServices binds the first. Offline, showSavedServices
 * binds the saved copy. NetworkChangeReceiver answers connectivity broadcasts with
 * retryFetchLater. When interstitialAd.a() is true, navigation waits for the ad listener's c(),
 * which reads nextAction to choose the screen.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextActivity extends Activity {
    /**
     * Set from the crop result in onActivityResult and decoded again in the interstitial listener
     * when nextAction is 2; being static, it outlives this instance.
     */
    public static String croppedImagePath;
    TextView dataNameView;
    LinearLayout nativeAdContainer;
    LinearLayout itemRecyclerLayout;
    private InterstitialAd interstitialAd;
    /**
     * Destination for the interstitial listener's c(): 1 opens CutOutAllPicShow, 2 opens
     * CutOutPainDrawActivity, 0 opens nothing.
     */
    private int nextAction = 0;
    private RecyclerView serviceRecycler;
    private ServiceItemAdapter serviceAdapter;
    private NativeAd nativeAd;
    private int adNoColor;
    /**
     * These colors are assigned in loadNativeAd and applied to adAttributes in showNativeAd.
     */
    private int adBackgroundColor;
    private int adTitleColor;
    private int adButtonColor;
    private int adDescriptionColor;

    /**
     * Keys read from the fetched JSON: frameArrayKey names the array, and the other three name the
     * fields of each element.
     */
    static  String frameArrayKey = "frame";
    static  String nameKey = "name_url";
    static  String linkKey = "link_url";
    static  String imageKey = "img_url";
    /**
     * SharedPreferences keys under which saveServiceList stores each list as JSON and
     * loadServiceList reads it back.
     */
    public static String firstServicesKey = "servicearraylistfirst";
    public static String gridServicesKey = "servicearraygridsecond";
    /**
     * Holds the first six entries of the fetched frame array; gridServices holds the rest. Both
     * are cleared when a fetch result is parsed.
     */
    public static ArrayList<ServiceItem> firstServices = new ArrayList<>();
    public static ArrayList<ServiceItem> gridServices = new ArrayList<>();

    boolean fetchStarted = false;
    /**
     * Set true once a non-null JSON response is parsed. retryFetchLater does nothing while it is
     * true, and NetworkChangeReceiver clears it whenever it sees the network up.
     */
    boolean servicesLoaded = false;

    /**
     * Template size handed to NativeAdView.render.
     */
    private NativeAdView.Type adViewType = NativeAdView.Type.HEIGHT_300;
    private final NativeAdViewAttributes adAttributes = new NativeAdViewAttributes();
    /**
     * Registered in startLoading and unregistered in onDestroy, which relies on startLoading
     * having run during onCreate.
     */
    BroadcastReceiver networkReceiver;

    /**
     * Reads the JSON string saved under key from default SharedPreferences and turns it back into
     * a list with Gson. When nothing is stored the string is null and so is the result, which is
     * why startLoading checks before binding.
     */
    public static ArrayList<ServiceItem> loadServiceList(Context context,String key)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds ServiceItem
        // objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ServiceItem>>() {
        }.getType();
        ArrayList<ServiceItem> items = gson.fromJson(json, type);
        return items;
    }

    /**
     * Adds permission to permissionsList when API 23 or higher reports it not granted. Returns
     * false only in that case and only when shouldShowRequestPermissionRationale is false; below
     * API 23, or when already granted, it adds nothing and returns true.
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Uses the in-memory list when it is already filled. Otherwise it fetches when online, or
     * falls back to the list saved in preferences when offline. The receiver registered here is
     * unregistered in onDestroy.
     */
    private void startLoading()
    {
        fetchStarted = true;

        // Must run before either show method, since both set the adapter on serviceRecycler.
        setupRecyclerView();
        if(firstServices.size() ==0) {
            if (AppUtils.isOnline(this)) {
                // The heading is made visible only on the path that starts a fetch.
                dataNameView.setVisibility(View.VISIBLE);
                new FetchServicesTask(AppUtils.serviceUrl, this).execute();
            } else {
                servicesLoaded = false;
                // The saved list is checked before showSavedServices, which reads it again and
                // would otherwise hand a null list to the adapter.
                if(loadServiceList(this,firstServicesKey)!=null)
                    showSavedServices(this);
            }
        }
        else
        {
            showFirstServices(this);
        }

        // Each WIFI_STATE_CHANGED or CONNECTIVITY_CHANGE broadcast reaches
        // NetworkChangeReceiver.onReceive on the main thread.
        networkReceiver = new NextActivity.NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Runs from onAdLoaded. It returns quietly until the ad exists and has loaded, then replaces
     * whatever the container held with one rendered view in the colors set by loadNativeAd.
     */
    private void showNativeAd() {
        if(nativeAd == null)
            return;
        if (!nativeAd.isAdLoaded()) {

            return;
        }
        // Inflate Native Ad into Container
        nativeAdContainer.removeAllViews();
        adAttributes.setBackgroundColor(adBackgroundColor);
        adAttributes.setTitleTextColor(adTitleColor);
        adAttributes.setDescriptionTextColor(adDescriptionColor);
        adAttributes.setButtonBorderColor(adButtonColor);
        adAttributes.setButtonTextColor(adButtonColor);

        View adView = NativeAdView.render(this, nativeAd, adViewType, adAttributes);
        nativeAdContainer.addView(adView, 0);
        nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setupRecyclerView() {

        // A horizontal, non-reversed list; showFirstServices and showSavedServices later set its
        // adapter.
        serviceRecycler = findViewById(R.id.servicedata);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * True when an active network exists and is connected or connecting; with no active network it
     * returns false rather than failing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public String getRealPathFromUri(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if(null == cursor)
            res = contentUri.getPath();
        else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(columnIndex);
            cursor.close();
        }
        return res;
    }

    /**
     * The colors are set first because showNativeAd reads them when loading completes. Only
     * onAdLoaded acts, so a failed load leaves the container as it was.
     */
    protected void loadNativeAd() {
        adNoColor = Color.WHITE;
        adBackgroundColor = Color.parseColor("#F3F1F1");
        adTitleColor = Color.DKGRAY;
        adButtonColor = Color.BLUE;
        adDescriptionColor =  Color.DKGRAY;

        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad finished downloading all assets
                if(nativeAd != null) {
                    // Drops callbacks for any ad other than the current one, such as an earlier ad
                    // replaced by a later call to loadNativeAd.
                    if(nativeAd != ad)
                        return;
                    showNativeAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        nativeAd.loadAd();
    }

    /**
     * Serializes the list with Gson and stores it with commit, which writes synchronously on the
     * calling thread. parseServices calls it once per appended item, so ten frames mean six writes
     * of the first list and four of the grid list.
     */
    void saveServiceList(Context context, ArrayList<ServiceItem> items,String key)
    {
        SharedPreferences.Editor prefsEditor= PreferenceManager.getDefaultSharedPreferences(context).edit();

        Gson gson = new Gson();
        String json = gson.toJson(items);
        prefsEditor.putString(key, json);
        prefsEditor.commit();
    }
    /**
     * The download runs off the main thread in doInBackground; the views and the static lists are
     * touched only in onPostExecute, on the main thread.
     */
    private class FetchServicesTask extends AsyncTask<String, Void, JSONObject> {
         Context context;
         String url;
        JSONArray frameArray = new JSONArray();

        FetchServicesTask(String url, Context context)
        {
            this.url = url;
            this.context = context;
        }


        /**
         * The varargs passed to execute are ignored; the URL comes from the constructor.
         */
        @Override
        protected JSONObject doInBackground(String... strings) {
            JsonFetcher fetcher = new JsonFetcher();
            return fetcher.fetch(url);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            parseServices(jsonObject);

        }

        /**
         * A null response leaves both lists empty and servicesLoaded unchanged, yet
         * showFirstServices still runs and binds the empty list.
         */
        protected void parseServices(JSONObject jsonObject) {
            // Cleared here, on the main thread just before appending, so a fetch that overlaps
            // another replaces its entries instead of adding them a second time.
            firstServices.clear();
            gridServices.clear();
            if (jsonObject != null) {
                servicesLoaded = true;
                try {
                    frameArray = jsonObject.getJSONArray(frameArrayKey);

//use shuffling for randomly display any hosted frame from the list
                    for (int i = 0; i < frameArray.length(); i++) {
                        ServiceItem item = new ServiceItem();

                        JSONObject frameObj = frameArray.getJSONObject(i);

                         // getString throws JSONException when a key is missing, which ends the
                         // loop; items added before that stay and are still shown.
                         String name = frameObj.getString(nameKey);
                        String link = frameObj.getString(linkKey);
                        String icon = frameObj.getString(imageKey);

                         item.setName(name);
                        item.setLink(link);
                        item.setImageUrl(icon);
                        // Elements 0 to 5 go to firstServices and 6 onward to gridServices, so ten
                        // elements give six and four. Shuffling after every add still ends with a
                        // random order of each whole list.
                        if(i<6) {
                            firstServices.add(item);
                            Collections.shuffle(firstServices);
                            saveServiceList(context, firstServices, firstServicesKey);


                        }
                        else if (i >5)
                        {
                            gridServices.add(item);
                            Collections.shuffle(gridServices);
                            saveServiceList(context, gridServices, gridServicesKey);
                        }




                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showFirstServices(context);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Posts one check to run 4000 ms later on the calling thread's Looper. It acts only if no
     * response has been parsed and the device is online: with an empty list it starts a new fetch,
     * otherwise it rebinds the list already held. Exceptions are swallowed.
     */
    public void retryFetchLater(final Context context)
    {
        Handler retryHandler = new Handler();
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!servicesLoaded) {
                    if (AppUtils.isOnline(context)) {
                        try {
                            if (firstServices.size() == 0) {
                                new FetchServicesTask(AppUtils.serviceUrl, context).execute();
                            } else {
                                showFirstServices(context);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }, 4000);

    }
    /**
     * Builds a fresh adapter over the static firstServices list. The click handler looks up the
     * item at tap time, so it uses the list as it stands then. Offline taps only show a toast, and
     * any failure opening the link, such as no app handling it, ends the tap silently.
     */
    void showFirstServices(Context context)
    {
        serviceAdapter = new ServiceItemAdapter(context,
                firstServices , new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AppUtils.isOnline(NextActivity.this)) {
                    try {
                        Uri webpage = Uri.parse(firstServices.get(position).getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    } catch (Exception e) {
                        return;
                    }
                } else
                    Toast.makeText(NextActivity .this,
                            "Start Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        serviceRecycler.setAdapter(serviceAdapter);
    }

    /**
     * Shows the list saved under firstServicesKey. It reloads that list from preferences on each
     * click to find the link.
     */
    void showSavedServices(Context context)
    {

        serviceAdapter = new ServiceItemAdapter(context,
                loadServiceList(this,firstServicesKey), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AppUtils.isOnline(NextActivity.this)) {
                    try {
                        Uri webpage = Uri.parse(loadServiceList(NextActivity.this,firstServicesKey).get(position).getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    } catch (Exception e) {
                        return;
                    }
                } else
                    Toast.makeText(NextActivity.this,
                            "Start Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        serviceRecycler.setAdapter(serviceAdapter);
    }
    /**
     * Two flows pass through here. A result with request code 1 comes from the photo picker and
     * starts cropping; the crop's own result decodes the image into AppUtils.editBitmap and moves
     * on to CutOutPainDrawActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                 croppedImagePath=getRealPathFromUri(result.b());
                AppUtils.editBitmap = BitmapFactory.decodeFile(croppedImagePath);
                // When interstitialAd.a() is true, nextAction 2 tells the listener's c() to open
                // the editor later; otherwise the editor opens at once.
                if (interstitialAd.a()) {
                    nextAction = 2;
                    interstitialAd.b();
                } else {
                    Intent intent = new Intent(this, CutOutPainDrawActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.c();
            }
        }

        // handle result of pick image chooser
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Request code 1 matches the chooser started from the nextpage button.
            Uri imageUri = data.getData();
            // start cropping activity for the picked image
           CropImage.activity(imageUri).a(4, 5)
                   .setGuidelines(CropImageView.Guidelines.ON).start(this);

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Static, so the two-second window carries across instances in the same process.
     */
    private static long lastBackPressTime = 0;
    // To set double back press for exit
    @Override
    public void onBackPressed() {

        // Example: a press at 10000 ms stores 10000; a press at 11500 exits because 12000 is
        // later, while one at 12500 shows the toast again. The timestamp update below runs after
        // either branch.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
            super.onBackPressed();
            finishAffinity();
            System.exit(1);
        } else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.nextactivity);
        // Each storage permission not yet granted is asked for in one request with request code
        // 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

    /* List of permissions we like to ask */
            List<String> permissionsList = new ArrayList<>();

    /* Reference to Display Message */
            String displayMessage = "";

            if (!addPermissionIfMissing(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                displayMessage += "Read";

            if (!addPermissionIfMissing(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                displayMessage += "Write";

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 123);
            }
        }
        // Views are looked up before startLoading, which uses dataNameView and the recycler.
        nativeAdContainer = findViewById(R.id.linNative);

        itemRecyclerLayout = findViewById(R.id.itemrecy);
        dataNameView = findViewById(R.id.dataname);

        // This section's visibility is set from connectivity at creation only; nothing else shown
        // here changes it.
        if(isNetworkAvailable(this))
        {
            itemRecyclerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            itemRecyclerLayout.setVisibility(View.GONE);
        }

        startLoading();
        // load the native ad
        loadNativeAd();
        // The listener's c() first requests the next ad, then opens the screen named by
        // nextAction; with 0 it opens nothing.
        if (interstitialAd == null) {

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.AdInterstitialID));

            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void c() {
                    super.c();

                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    if (nextAction == 1) {
                        Intent intent = new Intent(NextActivity.this, CutOutAllPicShow.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                   if (nextAction == 2) {
                       AppUtils.editBitmap = BitmapFactory.decodeFile(croppedImagePath);
                       Intent intent = new Intent(NextActivity.this, CutOutPainDrawActivity.class);
                       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivity(intent);
                   }



                }
            });
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());


        }

        // Request code 1 routes the picked image to the cropping branch of onActivityResult.
        ImageView cutPastePhoto = findViewById(R.id.nextpage);
        cutPastePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pick an image
                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Choose Photo"), 1);

            }
        });
        ImageView cutPasteView = findViewById(R.id.nextsecondpage);
        cutPasteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same gate as after cropping, with nextAction 1 for the photo list.
                if (interstitialAd.a()) {
                    nextAction = 1;
                    interstitialAd.b();
                    return;
                }
                Intent intent = new Intent(NextActivity.this, CutOutAllPicShow.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        ImageView rateClick = findViewById(R.id.rateclick);
        rateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing offline. The market: URI names this app's package; when no app
                // handles that scheme, the ActivityNotFoundException branch opens the store's web
                // page instead.
                if (isNetworkAvailable(NextActivity.this)) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // To count with Play market backstack, After pressing back button,
                    // to taken back to our application, we need to add following flags to intent.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in startLoading.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so it can update the activity's fields and call retryFetchLater.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstReceive = true;

        public NetworkChangeReceiver() {
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstReceive) {
                firstReceive = false;
                fetchStarted = true;

            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean wifiAvailable = wifiNetwork != null && wifiNetwork.isAvailable();
            boolean mobileAvailable = mobileNetwork != null && mobileNetwork.isAvailable();
            // The device counts as online only when Wi-Fi or mobile reports available and
            // AppUtils.isOnline agrees. The retry is then scheduled and servicesLoaded cleared, so
            // the check 4000 ms later runs even after an earlier successful load.
            if ((wifiAvailable || mobileAvailable) && AppUtils.isOnline(context)) {
                retryFetchLater(context);
                fetchStarted = false;
                servicesLoaded = false;
            }
        }
    }




}
