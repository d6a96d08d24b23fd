/* Small replacement for the colour-picker library's dialog builder: collects the settings and
 * builds an AlertDialog holding a colorpicker.ColorWheelView, with a positive button that hands
 * over the selected colour and a negative button. */
package colorpickerbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import colorpicker.ColorPickerShape;
import colorpicker.ColorSelectListener;
import colorpicker.ColorWheelView;

public class ColorPickerBuilder {

    private final Context context;
    private String title;
    private int initialColor = 0xFFFFFFFF;
    private ColorPickerShape.Shape shape = ColorPickerShape.Shape.CIRCLE;   // only CIRCLE is drawn
    private int density = 12;
    private ColorSelectListener selectListener;
    private String positiveText;
    private ColorPickerListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /**
     * The shape is stored, but build() never reads it, so every dialog shows the circle of dots
     * that ColorWheelView draws. A real colour-picker builder uses the wheel type to choose how
     * the wheel is drawn.
     */
    public ColorPickerBuilder setWheelType(ColorPickerShape.Shape shape) {
        this.shape = shape;
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setOnColorSelectedListener(ColorSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        final ColorWheelView wheel = new ColorWheelView(context, density, initialColor);
        wheel.setOnColorSelectedListener(selectListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(wheel);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, wheel.getSelectedColor(), wheel.getAllColors());
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
