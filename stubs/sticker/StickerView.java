/* Small replacement for the sticker library's StickerView: a full-size overlay view that draws one
 * bitmap (centred at first, shrunk to fit), lets it be dragged, and in edit mode draws a frame with
 * a delete handle (top-left corner) and a copy handle (top-right corner). Touches that miss the
 * bitmap and the handles return false, so they reach the views underneath. */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    public interface StickerOperationListener {
        void onCopy(StickerView stickerView);

        void onEdit(StickerView stickerView);

        void onDeleteClick();
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int DELETE = 2;
    private static final int COPY = 3;

    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Bitmap bitmap;
    private boolean placed;
    private float left, top, scale = 1f;   // bitmap's top-left corner in view pixels, and its scale
    private boolean inEdit;
    private StickerOperationListener listener;

    private int touchMode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeIfPossible();
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Where the bitmap is now, in this view's pixels; null before it is placed (no size or no bitmap). */
    public RectF getBitmapRect() {
        if (bitmap == null || !placed) {
            return null;
        }
        return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    /** Centre of the delete handle (top-left corner of the bitmap), or null if not placed. */
    public PointF getDeleteHandleCenter() {
        RectF r = getBitmapRect();
        return r == null ? null : new PointF(r.left, r.top);
    }

    /** Centre of the copy handle (top-right corner of the bitmap), or null if not placed. */
    public PointF getCopyHandleCenter() {
        RectF r = getBitmapRect();
        return r == null ? null : new PointF(r.right, r.top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfPossible();
    }

    private void placeIfPossible() {
        int w = getWidth();
        int h = getHeight();
        if (placed || bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        left = (w - bitmap.getWidth() * scale) / 2f;
        top = (h - bitmap.getHeight() * scale) / 2f;
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = getBitmapRect();
        if (r == null) {
            return;
        }
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        canvas.drawRect(r, framePaint);
        float arm = handleRadius * 0.5f;

        handlePaint.setColor(Color.RED);
        canvas.drawCircle(r.left, r.top, handleRadius, handlePaint);
        canvas.drawLine(r.left - arm, r.top - arm, r.left + arm, r.top + arm, markPaint);
        canvas.drawLine(r.left - arm, r.top + arm, r.left + arm, r.top - arm, markPaint);

        handlePaint.setColor(Color.rgb(0, 150, 0));
        canvas.drawCircle(r.right, r.top, handleRadius, handlePaint);
        canvas.drawLine(r.right - arm, r.top, r.right + arm, r.top, markPaint);
        canvas.drawLine(r.right, r.top - arm, r.right, r.top + arm, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF r = getBitmapRect();
                if (r == null) {
                    return false;
                }
                if (inEdit && near(x, y, r.left, r.top)) {
                    touchMode = DELETE;
                } else if (inEdit && near(x, y, r.right, r.top)) {
                    touchMode = COPY;
                } else if (r.contains(x, y)) {
                    touchMode = DRAG;
                    lastX = x;
                    lastY = y;
                    if (listener != null) {
                        listener.onEdit(this);
                    }
                } else {
                    touchMode = NONE;
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    left += x - lastX;
                    top += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return touchMode != NONE;
            case MotionEvent.ACTION_UP: {
                int mode = touchMode;
                touchMode = NONE;
                RectF r = getBitmapRect();
                if (r != null && listener != null) {
                    if (mode == DELETE && near(x, y, r.left, r.top)) {
                        listener.onDeleteClick();
                    } else if (mode == COPY && near(x, y, r.right, r.top)) {
                        listener.onCopy(this);
                    }
                }
                return mode != NONE;
            }
            case MotionEvent.ACTION_CANCEL: {
                boolean handled = touchMode != NONE;
                touchMode = NONE;
                return handled;
            }
            default:
                return touchMode != NONE;
        }
    }

    private boolean near(float x, float y, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        return dx * dx + dy * dy <= handleRadius * handleRadius;
    }
}
