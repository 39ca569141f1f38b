/*
 * Defines what a card shadow strategy does to a CardViewDelegate: attaching a background with
 * color, radius and elevations, reading and changing elevation, minimum elevation, color and
 * radius, and recomputing size and shadow padding.
 */
package sa.e1;

import android.content.Context;
import android.content.res.ColorStateList;

public interface ShadowDelegate  {


    void release();

    /**
     * Elevations are given in pixels; in ShadowDelegateImpl every other method reads the
     * background that attach installs.
     */
    void attach(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float cardRadius, float cardElevationPx, float cardMinElevationPx);


    void setMinElevation(CardViewDelegate cardView, float minElevation);

    void setElevation2(CardViewDelegate cardView, float elevation);

    float getElevation2(CardViewDelegate cardView);

    float getMinElevation(CardViewDelegate cardView);

    float getMaxElevation(CardViewDelegate cardView);

    float getMaxElevationPadding(CardViewDelegate cardView);

    void refreshSize(CardViewDelegate cardView);

    ColorStateList getBackgroundColor(CardViewDelegate cardView);

    void setBackgroundColor(CardViewDelegate cardView, ColorStateList color);

    float getRadius(CardViewDelegate cardView);

    void setRadius(CardViewDelegate cardView, float radius);

    void updateShadowPadding(CardViewDelegate cardView);

    void refreshPadding(CardViewDelegate cardView);
}
