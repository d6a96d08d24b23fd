/* Small replacement for the colour-picker library's listener told each time a colour on the wheel is tapped. */
package colorpicker;

public interface ColorSelectListener {
    void onColorSelected(int selectedColor);
}
