package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the signature pad library (not served by any registry): a view that draws the
 * finger's strokes in black on white into a bitmap of its own size.
 */
public class SignatureView extends View {
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private Bitmap bitmap;
    private Canvas canvas;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(6f);
        pen.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                stroke.lineTo(event.getX(), event.getY());
                canvas.drawPath(stroke, pen);
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas target) {
        super.onDraw(target);
        if (bitmap != null) {
            target.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /** The pad as drawn so far. */
    public Bitmap getSignatureBitmap() {
        return bitmap;
    }

    /** Wipes the pad back to white. */
    public void clearCanvas() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.WHITE);
            invalidate();
        }
    }
}
