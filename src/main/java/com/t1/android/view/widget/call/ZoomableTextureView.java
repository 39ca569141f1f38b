/*
 * Keeps one Matrix as the TextureView transform. Pinch gestures scale it around the focus point,
 * and single-finger moves translate it. After each change, keepInBounds pulls the translation back
 * so the scaled picture still covers the view. The scale field follows the matrix's total scale
 * factor by factor, and keepInBounds relies on it.
 */
package com.t1.android.view.widget.call;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * The texture a call's video is drawn on. With zoom enabled it can be pinched up to 4x around the
 * fingers and dragged while zoomed; zoom off puts the picture back to its normal size.
 */
public class ZoomableTextureView extends TextureView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled = false;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the total scale stays between 1 and 4: at scale 3 a
                // factor of 2 becomes 4/3, giving 4, and at scale 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                setTransform(matrix);
                return true;
            }
        });
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        // Scale and matrix are reset together so that they stay in step.
        if (!enabled) {
            scale = 1f;
            matrix.reset();
            setTransform(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so isInProgress is current when the move case
        // checks it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no pinch in progress and a zoomed picture; at scale 1
                // there is no room to move.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    setTransform(matrix);
                }
                // The last point is updated on every move, even without panning, so the next drag
                // step does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap that was no zoom or drag still reaches the click listener.
                if (scale == 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // While zoom is on, every event is consumed here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps the zoomed picture covering the view, so no empty edge shows. */
    private void keepInBounds() {
        float[] values = new float[9];
        matrix.getValues(values);
        float width = getWidth();
        float height = getHeight();
        // At scale 2 on a 100 px wide view the picture is 200 px wide, so the x translation is
        // kept between -100 and 0.
        float minX = width - width * scale;
        float minY = height - height * scale;
        float x = Math.min(0f, Math.max(minX, values[Matrix.MTRANS_X]));
        float y = Math.min(0f, Math.max(minY, values[Matrix.MTRANS_Y]));
        matrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
    }
}
