/*
 * Implements card shadows with the platform's view elevation and a CardBackgroundDrawable
 * background. attach installs the drawable, turns on outline clipping and sets the elevation, then
 * applies the minimum elevation. Later calls reach the drawable through getDelegate, which casts
 * the view's background. The minimum elevation is stored as the drawable's padding, while the
 * elevation lives on the view, and each change of minimum elevation recomputes the view's shadow
 * padding with ShadowDrawable's formulas.
 */
package sa.e1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class ShadowDelegateImpl implements ShadowDelegate {

    /**
     * Assumes attach has already installed a CardBackgroundDrawable as the background; any other
     * background fails the cast, and a null one fails on the next method call.
     */
    public final CardBackgroundDrawable getDelegate(CardViewDelegate cardView) {
        return ((CardBackgroundDrawable) cardView.getBackground());
    }

    @Override
    public void attach(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float cardRadius, float cardElevationPx, float cardMinElevationPx) {
        CardBackgroundDrawable drawable = new CardBackgroundDrawable(backgroundColor, cardRadius);
        cardView.setBackgroundDrawable(drawable);

        View view = cardView.getView();
        view.setClipToOutline(true);
        view.setElevation(cardElevationPx);

        // Must come after setBackgroundDrawable, since setMinElevation reads the drawable through
        // getDelegate.
        setMinElevation(cardView, cardMinElevationPx);
    }

    @Override
    public void setMinElevation(CardViewDelegate cardView, float minElevation) {
        // Passes the current compat and corner-overlap flags along with the padding, then
        // recomputes the view's shadow padding from the stored values.
        getDelegate(cardView).setPadding(minElevation, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        updateShadowPadding(cardView);
    }

    @Override
    public void setElevation2(CardViewDelegate cardView, float elevation) {
        cardView.getView().setElevation(elevation);
    }

    @Override
    public float getElevation2(CardViewDelegate cardView) {
        return cardView.getView().getElevation();
    }

    @Override
    public float getMinElevation(CardViewDelegate cardView) {
        return getDelegate(cardView).getPadding();
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        // Twice the corner radius, so radius 8 gives 16; getMaxElevationPadding returns the same
        // value.
        return getRadius(cardView) * 2;
    }

    @Override
    public float getMaxElevationPadding(CardViewDelegate cardView) {
        return getRadius(cardView) * 2;
    }

    @Override
    public void refreshSize(CardViewDelegate cardView) {
        // Re-applies the stored minimum elevation unchanged, which refreshes the drawable's
        // padding and the view's shadow padding; refreshPadding does the same.
        float minElevation = getMinElevation(cardView);
        setMinElevation(cardView, minElevation);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getDelegate(cardView).getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        getDelegate(cardView).setBackgroundColor(color);
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getDelegate(cardView).getRadius();
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        getDelegate(cardView).setRadius(radius);
    }

    @Override
    public void updateShadowPadding(CardViewDelegate cardView) {
        // Without compat padding no room is reserved for the shadow, so all four sides are zeroed.
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float elevation = getMinElevation(cardView);
        float radius = getRadius(cardView);
        // Rounds up so the padding is never smaller than the shadow: elevation 4, radius 8 and
        // corner overlap prevention give horizontal 4 + 0.293 × 8 ≈ 6.34 → 7 and vertical 6 + 2.34
        // ≈ 8.34 → 9, set as 7, 9, 7, 9.
        int hPadding = (int) Math.ceil(ShadowDrawable.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(ShadowDrawable.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }


    @Override
    public void refreshPadding(CardViewDelegate cardView) {
        setMinElevation(cardView, getMinElevation(cardView));
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void release() {
    }
}
