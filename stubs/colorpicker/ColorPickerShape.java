/* Small replacement for the colour-picker library's wheel shape holder: only the nested
 * Shape enum is used, and only its CIRCLE value (dots laid out around a circle). */
package colorpicker;

public final class ColorPickerShape {

    public enum Shape {
        CIRCLE
    }

    private ColorPickerShape() {
    }
}
