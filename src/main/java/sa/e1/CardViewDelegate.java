/*
 * Exposes a card view's background, shadow padding, padding flags and View to a ShadowDelegate,
 * which configures shadows through it.
 */
package sa.e1;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewDelegate {
    void setBackgroundDrawable(Drawable drawable);

    void setShadowPadding(int left, int top, int right, int bottom);

    Drawable getBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    View getView();
}
