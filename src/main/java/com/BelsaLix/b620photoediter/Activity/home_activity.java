package com.BelsaLix.b620photoediter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.BelsaLix.b620photoediter.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen: a picked photo becomes the current image and opens the crop screen; My Creation
 * opens the saved images.
 */
public class home_activity extends Activity implements View.OnClickListener {

    private static final int PICK_IMAGE = 1;

    /** The image that the crop, editing and darken screens work on. */
    public static Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_pick).setOnClickListener(this);
        findViewById(R.id.home_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View source) {
        if (source.getId() == R.id.home_pick) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else {
            startActivity(new Intent(this, Mycreationactivity.class));
        }
    }

    // a cancelled pick, or one with no photo, changes nothing
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked == null) return;
            currentBitmap = picked;
            startActivity(new Intent(this, CropActivity.class));
        } catch (IOException ignored) {
        }
    }
}
