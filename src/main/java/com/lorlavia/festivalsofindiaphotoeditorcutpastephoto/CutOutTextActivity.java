/*
 * Builds a text field and a Done button in code. Done trims the input and rejects empty text with
 * a toast. Otherwise it draws the text in black on a transparent bitmap and writes it as a PNG.
 * Only a successful write raises EditCutOutPicActivity.textPicPending and finishes the screen, so
 * the editor finds a file to load when it resumes.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a picture of the typed text, saves it as Text_Pic.png on external storage and tells the
 * editor, whose onResume adds it as a sticker.
 */
public class CutOutTextActivity extends Activity {
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(this);
        textInput.setHint("Enter Text");
        layout.addView(textInput);
        Button doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textInput.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // nothing is written or flagged.
                if (text.length() == 0) {
                    Toast.makeText(CutOutTextActivity.this, "Enter some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (saveTextPic(text)) {
                    // The flag is raised only after the file is written, so the editor is not told
                    // about a picture that failed to save.
                    EditCutOutPicActivity.textPicPending = true;
                    finish();
                } else
                    Toast.makeText(CutOutTextActivity.this, "Text not saved", Toast.LENGTH_SHORT).show();
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
    }

    /**
     * Sizes the bitmap to the text plus a 10 px margin on each side: the width is the measured
     * advance plus 20, and the height is the ascent-to-descent span plus 20. Any exception from
     * opening, compressing or closing the file returns false.
     */
    boolean saveTextPic(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 20;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 20;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at 10 - ascent puts the top of the tallest glyph 10 px
        // below the top edge; for example, an ascent of -74 gives a baseline at y 84.
        new Canvas(bitmap).drawText(text, 10, 10 - metrics.ascent, paint);
        try {
            FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Text_Pic.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
