/*
 * An eraser screen for one photo. onCreate scales the shared AppUtils.editBitmap to the frame
 * width and paints it, through the activity's drawCanvas, onto the transparent mask bitmap held by
 * the inner DrawView. Each touch clears a circle on that mask, placed the offset distance above
 * the finger, while a preview circle and a dot show where. A snapshot is taken after each lifted
 * finger, and undo and redo redraw those snapshots. The done button captures the view and hands it
 * to SaveTask, which writes a PNG and opens the next screen. The gallery button sends a picked
 * photo through a crop screen, decodes the result into AppUtils.editBitmap and launches this
 * activity again.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CutOutPainDrawActivity extends Activity {
    private String imagePath;
    private AdView adView;
    MediaScannerConnection mediaScanner;
    DrawView drawView;
    /**
     * Assigned in DrawView's constructor and bound to its maskBitmap, so it is null until drawView
     * exists. onCreate, undo and redo write to the mask through it.
     */
    Canvas drawCanvas;
    ProgressDialog progressDialog;
    /**
     * Set at the start of onCreate, before DrawView is built, because DrawView's field
     * initializers and constructor read these static values.
     */
    static int screenWidth, screenHeight;
    /**
     * The editBitmap size before scaling, kept so the scaled copy has the same aspect ratio.
     */
    private int imageWidth, imageHeight;
    // Undo/Redo history
    private ArrayList<Bitmap> undoHistory = new ArrayList<>();
    /**
     * Position in undoHistory of the snapshot that undo or redo will move away from. onTouch sets
     * it one past the current end, counting the snapshot its posted runnable adds later.
     */
    private int historyIndex = 0;
    // Controls panel visibility
    private boolean controlsVisible = false;
    private SeekBar offsetSeekBar;
    private SeekBar brushSizeSeekBar;
    private SeekBar hardnessSeekBar;
    private TextView offsetLabel;
    private TextView brushSizeLabel;
    private TextView hardnessLabel;
    /**
     * Radius in pixels of each erased circle and of the preview circle. The brush size bar writes
     * it directly, in the range 0 to 279.
     */
    private int brushRadius = 40;
    LinearLayout brushPanel;
    private ImageView eraserButton;
    private Button undoButton;
    private Button redoButton;
    private ImageView galleryButton;
    private ImageView doneButton;
    private FrameLayout canvasFrame;
    /**
     * Written by SaveTask on its worker thread and read in onPostExecute. saveBitmap returns an
     * empty string on failure, and that case shows a toast instead of moving on.
     */
    private String savedPath = "";
    /**
     * Vertical gap in pixels between the touch point and the centre of the erased circle. The
     * offset bar sets it in the range 0 to 600.
     */
    private int offsetDistance = 250;
    FrameLayout rootLayout;
    // Saves the bitmap as a PNG on external storage
    public String saveBitmap(Bitmap fullSizeBitmap) {
        // The file name is fixed, so each save overwrites the previous one. The method returns its
        // path on success, or "" if opening, compressing, flushing or closing throws.
        File savedPhoto = new File(Environment.getExternalStorageDirectory(), "/TempEraserPic.png");
        try {
            FileOutputStream foStream = new FileOutputStream(savedPhoto);
            try {
                fullSizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);
                foStream.flush();
                foStream.close();
                scanFile(savedPhoto.toString());
                return savedPhoto.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    //get path from uri
    public String getPathFromUri(Uri selectedImage) {
        // Reads the DATA column of the first row. If the resolver returns no cursor, the uri's own
        // path is used instead.
        Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null,
                null, null);
        if (cursor == null) {
            return selectedImage.getPath();
        } else {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
            return path;
        }
    }
    //scan file
    public void scanFile(final String path) {
        // Connecting is asynchronous. The scan starts only in onMediaScannerConnected and
        // disconnects when it completes. Each call replaces the field with a new connection.
        this.mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                CutOutPainDrawActivity.this.mediaScanner.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                CutOutPainDrawActivity.this.mediaScanner.disconnect();
            }

        });
        this.mediaScanner.connect();
    }

    // Renders a view into a bitmap
    public static Bitmap captureView(View view) {
        // createBitmap sits outside the try, so a view with zero width or height throws to the
        // caller. Callers post to the view so that it has been laid out first.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        try {
            final Canvas canvas = new Canvas(bitmap);
            final Drawable background = view.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // view.draw runs DrawView.onDraw, which also paints the preview circle and dot, so
            // callers reset those paths before capturing. DrawView sets a transparent background
            // colour, so the background branch applies and erased pixels stay transparent instead
            // of turning white.
            view.draw(canvas);
        } catch (Exception e) {
        }

        return bitmap;
    }

    //-------main activity-----------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        setContentView(R.layout.cutoutpaintdraw);

        rootLayout = findViewById(R.id.FrameLayoutWhole);
        drawView = new DrawView(CutOutPainDrawActivity.this);

        // The frame is 90% of the screen width up to 1080 px and 50% above that, with a height of
        // 5/4 of the width. For example, a width of 1080 gives 972 x 1215.
        if (screenWidth <= 1080) {
            drawView.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 5 / 4)));
        } else {
            drawView.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * .5), (int) (screenWidth * .5 * 5 / 4)));
        }
        drawView.updateBrushPreview(offsetDistance, brushRadius);
        brushPanel = new LinearLayout(this);
        brushPanel.setBackgroundColor(Color.parseColor("#000000"));
        // A black strip one third of the screen tall, starting at 70% of the height, behind the
        // seek bars.
        brushPanel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight / 3));
        brushPanel.setY((int) (screenHeight * .7));


        // Frame holding the drawing view
        canvasFrame = new FrameLayout(this);
        canvasFrame.setPadding(0, 0, 0, 0);
        canvasFrame.setBackgroundColor(Color.parseColor("#eceaea"));

        if (screenWidth <= 1080) {
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 5 / 4)));
            // Centres the frame horizontally. For example, (1080 - 972) / 2 = 54.
            canvasFrame.setX((int) ((screenWidth - screenWidth * 0.9) / 2));

        } else {
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * .5), (int) (screenWidth * .5 * 5 / 4)));
            canvasFrame.setX((int)((screenWidth - screenWidth*.5)/2));
        }

        // Eraser button
        eraserButton = new ImageView(this);
        // Each bottom button is a quarter of the screen wide and 4/7 of that tall, placed 4/5 of
        // the quarter above the bottom edge. For example, a width of 1080 gives 270 x 154, placed
        // at screenHeight - 216.
        eraserButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, (screenWidth / 4) * 4 / 7));
        eraserButton.setBackgroundResource(R.drawable.ic_eraser_selector);
        eraserButton.setX(0);
        eraserButton.setY((screenHeight - (screenWidth / 4) * 4 / 5));
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility is chosen from the flag before it flips. The flag starts false
                // while the controls start shown, so the first tap hides them and the second shows
                // them again.
                int visibility = controlsVisible ? View.VISIBLE : View.GONE;
                offsetSeekBar.setVisibility(visibility);
                brushSizeSeekBar.setVisibility(visibility);
                hardnessSeekBar.setVisibility(visibility);
                offsetLabel.setVisibility(visibility);
                hardnessLabel.setVisibility(visibility);
                brushSizeLabel.setVisibility(visibility);
                brushPanel.setVisibility(visibility);
                controlsVisible = !controlsVisible;
            }
        });
        // Undo button
        undoButton = new Button(this);
        undoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, (screenWidth / 4) * 4 / 7));
        undoButton.setBackgroundResource(R.drawable.ic_undo_brush_selector);
        undoButton.setX((float) (screenWidth / 5.5));
        undoButton.setY((screenHeight - (screenWidth / 4) * 4 / 5));
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0. If onTouch left the index one past the end, the first undo
                // lands on the newest snapshot. For example, with [initial, stroke1] and index 2,
                // the first undo shows stroke1 and the next shows initial.
                if (historyIndex >= 1) historyIndex--;
                if (historyIndex >= 0) {
                    // Clearing first lets the transparent, erased areas of the snapshot show
                    // through. Drawing over the current mask would otherwise keep its pixels
                    // wherever the snapshot is empty.
                    drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    drawCanvas.drawBitmap(undoHistory.get(historyIndex), 0, 0, null);
                }
            }
        });

        // Redo button
        redoButton = new Button(this);
        redoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, (screenWidth / 4) * 4 / 7));
        redoButton.setBackgroundResource(R.drawable.ic_redo_brush_selector);
        redoButton.setX((float) (screenWidth / 2.7));
        redoButton.setY((screenHeight - (screenWidth / 4) * 4 / 5));
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances only up to the last snapshot, so repeated taps at the end keep
                // redrawing the newest one.
                if (historyIndex < undoHistory.size() - 1) historyIndex++;
                if (historyIndex < undoHistory.size()) {
                    drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    drawCanvas.drawBitmap(undoHistory.get(historyIndex), 0, 0, null);
                }
            }
        });

        // Gallery button
        galleryButton = new ImageView(this);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, (screenWidth / 4) * 4 / 7));
        galleryButton.setBackgroundResource(R.drawable.ic_gallery_selector);
        galleryButton.setX((float) (screenWidth / 1.8));
        galleryButton.setY((screenHeight - (screenWidth / 4) * 4 / 5));
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is matched in onActivityResult, which forwards the picked image
                // to the crop screen.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Choose Photo"), 1);
            }
        });
        // Done button
        doneButton = new ImageView(this);
        doneButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, (screenWidth / 4) * 4 / 7));
        doneButton.setBackgroundResource(R.drawable.ic_done_selector);
        doneButton.setX((screenWidth * 3 / 4));
        doneButton.setY((screenHeight - (screenWidth / 4) * 4 / 5));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the reset and capture after any pending UI work. No invalidate is
                // needed because captureView draws the view directly.
                drawView.post(new Runnable() {
                    @Override
                    public void run() {
                        drawView.brushPath.reset();
                        drawView.dotPath.reset();
                        Bitmap capturedBitmap = captureView(drawView);
                        new SaveTask(capturedBitmap).execute();
                    }

                });
            }
        });
        offsetSeekBar = new SeekBar(this);
        // The initial progress of 250 matches the initial offsetDistance.
        offsetSeekBar.setMax(600);
        offsetSeekBar.setProgress(250);
        offsetSeekBar.setY((int) (screenHeight * 0.84));
        offsetSeekBar.setX((int) (screenWidth * 0.5));
        offsetSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 9 / 10, screenHeight / 20));
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                offsetDistance = progress;

                drawView.updateBrushPreview(offsetDistance, brushRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brushSizeSeekBar = new SeekBar(this);
        brushSizeSeekBar.setMax(279);
        brushSizeSeekBar.setProgress(30);
        brushSizeSeekBar.setY((int) (screenHeight * 0.84));
        brushSizeSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 48 / 100, screenHeight / 20));
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                brushRadius = progress;

                drawView.updateBrushPreview(offsetDistance, brushRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hardnessSeekBar = new SeekBar(this);
        // The hardness bar is separate from the initial eraser filter, a 25 px SOLID blur, until
        // the user moves it.
        hardnessSeekBar.setMax(100);
        hardnessSeekBar.setProgress(25);
        hardnessSeekBar.setY((int) (screenHeight * 0.79));
        hardnessSeekBar.setX(screenWidth / 8);
        hardnessSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 9 / 10, screenHeight / 20));
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                hardnessLabel.setText(String.valueOf(progress) + "% Hardness");

                // The blur radius is 100 - progress. For example, 25 gives 75 px and 90 gives 10
                // px. At 100 the last filter is kept, since that would mean a zero radius.
                if (progress != 100) {
                    drawView.eraserPaint.setMaskFilter(new BlurMaskFilter(100 - progress, BlurMaskFilter.Blur.NORMAL));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        offsetLabel = new TextView(this);
        offsetLabel.setText("Offset Distance");
        offsetLabel.setY((int) (screenHeight * 0.81));
        offsetLabel.setX((int) (screenWidth * 0.52));
        offsetLabel.setTextColor(getResources().getColor(R.color.white));
        offsetLabel.setGravity(Gravity.CENTER);
        offsetLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        offsetLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));
        brushSizeLabel = new TextView(this);
        brushSizeLabel.setText("Brush Size");
        brushSizeLabel.setY((int) (screenHeight * 0.82));
        brushSizeLabel.setX((int) (screenWidth * .0));
        brushSizeLabel.setTextColor(getResources().getColor(R.color.white));
        brushSizeLabel.setGravity(Gravity.CENTER);
        brushSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        brushSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));
        hardnessLabel = new TextView(this);
        // Starts at the bar's own progress; the bar's listener updates it once the bar is moved.
        hardnessLabel.setText(String.valueOf(hardnessSeekBar.getProgress()) + "% Hardness");
        hardnessLabel.setY((int) (screenHeight * 0.79));
        hardnessLabel.setX((int) (screenWidth * .0));
        hardnessLabel.setTextColor(getResources().getColor(R.color.white));
        hardnessLabel.setGravity(Gravity.CENTER);
        hardnessLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        hardnessLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));

        canvasFrame.addView(drawView);
        rootLayout.addView(canvasFrame);
        rootLayout.addView(brushPanel);
        rootLayout.addView(eraserButton);
        rootLayout.addView(undoButton);
        rootLayout.addView(redoButton);
        rootLayout.addView(galleryButton);
        rootLayout.addView(doneButton);
        rootLayout.addView(offsetSeekBar);
        rootLayout.addView(brushSizeSeekBar);
        rootLayout.addView(hardnessSeekBar);
        rootLayout.addView(offsetLabel);
        rootLayout.addView(brushSizeLabel);
        rootLayout.addView(hardnessLabel);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        // The banner sits below the frame area. For example, on 1080 x 1920 the top margin is 195
        // + 1080 = 1275.
        layoutParams.topMargin=(int)((screenHeight/9.8)+screenWidth);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adView.setLayoutParams(layoutParams);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to a Google banner when the Facebook banner fails
                final com.google.android.gms.ads.AdView fallbackAdView = new com.google.android.gms.ads.AdView(CutOutPainDrawActivity.this);
                fallbackAdView.setAdSize(com.google.android.gms.ads.AdSize.g);
                fallbackAdView.setAdUnitId(getResources().getString(R.string.BannerAdID));
                fallbackAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void a(){
                        super.a();
                        // The fallback banner is added to the layout only after it reports a load,
                        // so a banner that fails to load never takes up space. A refresh reports
                        // again while it is already added.
                        if (fallbackAdView.getParent() == null)
                            rootLayout.addView(fallbackAdView);
                    }});
                fallbackAdView.setLayoutParams(layoutParams);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                fallbackAdView.loadAd(adRequest);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Added only once, because the listener can report loads again while the banner is
                // already in the layout.
                if (adView.getParent() == null)
                    rootLayout.addView(adView);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {}
        });


        // Scales to the frame width and keeps the aspect ratio. For example, 4000 x 3000 on a
        // 1080-wide screen becomes 972 x 729. Filtering is off.
        imageWidth = AppUtils.editBitmap.getWidth();
        imageHeight = AppUtils.editBitmap.getHeight();
        if (screenWidth <= 1080) {
            AppUtils.editBitmap = Bitmap.createScaledBitmap(AppUtils.editBitmap, (int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * imageHeight / imageWidth), false);
        } else {
            AppUtils.editBitmap = Bitmap.createScaledBitmap(AppUtils.editBitmap, (int) (screenWidth * .5), (int) (screenWidth * .5 * imageHeight / imageWidth), false);
        }
        // This relies on drawView having been created above, since its constructor creates
        // drawCanvas.
        drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(AppUtils.editBitmap, 0, 0, null);
        // Posted so the view is laid out before the capture. The snapshot becomes entry 0 of
        // undoHistory, the base that undo returns to.
        drawView.post(new Runnable() {
            @Override
            public void run() {
                drawView.brushPath.reset();
                drawView.dotPath.reset();
                undoHistory.add(captureView(drawView));
                drawView.updateBrushPreview(offsetDistance, brushRadius);
            }

        });
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //----------------draw view---------------------
    public class DrawView extends View implements View.OnTouchListener {
        /**
         * Sized at 90% (or 50%) of both screen dimensions, so it is taller than the view. For
         * example, 972 x 1728 against a 972 x 1215 view. Pixels below the view are not displayed.
         */
        Bitmap maskBitmap;
        private final Paint eraserPaint = new Paint();
        private final Paint bitmapPaint = new Paint();
        Path brushPath;
        Paint brushPaint;
        Path dotPath;
        Paint dotPaint;
        /**
         * The preview starts at 5/6 of the screen width on both axes. On screens wider than 1080
         * the constructor recomputes this against half the width.
         */
        private int circleX = screenWidth * 5 / 6;
        private int circleY = screenWidth * 5 / 6;

        public DrawView(Context c) {
            super(c);
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.setOnTouchListener(this);
            this.setBackgroundColor(Color.TRANSPARENT);
            int maskWidth = screenWidth;
            int maskHeight = screenHeight;
            if (screenWidth <= 1080) {
                maskWidth = (int) (screenWidth * 0.9);
                maskHeight = (int) (screenHeight * 0.9);
            } else {
                maskWidth = (int) (screenWidth * .5);
                maskHeight = (int) (screenHeight * .5);
            }
            maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            // Stores the canvas in the enclosing activity's field, so code outside the view draws
            // into this mask.
            drawCanvas = new Canvas();
            drawCanvas.setBitmap(maskBitmap);
            drawCanvas.drawColor(Color.TRANSPARENT);

            brushPath = new Path();
            brushPaint = new Paint();
            brushPaint.setAntiAlias(true);
            brushPaint.setColor(Color.parseColor("#fa0244"));
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.BEVEL);

            // The CLEAR transfer mode removes the pixels under each circle instead of painting
            // them. The mask filter softens the circle's edge.
            eraserPaint.setAlpha(0);
            eraserPaint.setStrokeJoin(Paint.Join.BEVEL);
            eraserPaint.setStrokeCap(Paint.Cap.BUTT);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setAntiAlias(true);
            eraserPaint.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.SOLID));

            dotPath = new Path();
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(Color.parseColor("#150ee6"));
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setStrokeJoin(Paint.Join.BEVEL);
            dotPaint.setStrokeWidth(5);
            if (screenWidth > 1080) {
                circleX = (int) (screenWidth * .5 * 5 / 6);
                circleY = (int) (screenWidth * .5 * 5 / 6);
            }
        }

        public void updateBrushPreview(int offset, int radius) {
            // Brush circle: the area that will be erased, drawn above the touch point by the offset
            brushPath.reset();
            brushPath.addCircle(circleX, circleY - offset, radius, Path.Direction.CW);

            // Dot: marks the touch point
            dotPath.reset();
            // The dot has a fixed radius of 30 px, whatever the brush size.
            dotPath.addCircle(circleX, circleY, 30, Path.Direction.CW);

            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The preview paths go only onto the view's canvas, never into maskBitmap. They appear
            // in captures only when they have not been reset.
            canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
            canvas.drawPath(brushPath, brushPaint);
            canvas.drawPath(dotPath, dotPaint);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every down, move and up event erases one circle at that event's position. Nothing
            // joins successive positions, so a fast swipe can leave gaps.
            circleX = (int) event.getX();
            circleY = (int) event.getY();
            drawCanvas.drawCircle(circleX, circleY - offsetDistance, brushRadius, eraserPaint);

            brushPath.reset();
            brushPath.addCircle(circleX, circleY - offsetDistance, brushRadius, Path.Direction.CW);

            dotPath.reset();
            dotPath.addCircle(circleX, circleY, 30, Path.Direction.CW);
            // A lifted finger ends a stroke and records a history snapshot.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawView.post(new Runnable() {
                    @Override
                    public void run() {
                        DrawView.this.brushPath.reset();
                        DrawView.this.dotPath.reset();
                        // This snapshot is taken in a posted runnable, after the preview circle
                        // and dot are reset, so it captures the erased image without the overlays.
                        // Because it runs later, the history size read below does not yet include
                        // this snapshot, so the index set below counts it in advance.
                        undoHistory.add(captureView(drawView));

                    }

                });

                brushPath.addCircle(circleX, circleY - offsetDistance, brushRadius, Path.Direction.CW);

                dotPath.addCircle(circleX, circleY, 30, Path.Direction.CW);
                // Point at the newest history entry and keep the history short
                historyIndex = undoHistory.size();
                // Keeps at most five snapshots. For example, at size 5 the oldest entry (possibly
                // the onCreate base) is removed and the index becomes 4. The posted snapshot then
                // makes the size 5 again, with the index on the newest entry.
                if (undoHistory.size() >= 5) {
                    undoHistory.remove(0);
                    historyIndex = undoHistory.size();
                }

            }
            invalidate();
            // Returning true consumes the down event, so the move and up events of the same
            // gesture keep arriving.
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                imagePath = getPathFromUri(result.b());
                // The decoded file replaces the shared bitmap. With FLAG_ACTIVITY_CLEAR_TOP and a
                // standard launch mode, the existing instance is finished and recreated, so
                // onCreate runs again with the new image.
                AppUtils.editBitmap = BitmapFactory.decodeFile(imagePath);
                Intent intent = new Intent(this, CutOutPainDrawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.c();
                Toast.makeText(this, "Crop failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // A picked image goes to the crop screen, whose result comes back above under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (resultCode == RESULT_OK
                && requestCode == 1) {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .a(4, 5)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured on the UI thread before execute, so the worker only compresses an existing
         * bitmap.
         */
        Bitmap bitmap;

        public SaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            // The dialog is shown from the constructor, which runs on the caller's thread.
            // onPostExecute then dismisses it and opens the next screen if the save worked.
            progressDialog = new ProgressDialog(CutOutPainDrawActivity.this);
            progressDialog.setMessage("Please wait few Second...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread. AsyncTask makes this write visible to onPostExecute on the
            // UI thread.
            savedPath = saveBitmap(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (savedPath.isEmpty()) {
                Toast.makeText(CutOutPainDrawActivity.this, "Photo not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The intent carries no extras.
            Intent i = new Intent(CutOutPainDrawActivity.this, EditCutOutPicActivity.class);
            startActivity(i);
        }

    }


}
