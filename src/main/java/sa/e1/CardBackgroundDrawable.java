/*
 * Two rectangles are kept in step: boundsF is the shape draw fills, and boundsI is the integer
 * rectangle the outline uses. updateBounds recomputes both whenever the bounds, padding or radius
 * change. The fill colour follows the ColorStateList for the current state; it is set in the
 * constructor, in setBackgroundColor and in onStateChange.
 */
package sa.e1;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The card's background: a rounded rectangle in the card's colour, inset by the shadow padding
 * when compat padding asks for it. Its outline is the same rounded rectangle, so the view's own
 * elevation casts the shadow and clipping follows the corners.
 */
public class CardBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private float radius;
    private float padding;
    private boolean insetForPadding = false;
    private boolean insetForRadius = true;
    private ColorStateList background;

    /**
     * The first colour is read for the drawable's current state, which is empty until setState is
     * called.
     */
    public CardBackgroundDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        setBackground(backgroundColor);
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
    }

    private void setBackground(ColorStateList color) {
        // A null list becomes one holding colour 0, which is fully transparent. After this,
        // background is never null and can be queried without checks.
        background = color == null ? ColorStateList.valueOf(0) : color;
    }

    /**
     * Sets the shadow padding; with useCompatPadding the shape is inset by it, with
     * preventCornerOverlap the inset also grows by the corner.
     */
    public void setPadding(float padding, boolean useCompatPadding, boolean preventCornerOverlap) {
        // Unchanged arguments return early and skip the bounds recomputation and the redraw.
        if (padding == this.padding && insetForPadding == useCompatPadding
                && insetForRadius == preventCornerOverlap) {
            return;
        }
        this.padding = padding;
        insetForPadding = useCompatPadding;
        insetForRadius = preventCornerOverlap;
        updateBounds(null);
        invalidateSelf();
    }

    /**
     * The shadow padding set by setPadding.
     */
    public float getPadding() {
        return padding;
    }

    /**
     * Sets the corner radius.
     */
    public void setRadius(float radius) {
        if (radius == this.radius) {
            return;
        }
        // A new radius recomputes the inset rectangles, because the padding insets are computed
        // with the radius.
        this.radius = radius;
        updateBounds(null);
        invalidateSelf();
    }

    public float getRadius() {
        return radius;
    }

    public ColorStateList getBackgroundColor() {
        return background;
    }

    public void setBackgroundColor(ColorStateList color) {
        setBackground(color);
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        // Without compat padding, the shape fills the whole bounds.
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float v = ShadowDrawable.calculateVerticalPadding(padding, radius, insetForRadius);
            float h = ShadowDrawable.calculateHorizontalPadding(padding, radius, insetForRadius);
            // Insets are rounded up to whole pixels, so a horizontal inset of 4.2 removes 5 pixels
            // from both left and right. boundsF then copies boundsI so the fill and the outline
            // match.
            boundsI.inset((int) Math.ceil(h), (int) Math.ceil(v));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = background.getColorForState(stateSet, background.getDefaultColor());
        // The result tells the caller of setState whether the look changed. An unchanged colour
        // returns false.
        boolean changed = newColor != paint.getColor();
        if (changed) {
            paint.setColor(newColor);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
