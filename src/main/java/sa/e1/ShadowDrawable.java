/*
 * Provides static formulas for the padding a card shadow needs around its content. The Drawable
 * itself draws nothing, ignores alpha and color filters, and reports translucent opacity.
 */
package sa.e1;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    // used to calculate content padding
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    /**
     * Vertical padding for a shadow of the given size, with extra room for the
     * rounded corners when requested.
     */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
                                                 boolean addPaddingForCorners) {
        // The corner term adds (1 − cos 45°) ≈ 0.293 of the radius: shadow 4 and radius 10 give 6
        // + 2.93 = 8.93, or just 6 without it.
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5F + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize * 1.5F;
        }
    }

    /**
     * @see #calculateVerticalPadding(float, float, boolean)
     */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
                                                   boolean addPaddingForCorners) {
        // Same as the vertical case without the 1.5 factor: shadow 4 and radius 10 give 4 + 2.93 =
        // 6.93.
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
