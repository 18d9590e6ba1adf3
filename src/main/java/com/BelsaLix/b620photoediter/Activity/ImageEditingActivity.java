/*
 * Sits between the crop and darken steps and shows the shared home_activity.currentBitmap. Its two
 * buttons either open DarkenActivity or save that bitmap. onCreate and Save read the static field
 * at the moment they run, so it must already be set before this screen is created and again before
 * Save.
 */
package com.BelsaLix.b620photoediter.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.BelsaLix.b620photoediter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the current image; Darken opens the darken screen, and Save writes the image as a PNG into
 * the folder that Mycreationactivity lists, then opens it.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        ImageView image = findViewById(R.id.editing_image);
        image.setImageBitmap(home_activity.currentBitmap);
        findViewById(R.id.editing_darken).setOnClickListener(this);
        findViewById(R.id.editing_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View source) {
        // Only the two buttons are registered with this listener, so any click other than Darken
        // is handled as Save.
        if (source.getId() == R.id.editing_darken) {
            startActivity(new Intent(this, DarkenActivity.class));
            return;
        }
        // the same folder as Mycreationactivity's
        File folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        folder.mkdirs();
        // The millisecond timestamp keeps saves made in different milliseconds from overwriting
        // each other.
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            home_activity.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, the creations screen is not opened.
            return;
        }
        startActivity(new Intent(this, Mycreationactivity.class));
    }
}
