/*
 * Robolectric test that Darken opens DarkenActivity and that Save writes the current 30 x 20 image
 * as a PNG and then opens Mycreationactivity. A fresh Mycreationactivity is then built to check
 * that its grid lists exactly one file. That single expected item relies on the app's folder
 * holding no other images when the test starts.
 */
package com.BelsaLix.b620photoediter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.BelsaLix.b620photoediter.Activity.DarkenActivity;
import com.BelsaLix.b620photoediter.Activity.ImageEditingActivity;
import com.BelsaLix.b620photoediter.Activity.Mycreationactivity;
import com.BelsaLix.b620photoediter.Activity.home_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingActivityTest {

    @Test
    public void saveWritesThePngThatMyCreationsLists() {
        home_activity.currentBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ImageEditingActivity activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Darken returns before the save code, so this click writes no file.
        activity.findViewById(R.id.editing_darken).performClick();
        assertEquals(DarkenActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.editing_save).performClick();
        assertEquals(Mycreationactivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Mycreationactivity creations = Robolectric.buildActivity(Mycreationactivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.grid);
        // One item means the saved PNG landed in the same folder that Mycreationactivity reads.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
