/*
 * Robolectric tests that drive CropActivity through its views. Before the activity is built, each
 * test seeds home_activity.currentBitmap with a blank 300 x 200 image. It then clicks ratio,
 * rotate or Done views and reads the crop that Done left in the same static field. The drag helper
 * sends a down event, two moves and an up, and DarkenActivityTest reuses it.
 */
package com.BelsaLix.b620photoediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.BelsaLix.b620photoediter.Activity.CropActivity;
import com.BelsaLix.b620photoediter.Activity.ImageEditingActivity;
import com.BelsaLix.b620photoediter.Activity.home_activity;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private Bitmap image;
    private CropActivity activity;

    @Before
    public void startWithImage() {
        image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Seeded before the activity is built, so the image already exists when setup runs.
        home_activity.currentBitmap = image;
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    /**
     * Clicks each given view in order, then Done, and returns whatever home_activity.currentBitmap
     * holds afterwards. With no ids it crops with the frame as it stands.
     */
    private Bitmap clickThenDone(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        activity.findViewById(R.id.buttonDone).performClick();
        return home_activity.currentBitmap;
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void chosenRatioHighlightsAloneAndDoneHandsOnItsCrop() {
        activity.findViewById(R.id.lll_1_1).performClick();
        assertEquals(activity.getResources().getColor(R.color.crop_op_bg), color(R.id.tv_1_1));
        assertEquals(activity.getResources().getColor(R.color.white), color(R.id.tv_free));
        assertEquals(activity.getResources().getColor(R.color.white), color(R.id.tv_16_9));

        Bitmap crop = clickThenDone();
        // On a 300 x 200 image a 1:1 frame is expected to take the full height, giving a 200 x 200
        // crop.
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        // DarkenView later paints on the handed-on bitmap through a Canvas, and that needs a
        // mutable bitmap.
        assertTrue(crop.isMutable());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackLeaveTheImage() {
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertSame(image, home_activity.currentBitmap);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rotatingTurnsTheImageAndEachFrameFollowsIt() {
        // After one right turn the image is 200 x 300, and the Original ratio is expected to keep
        // that whole size.
        Bitmap crop = clickThenDone(R.id.buttonRotateRight, R.id.lll_Original);
        assertEquals(200, crop.getWidth());
        assertEquals(300, crop.getHeight());
        // For 6:4 on the turned image, which is 200 wide, the height is 200 * 4 / 6 = 133.3, and
        // the test expects 133.
        crop = clickThenDone(R.id.lll_6_4);
        assertEquals(200, crop.getWidth());
        assertEquals(133, crop.getHeight());
    }

    @Test
    public void dragInFreeModeMovesTheNearestCorner() {
        CropImageView view = activity.findViewById(R.id.cropImageView);
        // the view shows the image scaled into its box; drag its left-top corner inwards
        float[] corner = {0, 0};
        // Maps the bitmap's point (0, 0) into view coordinates through the image matrix, so the
        // drag starts exactly on the frame's corner.
        view.getImageMatrix().mapPoints(corner);
        drag(view, corner[0], corner[1], corner[0] + 60, corner[1] + 40);
        Bitmap crop = clickThenDone();
        assertTrue(crop.getWidth() < 300 && crop.getHeight() < 200);
        // The 60 by 40 drag matches the image's 3:2 shape, so the smaller crop must keep a ratio
        // within 0.2 of 1.5, that is between 1.3 and 1.7.
        assertEquals(300f / 200, (float) crop.getWidth() / crop.getHeight(), 0.2f);
    }

    static void drag(android.view.View view, float fromX, float fromY, float toX, float toY) {
        // All four events share the down time t and are 10 ms apart. The midpoint move gives the
        // view one step before the final position.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
