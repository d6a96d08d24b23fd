/* Small replacement for the colour-picker library's wheel view: draws `density` colour dots
 * evenly around a circle (hues 360*i/density, full saturation and value), marks the selected
 * dot with a ring, shows the selected colour in the middle, and selects a dot when tapped. */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    /** Tag set on the wheel, for dialog.getWindow().getDecorView().findViewWithTag(TAG). */
    public static final String TAG = "color_wheel";

    private final Integer[] colors;
    private int selectedIndex = -1;
    private int selectedColor;
    private ColorSelectListener listener;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int preferredSize;

    public ColorWheelView(Context context, int density, int initialColor) {
        super(context);
        setTag(TAG);
        int n = Math.max(1, density);
        colors = new Integer[n];
        for (int i = 0; i < n; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / n, 1f, 1f});
            if (colors[i] == initialColor) {
                selectedIndex = i;
            }
        }
        selectedColor = initialColor;
        float dp = context.getResources().getDisplayMetrics().density;
        preferredSize = (int) (260 * dp);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * dp);
        ring.setColor(Color.DKGRAY);
    }

    public void setOnColorSelectedListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public Integer[] getAllColors() {
        return colors.clone();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Selects dot i (0 = red, going round the hues) and tells the listener. */
    public void selectIndex(int i) {
        selectedIndex = i;
        selectedColor = colors[i];
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
    }

    /** Centre of dot i in this view's pixels (needs the view to have its size). */
    public PointF getDotCenter(int i) {
        double angle = 2 * Math.PI * i / colors.length - Math.PI / 2;   // dot 0 at the top
        float r = wheelRadius();
        return new PointF(getWidth() / 2f + (float) (r * Math.cos(angle)),
                getHeight() / 2f + (float) (r * Math.sin(angle)));
    }

    private float outerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float dotRadius() {
        double s = colors.length > 1 ? Math.sin(Math.PI / colors.length) : 1;
        return (float) (0.8 * outerRadius() * s / (1 + s));
    }

    private float wheelRadius() {
        return outerRadius() - dotRadius() * 1.3f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(preferredSize, widthMeasureSpec);
        int h = resolveSize(preferredSize, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(w, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dotR = dotRadius();
        for (int i = 0; i < colors.length; i++) {
            PointF c = getDotCenter(i);
            fill.setColor(colors[i]);
            canvas.drawCircle(c.x, c.y, dotR, fill);
            if (i == selectedIndex) {
                canvas.drawCircle(c.x, c.y, dotR * 1.2f, ring);
            }
        }
        fill.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, wheelRadius() * 0.35f, fill);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dotR = dotRadius();
            for (int i = 0; i < colors.length; i++) {
                PointF c = getDotCenter(i);
                float dx = event.getX() - c.x;
                float dy = event.getY() - c.y;
                if (dx * dx + dy * dy <= dotR * dotR) {
                    selectIndex(i);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
