package com.BelsaLix.b620photoediter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image and, while touch is allowed, paints each drag's stroke onto that very bitmap when
 * the finger lifts: in brush mode in the paint colour, in eraser mode with the image as it was,
 * which wipes the painting away. The stroke in progress is drawn over the image.
 */
public class DarkenView extends ImageView {

    private Bitmap original;
    private Canvas canvas;
    private Paint paint;
    private int paintColor;
    private boolean isTouchAllow;
    private final Path stroke = new Path();

    public DarkenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm.copy(bm.getConfig(), false);
        canvas = new Canvas(bm);
        super.setImageBitmap(bm);
    }

    public void setIsTouchAllow(boolean isTouchAllow) {
        this.isTouchAllow = isTouchAllow;
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(8, original.getWidth() / 20f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPaintColor(int color) {
        paintColor = color;
        enableBrush();
    }

    public void enableBrush() {
        paint.setShader(null);
        paint.setColor(paintColor);
    }

    public void enableEraser() {
        paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchAllow) return false;
        // the touch in the bitmap's own coordinates
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(point[0], point[1]);
                canvas.drawPath(stroke, paint);
                stroke.reset();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        viewCanvas.save();
        viewCanvas.concat(getImageMatrix());
        viewCanvas.drawPath(stroke, paint);
        viewCanvas.restore();
    }
}
