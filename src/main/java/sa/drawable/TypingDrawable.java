package sa.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Three dots that grow and shrink in turn while someone is typing. Each frame asks its callback
 * for the next one as long as the animation runs.
 */
public class TypingDrawable extends Drawable {

    private static final int DOTS = 3;
    private static final long CYCLE_MS = 1200;

    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private long startTime;

    public TypingDrawable() {
        paint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        started = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    public void stopAnimation() {
        started = false;
        invalidateSelf();
    }

    /**
     * Draws the dots from x, centred on the bounds' height.
     */
    public void drawAt(Canvas canvas, int x) {
        float step = getIntrinsicWidth() / (float) DOTS;
        float cy = getBounds().exactCenterY();
        float maxRadius = 2f * density;
        float phase = started ? ((SystemClock.uptimeMillis() - startTime) % CYCLE_MS) / (float) CYCLE_MS : 0f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot peaks a third of a cycle after the one before it.
            float t = (phase - i / (float) DOTS + 1f) % 1f;
            float scale = t < 0.5f ? 0.5f + t : 1.5f - t;
            canvas.drawCircle(x + step * (i + 0.5f), cy, maxRadius * scale, paint);
        }
        if (started) {
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawAt(canvas, getBounds().left);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (18 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (6 * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
