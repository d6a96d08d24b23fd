/*
 * Shows the .jpg files found directly in the external-storage folder named by the app_name string,
 * in a two-column vertical grid, and opens CutOutSharePic for the tapped picture. loadImages fills
 * a static list that onCreate hands to CutOutPicAdapter. The click listener reads that same list
 * by position to set AppUtils.selectedImagePath. The banner area first requests a native banner
 * ad, and on a load error it falls back to a banner AdView in the same layout.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CutOutAllPicShow extends Activity {
	private RecyclerView picList;
	private CutOutPicAdapter picAdapter;
	private ImageView backButton, noPicView;
	ArrayList<String> selectedPaths;
	/**
	 * The list is static, so every instance and every loadImages call shares it.
	 */
	private static ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Clears the shared static list and refills it, so every call returns the same list object
	 * with new contents. Only regular files whose name contains ".jpg" anywhere are kept, so
	 * "a.jpg.bak" matches and "A.JPG" does not. They are added in listFiles order. When the folder
	 * is missing or unreadable, listFiles returns null and the list stays empty.
	 */
	public static ArrayList<String> loadImages(String folderName) {
		imagePaths.clear();
		File[] images = new File(Environment.getExternalStorageDirectory()
				.toString(), "/" + folderName).listFiles();

		if (images != null) {

			for (int i = 0; i < images.length; i++) {

				if (images[i].isFile()) {

					System.out.println("File " + images[i].getName());

					if (images[i].getName().contains(".jpg")) {
						// Files of 1024 bytes or less are skipped: a 1024-byte file is left out
						// and a 1025-byte file is kept.
						if (images[i].length() > 1024L) {
							imagePaths.add(images[i].getPath());
						}
					}
				}
			}
		}

		return imagePaths;

	}

	private int bgColor, titleColor, descColor, buttonColor;

	private NativeBannerAd nativeBannerAd;
	private NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_100;
	private final NativeAdViewAttributes adAttributes = new NativeAdViewAttributes();
	private LinearLayout bannerLayout;

	/**
	 * Does nothing until the current native ad has loaded. Then it replaces any views in the
	 * banner layout with the rendered ad at index 0, styled with the colors chosen in
	 * loadBannerAd.
	 */
	private void renderBannerAd() {

		if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
			return;
		}

		bannerLayout.removeAllViews();

		adAttributes.setBackgroundColor(bgColor);
		adAttributes.setTitleTextColor(titleColor);
		adAttributes.setDescriptionTextColor(descColor);
		adAttributes.setButtonBorderColor(buttonColor);
		adAttributes.setButtonTextColor(buttonColor);

		View adView = NativeBannerAdView.render(this, nativeBannerAd,
				bannerType, adAttributes);
		bannerLayout.addView(adView, 0);

		bannerLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Must run after setContentView because it looks up linBanner. It sets the colors that
	 * renderBannerAd reads, then starts the load, and the results arrive through the listener.
	 */
	protected void loadBannerAd() {
		bannerLayout = findViewById(R.id.linBanner);
		bgColor = Color.parseColor("#F3F1F1");
		titleColor = Color.DKGRAY;
		buttonColor = Color.BLUE;
		descColor = Color.DKGRAY;
		nativeBannerAd = new NativeBannerAd(this,
				getString(R.string.fb_native_banner));
		nativeBannerAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			// On failure, builds a fallback AdView with the BannerAdID unit. linBanner is cleared
			// and given this view only when the listener's a() override runs.
			@Override
			public void onError(Ad ad, AdError error) {
				final AdView adView = new AdView(CutOutAllPicShow.this);

				// Set the ad size and ad unit ID for the AdMobView.
				adView.setAdSize(AdSize.c);
				adView.setAdUnitId(getResources().getString(R.string.BannerAdID));
				// Set an AdListener for the AdMobView.
				adView.setAdListener(new AdListener() {
					@Override
					public void a() {
						super.a();

						LinearLayout linearLayout = findViewById(R.id.linBanner);

						linearLayout.removeAllViews();
						// Add the AdMobView to the view hierarchy.
						linearLayout.addView(adView);

					}

				});
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad.
				adView.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Callbacks for any ad other than the current nativeBannerAd are ignored.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				// Render the Native Banner Ad
				renderBannerAd();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		// Request an ad
		nativeBannerAd.loadAd();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutoutpicshow);

		loadBannerAd();

		selectedPaths = new ArrayList<String>();

		picList = findViewById(R.id.GetAllPic);

		picList.setLayoutManager(new GridLayoutManager(this, 2,
				RecyclerView.VERTICAL, false));

		noPicView = findViewById(R.id.noPic);

		// The static list is cleared and then reassigned from loadImages, which returns the same
		// static list after refilling it.
		imagePaths.clear();
		imagePaths = loadImages(getResources().getString(R.string.app_name));

		picAdapter = new CutOutPicAdapter(this, imagePaths,
				new CutOutPicAdapter.OnPhotoDeleteListener() {
					@Override
					public void onPhotoDeleted() {

					}
				}, new OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {

						Intent sharePicIntent = new Intent(
								getApplicationContext(), CutOutSharePic.class);
						// The position indexes the static list, so that list must still match what
						// the adapter shows at click time.
						AppUtils.selectedImagePath = imagePaths.get(position);
						sharePicIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(sharePicIntent);
					}
				});

		picList.setAdapter(picAdapter);

		// The placeholder image is shown only when no picture was found.
		if (imagePaths.size() >= 1) {
			noPicView.setVisibility(View.GONE);
		} else {
			noPicView.setVisibility(View.VISIBLE);
		}

		backButton = findViewById(R.id.backactvity);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();

			}

		});

	}
}
