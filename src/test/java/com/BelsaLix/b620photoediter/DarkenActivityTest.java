/*
 * Robolectric tests of DarkenActivity and its DarkenView. A blank 300 x 200 image is seeded into
 * home_activity.currentBitmap and strokes are dragged over the view. What was painted is read from
 * the legacy-graphics description of a bitmap, which grows with each draw call. Brush and eraser
 * state are read back by drawing the view onto a scratch canvas and taking the paint of the first
 * path drawn there, which is the stroke in progress.
 */
package com.BelsaLix.b620photoediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelsaLix.b620photoediter.Activity.DarkenActivity;
import com.BelsaLix.b620photoediter.Activity.ImageEditingActivity;
import com.BelsaLix.b620photoediter.Activity.home_activity;
import com.BelsaLix.b620photoediter.view.DarkenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class DarkenActivityTest {

    private Bitmap image;
    private DarkenActivity activity;
    private DarkenView view;

    @Before
    public void start() {
        image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        home_activity.currentBitmap = image;
        activity = Robolectric.buildActivity(DarkenActivity.class).setup().get();
        view = activity.findViewById(R.id.darken_Imageview);
    }

    // what legacy graphics keeps of the strokes painted onto the bitmap
    private static String painted(Bitmap bitmap) {
        // The tests compare only the lengths of these descriptions: a longer one means more was
        // drawn.
        return shadowOf(bitmap).getDescription();
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // Always the point (50, 60) in the target view's coordinates; only the action differs
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, 60, 0));
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    // the paint of the stroke in progress, as the view draws it over the image
    private android.graphics.Paint strokePaint() {
        // The scratch canvas is separate from the image, so drawing the view here leaves the
        // image's description unchanged.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Index 0 is the stroke: DarkenView.onDraw first draws the bitmap, which is not a path,
        // and then its one path.
        return ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnPathPaint(0);
    }

    @Test
    public void dragPaintsTheImageThatCompareShowsUnpaintedAndNextHandsOn() {
        String before = painted(image);
        // The drag ends with ACTION_UP, which makes DarkenView draw the finished stroke onto the
        // bitmap itself.
        CropActivityTest.drag(view, 40, 50, 120, 90);
        assertTrue(painted(image).length() > before.length());

        ImageView compare = activity.findViewById(R.id.darken_iv_CompareImage);
        assertEquals(View.GONE, compare.getVisibility());
        Bitmap shown = ((BitmapDrawable) compare.getDrawable()).getBitmap();
        assertEquals(image.getWidth(), shown.getWidth());
        // The compare image must record fewer draws than the painted image, so it shows the
        // picture without the stroke.
        assertTrue(painted(shown).length() < painted(image).length());
        View button = activity.findViewById(R.id.darken_iv_Compare);
        // Compare acts only while held: a down shows the unpainted image and an up hides it again.
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, compare.getVisibility());
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, compare.getVisibility());

        activity.findViewById(R.id.darken_Next).performClick();
        assertEquals(ImageEditingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A freshly built editing screen must show the very same bitmap object, so the strokes
        // reach it through home_activity.currentBitmap and not through a copy.
        ImageEditingActivity editing = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        ImageView editingImage = editing.findViewById(R.id.editing_image);
        assertSame(image, ((BitmapDrawable) editingImage.getDrawable()).getBitmap());
    }

    @Test
    public void eraseWipesWithTheImageAsItWasAndBrushPaintsTheColourAgain() {
        int main = activity.getResources().getColor(R.color.custom_main);
        int white = activity.getResources().getColor(R.color.white);
        // A down with no up leaves a stroke in progress, which the view draws with its current
        // paint, so strokePaint has a path to read.
        touch(view, MotionEvent.ACTION_DOWN);
        activity.findViewById(R.id.darken_ll_Erase).performClick();
        assertEquals(main, color(R.id.darken_tv_Erase));
        assertEquals(white, color(R.id.darken_tv_Brush));
        // Eraser mode paints through a shader over the unpainted image.
        assertTrue(strokePaint().getShader() instanceof BitmapShader);

        activity.findViewById(R.id.darken_ll_Brush).performClick();
        assertEquals(main, color(R.id.darken_tv_Brush));
        assertEquals(white, color(R.id.darken_tv_Erase));
        assertNull(strokePaint().getShader());
        // Back in brush mode the shader is cleared, and the colour is expected to be the darken
        // colour resource.
        assertEquals(activity.getResources().getColor(R.color.darken), strokePaint().getColor());
    }

    @Test
    public void touchNotAllowedPaintsNothing() {
        // With touch turned off on the view, onTouchEvent returns before any stroke is built, so
        // the description must stay equal.
        view.setIsTouchAllow(false);
        String before = painted(image);
        CropActivityTest.drag(view, 40, 50, 120, 90);
        assertEquals(before, painted(image));
    }
}
