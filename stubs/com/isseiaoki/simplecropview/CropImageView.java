// Stand-in for the SimpleCropView library's CropImageView, which no registry here serves: a small
// working crop view with only the members this app calls. It shows the image with a crop frame of
// the chosen ratio, turns the image, lets a drag move the frame, and crops the pixels under it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** The frame's width and height ratio; 0 for FREE and FIT_IMAGE, whose frame is the whole image. */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float MIN_FRAME = 16;
    private final Paint framePaint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float ratioWidth, ratioHeight, lastX, lastY;
    private boolean free = true;
    private int corner;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        free = mode == CropMode.FREE;
        setRatio(mode.width, mode.height);
    }

    public void setCustomRatio(int width, int height) {
        free = false;
        setRatio(width, height);
    }

    private void setRatio(float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** A new mutable bitmap of the (rotated) image's pixels under the frame. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = (int) frame.left, top = (int) frame.top;
        Bitmap crop = Bitmap.createBitmap(bitmap, left, top,
                Math.min(Math.round(frame.width()), bitmap.getWidth() - left),
                Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        return crop.copy(Bitmap.Config.ARGB_8888, true);
    }

    // the largest centred frame of the ratio in the image, or the whole image without a ratio
    private void resetFrame() {
        if (bitmap == null) return;
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        if (ratioWidth > 0) {
            if (width * ratioHeight > height * ratioWidth) {
                width = height * ratioWidth / ratioHeight;
            } else {
                height = width * ratioHeight / ratioWidth;
            }
        }
        float left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        canvas.concat(getImageMatrix());
        canvas.drawRect(frame, framePaint);
        canvas.restore();
    }

    /** A drag moves the frame inside the image; in FREE mode it moves the corner nearest the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        float x = point[0], y = point[1], maxX = bitmap.getWidth(), maxY = bitmap.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // corners: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom
                corner = (x > frame.centerX() ? 1 : 0) + (y > frame.centerY() ? 2 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!free) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, maxX - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, maxY - frame.bottom));
                    frame.offset(dx, dy);
                } else {
                    if (corner % 2 == 0) frame.left = Math.max(0, Math.min(x, frame.right - MIN_FRAME));
                    else frame.right = Math.min(maxX, Math.max(x, frame.left + MIN_FRAME));
                    if (corner < 2) frame.top = Math.max(0, Math.min(y, frame.bottom - MIN_FRAME));
                    else frame.bottom = Math.min(maxY, Math.max(y, frame.top + MIN_FRAME));
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
