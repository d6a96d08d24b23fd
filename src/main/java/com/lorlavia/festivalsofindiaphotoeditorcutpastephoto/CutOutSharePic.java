/*
 * Builds the whole screen in code as a vertical stack of a back button, the picture and a share
 * button, with no layout resource. Both the shown picture and the shared stream are built from
 * AppUtils.selectedImagePath, so the opening screen must set it before this activity starts. The
 * share button reads the path again when it is tapped.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one saved picture from the gallery, AppUtils.selectedImagePath, and shares it.
 */
public class CutOutSharePic extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView picture = new ImageView(this);
        // Height 0 with weight 1 gives the picture all the vertical space left after the two
        // buttons take their wrapped heights.
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Picasso.with(this).load(new File(AppUtils.selectedImagePath)).into(picture);

        ImageView shareButton = new ImageView(this);
        shareButton.setImageResource(R.drawable.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpg");
                // The stream is a file Uri made from the same path Picasso loaded, so the chooser
                // offers the file shown above.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppUtils.selectedImagePath)));
                startActivity(Intent.createChooser(share, "Share image using all Social Media.."));
            }
        });
        layout.addView(shareButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
