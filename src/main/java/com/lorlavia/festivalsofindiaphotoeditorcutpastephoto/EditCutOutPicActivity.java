/*
 * Hosts the cut-out photo editor: a square canvas with a background image and movable bitmap
 * stickers, plus toolbar buttons placed at absolute coordinates computed from the screen size.
 * onCreate builds every button and the canvas, loads the cut-out image from external storage as a
 * sticker that cannot be deleted, and wires four horizontal asset lists. In those lists, each item
 * position maps directly to a numbered asset file name. Saving renders the canvas to a bitmap and
 * writes it as a JPEG in a background task; the dialog's button then tries an interstitial before
 * opening the share screen. Sticker selection lives in static fields, and selecting a new sticker
 * clears edit mode on the previous one; onResume adds a text image when the static pending flag is
 * set.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import colorpicker.ColorPickerShape;
import colorpicker.ColorSelectListener;
import colorpickerbuilder.ColorPickerBuilder;
import colorpickerbuilder.ColorPickerListener;
import sticker.StickerView;
import editable.EditableItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EditCutOutPicActivity extends Activity {
    /**
     * Holds the colour chosen in the picker; its starting value is never applied to a view here
     * and is only overwritten by the Done handler.
     */
    int backgroundColor = Color.rgb(172, 51, 66);
    public HorizontalListView stickerList;
    public HorizontalListView emojiMixList;
    public HorizontalListView backgroundList;
    public HorizontalListView mixBackgroundList;
    public ImageView backgroundImage;
    /**
     * Set in onCreate and read by every position and size calculation; they stay zero until
     * onCreate runs.
     */
    static int screenWidth, screenHeight;
    Dialog saveDialog;
    LinearLayout savingLayout, savedLayout;
    Button saveButton;
    /**
     * Static, so the selection is shared across instances; selectSticker and the onEdit callbacks
     * clear edit mode on the old selection before marking the new one.
     */
    public static EditableItem selectedEditable;
    public static StickerView selectedSticker;
    /**
     * Every sticker placed on the canvas is recorded here, and deletable stickers are removed
     * again on delete; the undeletable cut-out is added but never removed.
     */
    private ArrayList<View> addedViews;
    private ImageView eraserButton, textColorButton, galleryButton, saveIcon,
            backgroundButton, mixBackgroundButton;
    private ImageView stickerButton, emojiButton, textButton;
    FrameLayout mainLayout;
    private String cropResultPath;
    /**
     * Path of the last JPEG written by saveBitmap; a failed save leaves the previous value in
     * place.
     */
    public static String savedFilePath;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd backupInterstitialAd;
    private  AdView bannerAdView;
    /*List Adapter*/
    private BaseAdapter cutoutBackgroundAdapter = new BaseAdapter() {
        // The fixed count of 50 covers AppBackground/ipl_0.jpg to ipl_49.jpg; if one is missing,
        // loadAssetBitmap returns null and that cell shows no image.
        @Override
        public int getCount() {
            return 50;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh view and ignores convertView, so every cell decodes its
            // asset again whenever it is scrolled into view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView img = view.findViewById(R.id.SquareImage);
            img.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppBackground/ipl_" + position + ".jpg"));
            // The cell id is set to its position, but the click listeners use the position
            // argument, not this id.
            img.setId(position);
            return view;
        }
    };


    private BaseAdapter mixBackgroundAdapter = new BaseAdapter() {
        // Thirty cells map to MixBackground/mix_0.jpg through mix_29.jpg, the same names the mix
        // list click handler loads.
        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView img = view.findViewById(R.id.SquareImage);
            img.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixBackground/mix_" + position + ".jpg"));
            img.setId(position);
            return view;
        }
    };

    private BaseAdapter stickerAdapter = new BaseAdapter() {
        // Thirty cells map to AppStickers/apsticker_0.png through apsticker_29.png; clicking one
        // adds that same file as a sticker.
        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView img = view.findViewById(R.id.SquareImage);
            img.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppStickers/apsticker_" + position + ".png"));
            img.setId(position);
            return view;
        }
    };

    private BaseAdapter emojiMixAdapter = new BaseAdapter() {
        // Sixty cells map to MixStickers/sticker_0.png through sticker_59.png, matched by the
        // emoji list click handler.
        @Override
        public int getCount() {
            return 60;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView img = view.findViewById(R.id.SquareImage);
            img.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixStickers/sticker_" + position + ".png"));
            img.setId(position);
            return view;
        }
    };
    /**
     * Square canvas whose first child is the background image, with stickers stacked above it;
     * captureView renders it when saving.
     */
    private FrameLayout canvasLayout;

    /**
     * Opens the named file from the APK assets and decodes it. A missing asset yields null instead
     * of an exception, and try-with-resources closes the stream on both paths; decoding also
     * returns null for data that is not an image.
     */
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        try (InputStream in = context.getAssets().open(filename)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Renders a view into a new bitmap of its current size. RGB_565 has no alpha channel, so the
     * bitmap is first filled with the view's background drawable, or white if it has none, and the
     * view then draws on top. A view that has not been laid out has zero size, and createBitmap
     * rejects that.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    /**
     * Builds the save dialog once in onCreate; this must happen before any SaveBitmapTask, which
     * toggles the dialog's two layouts. The dialog is not cancelable, so the user can leave it
     * only through its button.
     */
    private void setupSaveDialog() {
        saveDialog = new Dialog(this, R.style.Theme_Dialog);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setCancelable(false);
        saveDialog.setContentView(R.layout.save_dialog);
        savingLayout = saveDialog.findViewById(R.id.lin1);
        savedLayout = saveDialog.findViewById(R.id.lin2);
        saveButton = saveDialog.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();

                // The button first tries the Facebook interstitial created by the latest save
                // press, then the fallback object made in that ad's error handler, and otherwise
                // opens the share screen directly. When the Facebook ad shows, its dismissal
                // callback opens the share screen instead.
                if (interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                } else {
                    if (backupInterstitialAd != null && backupInterstitialAd.a()){
                        backupInterstitialAd.b();
                    } else {
                        startActivity(new Intent(EditCutOutPicActivity.this, CutOutMyworkShareActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Removes edit mode from the current sticker and editable, then gives it to the new sticker,
     * so the static selection points at the most recently added or tapped sticker.
     */
    private void selectSticker(StickerView sticker) {
        // handle select sticker
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        if (selectedEditable != null) {
            selectedEditable.setInEdit(false);
        }
        selectedSticker = sticker;
        // sticker must not be null.
        selectedSticker.setInEdit(true);
    }

    /**
     * Places the cut-out as a full-canvas sticker whose delete action only shows a toast, so it
     * stays on the canvas and in addedViews while the screen lives. Copying it creates an ordinary
     * deletable sticker that reuses the same bitmap object.
     */
    private void addUndeletableSticker(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onCopy(StickerView stickerView) {
                addSticker(bitmap);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (selectedEditable != null) {
                    selectedEditable.setInEdit(false);
                }
                // Assumes a sticker is already selected; selectSticker sets one when this sticker
                // is added, before any edit callback can fire.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onDeleteClick() {
                Toast.makeText(getApplicationContext(), "No Delete", Toast.LENGTH_LONG).show();
            }
        });

        // FILL_PARENT sizes each sticker view to the whole canvas. The canvas is a FrameLayout, so
        // addView converts these RelativeLayout params into its own params type.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, params);
        addedViews.add(stickerView);
        selectSticker(stickerView);
    }

    /**
     * Adds a deletable sticker and selects it. Copying calls addSticker again with the same
     * bitmap, and deleting removes the view from both the canvas and addedViews.
     */
    private void addSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onCopy(StickerView stickerView) {
                addSticker(bitmap);
            }

            @Override
            public void onDeleteClick() {
                addedViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (selectedEditable != null) {
                    selectedEditable.setInEdit(false);
                }
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, params);
        addedViews.add(stickerView);
        selectSticker(stickerView);
    }


    /**
     * The constructor shows the dialog in its saving state, so the task must be created on the UI
     * thread. The file is written off the UI thread, and onPostExecute switches to the saved
     * state, or dismisses the dialog with a toast when the path came back empty.
     */
    public class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        String path;

        public SaveBitmapTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            savingLayout.setVisibility(View.VISIBLE);
            savedLayout.setVisibility(View.GONE);
            saveDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // saveBitmap returns an empty string on any failure, and onPostExecute treats that as
            // not saved.
            path = saveBitmap(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (path.isEmpty()) {
                saveDialog.dismiss();
                Toast.makeText(EditCutOutPicActivity.this, "Photo not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            savedLayout.setVisibility(View.VISIBLE);
            savingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the bitmap as a JPEG into a folder named after the app at the external storage root.
     * The file name is the savepicname string followed by the current millisecond time, so a clock
     * value of 12345 gives savepicname12345.jpg.
     */
    public String saveBitmap(Bitmap bitmap) {
        String path = "";
        File myDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        // The result of mkdir is ignored: it returns false when the folder already exists, and if
        // the folder cannot be created the FileOutputStream constructor throws and the method
        // returns an empty path.
        myDir.mkdir();
        File file = new File(myDir, getResources().getString(R.string.savepicname) + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
                // the scan, so the scanner reads a complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                scanFile(file.toString());
                path = file.toString();
                // Set only once the file is written, so it never points at a missing file.
                savedFilePath = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Turns a content Uri into a file path by reading the MediaStore DATA column from the first
     * row. When the resolver returns no cursor, the Uri's own path component is used instead.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null)
            return contentUri.getPath();
        cursor.moveToFirst();
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    MediaScannerConnection mediaScanner;

    public void scanFile(final String path) {
        // Each call replaces mediaScanner. The connection scans one path and disconnects once that
        // scan completes.
        mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                // A scan can be requested only after the connection is up, which is why it is
                // issued from this callback; a null mime type lets the scanner infer the type from
                // the file extension.
                mediaScanner.scanFile(path, null);
            }

            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
            }
        });
        mediaScanner.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(EditCutOutPicActivity.this);
        }
        // result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                cropResultPath = getPathFromUri(result.b());
                // The decoded crop is scaled to exactly 500 by 500 pixels without filtering, so a
                // 1000 by 600 crop is squashed into a square.
                backgroundImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(cropResultPath), 500, 500, false));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.c();
                Toast.makeText(this, "Crop failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display width and height are in pixels; the square canvas and every button position are
        // derived from them.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        setContentView(R.layout.editcutoutpiclayout);
        setupSaveDialog();
        mainLayout = findViewById(R.id.mainFrameLayoutCutout);
       /*..............Top Options..............*/
        //Eraser Button
        eraserButton = new ImageView(this);
        // Each top button is one fifth of the screen wide and (width/5)*3/4.5 high: on a
        // 1080-pixel screen, 1080/5 = 216, 216*3 = 648, and 648/4.5 = 144 pixels.
        eraserButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        eraserButton.setBackgroundResource(R.drawable.ic_eraser_brush_selector);
        eraserButton.setX(0);
        eraserButton.setY(0);
        eraserButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This button only closes the screen with finish.
                finish();
            }
        });

        //Launch ColorPicker
        textColorButton = new ImageView(this);
        textColorButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        textColorButton.setBackgroundResource(R.drawable.ic_text_color_selector);
        // The top buttons sit at x = 0, width/4, width/2 and 3*width/4, which is 0, 270, 540 and
        // 810 on a 1080-pixel screen.
        textColorButton.setX(screenWidth / 4);
        textColorButton.setY(0);
        textColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ColorPickerBuilder.with(EditCutOutPicActivity.this)
                        .setTitle("Select Background Color")
                        .setInitialColor(-2)
                        .setWheelType(ColorPickerShape.Shape.CIRCLE)
                        .setDensity(12)
                        .setOnColorSelectedListener(new ColorSelectListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("Done", new ColorPickerListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                backgroundColor = selectedColor;
                                // Formatting as #aarrggbb keeps all eight hex digits, alpha
                                // included, so parseColor gets back the same colour that was
                                // picked.
                                // The bitmap is cleared so the background colour behind it becomes
                                // visible.
                                backgroundImage.setImageBitmap(null);
                                backgroundImage.setBackgroundColor(Color.parseColor(String.format("#%08x", backgroundColor)));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build().show();
            }
        });

        //Fetch Picture From Gallery
        galleryButton = new ImageView(this);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        galleryButton.setBackgroundResource(R.drawable.ic_gallery_selector);
        galleryButton.setX(screenWidth / 2);
        galleryButton.setY(0);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 links this pick to the first branch of onActivityResult.
                startActivityForResult(Intent.createChooser(pickPhoto, "Choose Photo"), 1);
            }
        });

        //Save Final Image
        saveIcon = new ImageView(this);
        saveIcon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        saveIcon.setBackgroundResource(R.drawable.ic_save_selector);
        saveIcon.setX(screenWidth * 3 / 4);
        saveIcon.setY(0);
        saveIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each save press creates a new interstitial and starts loading it, replacing the
                // previous one; the dialog button checks whichever was created last.
                interstitialAd = new InterstitialAd(EditCutOutPicActivity.this, getString(R.string.fb_interestial));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        startActivity(new Intent(EditCutOutPicActivity.this, CutOutMyworkShareActivity.class));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // fall back to an AdMob interstitial
                        backupInterstitialAd = new com.google.android.gms.ads.InterstitialAd(EditCutOutPicActivity.this);
                        backupInterstitialAd.setAdUnitId(getString(R.string.AdInterstitialID));
                        backupInterstitialAd.loadAd(new AdRequest.Builder().build());
                        backupInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void c() {
                                // The fallback ad is reloaded for a later save, and the share
                                // screen is opened from here.
                                backupInterstitialAd.loadAd(new AdRequest.Builder().build());
                                startActivity(new Intent(EditCutOutPicActivity.this, CutOutMyworkShareActivity.class));
                            }

                            @Override
                            public void a() {

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {

                            }

                            @Override
                            public void b() {

                            }

                            @Override
                            public void d() {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();

                // Edit mode is turned off before the capture so the selected sticker is drawn in
                // its non-edit state.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // The canvas is captured synchronously on the UI thread; only the file write runs
                // in the task.
                new SaveBitmapTask(captureView(canvasLayout)).execute();
            }
        });

       /*..................Bottom Options..................*/
        //Background
        backgroundButton = new ImageView(this);
        backgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        // This second call replaces the first, making this button (width/5)*3/5 high in integer
        // arithmetic: 216*3 = 648, and 648/5 = 129 on a 1080-pixel screen.
        backgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (screenWidth / 5) * 3 / 5));
        backgroundButton.setBackgroundResource(R.drawable.ic_background_selector);
        backgroundButton.setX(0);
        // Bottom buttons sit a little above the screen bottom: on a 1080 by 1920 screen, 270*3 =
        // 810, 810/3.9 is about 207.7, so y is about 1712; the other buttons divide by 3.8, giving
        // about 1707.
        backgroundButton.setY((float) (screenHeight - (screenWidth / 4) * 3 / 3.9));
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each of the four list tabs shows its own list and hides the other three, so
                // exactly one list is visible after any tab press.
                backgroundList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                emojiMixList.setVisibility(View.GONE);
            }
        });
        //Mix Photos As BackgroundImage
        mixBackgroundButton = new ImageView(this);
        mixBackgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        mixBackgroundButton.setBackgroundResource(R.drawable.ic_background_selector2);
        mixBackgroundButton.setX(screenWidth / 5);
        mixBackgroundButton.setY((float) (screenHeight - (screenWidth / 4) * 3 / 3.8));
        mixBackgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mixBackgroundList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                emojiMixList.setVisibility(View.GONE);
            }
        });

        //Sticker Button
        stickerButton = new ImageView(this);
        stickerButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        stickerButton.setBackgroundResource(R.drawable.ic_sticker_selector);
        // The bottom x positions are 0, w/5, w/2.5, 3w/5 and 3w/3.8, which is 0, 216, 432, 648 and
        // about 852 on a 1080-pixel screen.
        stickerButton.setX((float) (screenWidth / 2.5));
        stickerButton.setY((float) (screenHeight - (screenWidth / 4) * 3 / 3.8));
        stickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backgroundList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                emojiMixList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
            }
        });

        //Emoji Button
        emojiButton = new ImageView(this);
        emojiButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        emojiButton.setBackgroundResource(R.drawable.ic_emoji_selector);
        emojiButton.setX(screenWidth * 3 / 5);
        emojiButton.setY((float) (screenHeight - (screenWidth / 4) * 3 / 3.8));
        emojiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backgroundList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                emojiMixList.setVisibility(View.VISIBLE);
            }
        });

        //Add Text On Image
        textButton = new ImageView(this);
        textButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, (int) ((screenWidth / 5) * 3 / 4.5)));
        textButton.setBackgroundResource(R.drawable.ic_text_selector);
        textButton.setX((float) (screenWidth * 3 / 3.8));
        textButton.setY((float) (screenHeight - (screenWidth / 4) * 3 / 3.8));
        textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text screen returns through onResume, which adds Text_Pic.png when
                // textPicPending is true.
                Intent intent = new Intent(EditCutOutPicActivity.this, CutOutTextActivity.class);
                startActivity(intent);
            }
        });


        /*..............Canvas Layout..............*/
        addedViews = new ArrayList<View>();
        // The canvas is a screenWidth square placed at y = screenHeight/10 (192 on a 1920-pixel
        // screen); dark grey shows wherever the background image does not cover it.
        canvasLayout = new FrameLayout(this);
        canvasLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        screenWidth,
                        screenWidth));
        canvasLayout.setBackgroundColor(Color.DKGRAY);
        canvasLayout.setY(screenHeight / 10);

        /*........Add Views In Main Fram Layout........*/
        mainLayout.addView(galleryButton);
        mainLayout.addView(saveIcon);
        mainLayout.addView(eraserButton);
        mainLayout.addView(textColorButton);

        mainLayout.addView(backgroundButton);
        mainLayout.addView(mixBackgroundButton);
        mainLayout.addView(stickerButton);
        mainLayout.addView(emojiButton);
        mainLayout.addView(textButton);

        //adding Banner Ad
        final FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER | Gravity.TOP;
        // The banner starts just below the canvas: 1080 + 1920/9.7 is about 1277, while the canvas
        // ends at 192 + 1080 = 1272.
        adParams.topMargin = (int) (screenWidth + screenHeight / 9.7);

        bannerAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        bannerAdView.setLayoutParams(adParams);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to an AdMob banner
                final com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(EditCutOutPicActivity.this);
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.g);
                adMobView.setAdUnitId(getResources().getString(R.string.BannerAdID));
                adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void a() {
                        super.a();
                        // A refreshed banner reports again while it is already in the layout.
                        if (adMobView.getParent() == null)
                            mainLayout.addView(adMobView);
                    }
                });
                adMobView.setLayoutParams(adParams);
                adMobView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is added to the layout only once it has loaded, so a failed load
                // leaves no empty view. The AdMob fallback is likewise added from inside its own
                // listener. A refresh reports again while the banner is already added.
                if (bannerAdView.getParent() == null)
                    mainLayout.addView(bannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        mainLayout.addView(canvasLayout);

       /*..............Set BackgroundImage To Canvas..............*/
        backgroundImage = new ImageView(this);
        // ipl_1 is the initial background, which is the second cell of the background list.
        backgroundImage.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppBackground/ipl_1.jpg"));
        backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        // A click on the background only clears edit mode; selectedSticker still refers to the
        // same sticker.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
            }
        });
        canvasLayout.addView(backgroundImage);


       /*..............ADD ERASER BITMAP STICKER..............*/
        Bitmap eraserImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/TempEraserPic.png");
        addUndeletableSticker(eraserImage);

        /*Square Horizontal List View*/
            /*backgroundList*/
        backgroundList = findViewById(R.id.Bghorizontal);
        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position builds the same file name the adapter used for that cell,
                // so the background matches the thumbnail.
                backgroundImage.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppBackground/ipl_" + position + ".jpg"));
            }
        });
        backgroundList.setAdapter(cutoutBackgroundAdapter);
        backgroundList.setBackgroundColor(Color.parseColor("#000000"));
        // All four lists share one slot at 80% of the screen height, which is 1536 on a 1920-pixel
        // screen, and only one is visible at a time.
        backgroundList.setY((int) (screenHeight * 0.8));
        // The background list starts visible and the other three start hidden, consistent with the
        // tab handlers.
        backgroundList.setVisibility(View.VISIBLE);

            /*mixBackgroundList*/
        mixBackgroundList = findViewById(R.id.MixGbHorizontal);
        mixBackgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backgroundImage.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixBackground/mix_" + position + ".jpg"));
            }
        });
        mixBackgroundList.setAdapter(mixBackgroundAdapter);
        mixBackgroundList.setBackgroundColor(Color.parseColor("#000000"));
        mixBackgroundList.setY((int) (screenHeight * 0.8));
        mixBackgroundList.setVisibility(View.GONE);

          /*stickerList*/
        stickerList = findViewById(R.id.StickerHorizontal);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addSticker(loadAssetBitmap(EditCutOutPicActivity.this, "AppStickers/apsticker_" + position + ".png"));
            }
        });
        stickerList.setAdapter(stickerAdapter);
        stickerList.setBackgroundColor(Color.parseColor("#000000"));

        stickerList.setY((int) (screenHeight * 0.8));
        stickerList.setVisibility(View.GONE);

            /*emojiMixList*/
        emojiMixList = findViewById(R.id.EmojiMixHorizontal);
        emojiMixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addSticker(loadAssetBitmap(EditCutOutPicActivity.this, "MixStickers/sticker_" + position + ".png"));
            }
        });
        emojiMixList.setAdapter(emojiMixAdapter);
        emojiMixList.setBackgroundColor(Color.parseColor("#000000"));

        emojiMixList.setY((int) (0.8 * screenHeight));
        emojiMixList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The Facebook banner is created in every onCreate, so it is destroyed without a check;
        // the interstitial exists only after a save press.
        bannerAdView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Nothing in this class sets this flag to true; onResume consumes it once and then clears it.
     */
    public static boolean textPicPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // When the flag is set, Text_Pic.png from the external storage root becomes a normal
            // deletable sticker and the textpicsave preference is reset to false.
            if (textPicPending) {
                //add text pic
                Bitmap textImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Text_Pic.png");
                addSticker(textImage);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putBoolean("textpicsave", false);
                edit.apply();
            }
            // The flag is cleared even when nothing was pending, and the empty catch swallows any
            // exception so onResume always completes.
            textPicPending = false;
        } catch (Exception e) {
        }
    }
}
