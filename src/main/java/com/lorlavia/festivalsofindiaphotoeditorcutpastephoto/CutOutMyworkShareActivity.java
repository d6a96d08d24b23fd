/*
 * Previews the image saved at EditCutOutPicActivity.savedFilePath and offers to attach it through
 * an ACTION_ATTACH_DATA chooser or send it through an ACTION_SEND chooser. A horizontal list of
 * service links is filled from NextActivity.gridServices when that list has items, or else from
 * the list stored under gridServicesKey. Tapping a service opens its link only when
 * AppUtils.isOnline reports a connection. The back button and system back both start
 * CutOutPainDrawActivity with CLEAR_TOP. The banner area tries a native banner ad first and falls
 * back to an AdView when that ad fails to load.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;

public class CutOutMyworkShareActivity extends Activity {

	/**
	 * Container of the service list, shown or hidden once in onCreate depending on connectivity.
	 */
	private LinearLayout itemLayout;

	private int bgColor, titleColor, descColor, buttonColor;

	private NativeBannerAd nativeBannerAd;
	private NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_100;
	private final NativeAdViewAttributes adAttributes = new NativeAdViewAttributes();

	private LinearLayout bannerLayout;

	/**
	 * Returns early until the current native ad is loaded. It then swaps any views in linBanner
	 * for the rendered ad, styled with the colors set in loadBannerAd.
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
	 * Needs setContentView first so the linBanner lookup succeeds. The colors it sets are read
	 * later by renderBannerAd.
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

			// The fallback AdView uses the BannerAdID unit and is added to linBanner, after any
			// earlier views are cleared, only from its listener's a() override.
			@Override
			public void onError(Ad ad, AdError error) {
				final AdView adView = new AdView(
						CutOutMyworkShareActivity.this);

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
				// Callbacks for an ad other than the current one are ignored.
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

	/* get list of services */
	private ServiceItemAdapter shareAdapter;
	private RecyclerView recyclerView;

	/**
	 * After the default back handling, CutOutPainDrawActivity is started with CLEAR_TOP. If an
	 * instance of it is already in the task, that instance is brought to the top and the
	 * activities above it are cleared.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent eraserIntent = new Intent(getApplicationContext(),
				CutOutPainDrawActivity.class);
		eraserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(eraserIntent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutoutmakeimageshare);

		itemLayout = findViewById(R.id.itemrecy);
		loadBannerAd();

		// Connectivity is checked only here, so the container does not change if the network
		// changes while the screen is open.
		boolean isInternetPresent = NextActivity.isNetworkAvailable(CutOutMyworkShareActivity.this);
		if(isInternetPresent){
			itemLayout.setVisibility(View.VISIBLE);
		}
		else{
			itemLayout.setVisibility(View.GONE);
		}

		ImageView cuttedImage = findViewById(R.id.showpic);
		// Picasso loads the saved file from disk straight into the preview.
		Picasso.with(this).load(new File(EditCutOutPicActivity.savedFilePath)).into(cuttedImage);
		ImageView setAsProfilePic = findViewById(R.id.imageprofilepic);
		setAsProfilePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Any exception while building or starting the chooser becomes a long toast
				// instead of propagating.
				try {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(
							Uri.fromFile(new File(
									EditCutOutPicActivity.savedFilePath)),
							"image/jpg");
					intent.putExtra("mimeType", "image/jpg");
					startActivityForResult(Intent.createChooser(intent,
							"Set As Profile Pic"), 200);
				} catch (Exception e) {
					Toast.makeText(CutOutMyworkShareActivity.this,
							"Profile Pic Not Set", Toast.LENGTH_LONG).show();
				}

			}

		});
		ImageView shareImageWith = findViewById(R.id.imagesharepic);
		shareImageWith.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
						EditCutOutPicActivity.savedFilePath)));
				startActivity(Intent.createChooser(share,
						"Share image using all Social Media.."));

			}

		});

		ImageView backToEraser = findViewById(R.id.backcoutoutactivity);
		backToEraser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent eraserIntent = new Intent(getApplicationContext(),
						CutOutPainDrawActivity.class);
				eraserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(eraserIntent);

			}

		});

		recyclerView = findViewById(R.id.servicedata);
		recyclerView.setLayoutManager(new LinearLayoutManager(
				CutOutMyworkShareActivity.this, LinearLayoutManager.HORIZONTAL,
				false));

		// The in-memory list is preferred when it holds at least one item. Both the adapter and
		// the click handler use NextActivity.gridServices.
		if (NextActivity.gridServices.size() >= 1) {

			shareAdapter = new ServiceItemAdapter(
					CutOutMyworkShareActivity.this,
					NextActivity.gridServices,
					new OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {

							// Connectivity is checked again on each click. A bad link or a failed
							// launch is caught and dropped without a message.
							if (AppUtils.isOnline(CutOutMyworkShareActivity.this)) {
								try {
									Uri uri = Uri
											.parse(NextActivity.gridServices
													.get(position).getLink());
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);

								} catch (Exception e) {

								}

							} else {
								Toast.makeText(CutOutMyworkShareActivity.this,
										"Start Internet Connection",
										Toast.LENGTH_SHORT).show();
							}

						}

					});

			recyclerView.setAdapter(shareAdapter);

			// shuffle the list
			Collections.shuffle(NextActivity.gridServices);

		} else {

			// get local services list
			if (NextActivity.loadServiceList(
					getApplicationContext(),
					NextActivity.gridServicesKey) != null
					&& NextActivity.loadServiceList(
							getApplicationContext(),
							NextActivity.gridServicesKey).size() > 0) {

				// view the recycler
				try {
					// The stored list is read again here and on every click, and items are looked up
					// by position when clicked.
					shareAdapter = new ServiceItemAdapter(
							CutOutMyworkShareActivity.this,
							NextActivity.loadServiceList(
									getApplicationContext(),
									NextActivity.gridServicesKey),
							new OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {

									// An index that is no longer in the freshly loaded list, or a
									// bad link, throws inside the try and is dropped silently.
									if (AppUtils.isOnline(CutOutMyworkShareActivity.this)) {
										try {
											Uri uri = Uri
													.parse(NextActivity.loadServiceList(
															getApplicationContext(),
															NextActivity.gridServicesKey)
															.get(position)
															.getLink());
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);

										} catch (Exception e) {

										}

									} else {
										Toast.makeText(
												CutOutMyworkShareActivity.this,
												"Start Internet Connection",
												Toast.LENGTH_SHORT).show();
									}

								}

							});

					// If building the adapter throws, the recycler is left with no adapter. It
					// also gets none when neither list has items.
					recyclerView.setAdapter(shareAdapter);

				} catch (Exception e) {

				}

			}
		}

	}

}
