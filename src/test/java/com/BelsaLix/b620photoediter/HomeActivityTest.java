/*
 * Robolectric test of home_activity's pick flow. First it checks the pick button's intent. It then
 * fakes the gallery's answer by placing a PNG behind a content URI and feeds results back through
 * the shadow's receiveResult. A cancelled or empty result must leave currentBitmap as it was and
 * start nothing. Only a result with a real photo replaces the image and opens CropActivity.
 */
package com.BelsaLix.b620photoediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.BelsaLix.b620photoediter.Activity.CropActivity;
import com.BelsaLix.b620photoediter.Activity.Mycreationactivity;
import com.BelsaLix.b620photoediter.Activity.home_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void pickedPhotoBecomesTheImageAndOpensCrop() throws Exception {
        home_activity activity = Robolectric.buildActivity(home_activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.home_pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // the gallery's part: a picked photo of 60 x 40
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The JVM's ImageIO writes a real 60 x 40 PNG, so BitmapFactory in the activity decodes
        // genuine bytes.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // The resolver shadow hands this stream to openInputStream when that URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

        Bitmap before = home_activity.currentBitmap;
        // First RESULT_CANCELED, then RESULT_OK with no data URI; onActivityResult returns early
        // for both.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertSame(before, home_activity.currentBitmap);
        // getNextStartedActivity removes what it returns, so the pick intent is already gone, and
        // null shows that neither result started the crop screen.
        assertNull(shadow.getNextStartedActivity());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(60, home_activity.currentBitmap.getWidth());
        assertEquals(40, home_activity.currentBitmap.getHeight());
        // The decoded 60 x 40 size proves that the registered PNG, not some other image, became
        // the current bitmap.
        assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.home_creation).performClick();
        assertEquals(Mycreationactivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
