/* Small replacement for the colour-picker library's positive-button listener: gets the selected
 * colour and the colours of all the wheel's dots. */
package colorpickerbuilder;

import android.content.DialogInterface;

public interface ColorPickerListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
