// Stand-in for com.imagezoom.ImageViewTouch of the app's fork of the imagezoom library (not in any
// registry): it.sephiroth's zoomable ImageView plus the fork's swipe-to-dismiss. While the image is
// not zoomed in, a vertical drag moves the view and reports each scroll distance to the listener;
// on release the view comes back under 20% of its height and is dismissed from there on.
package com.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewTouch extends a {
    private h swipeListener;
    private float swipeOffset;
    private boolean swiping;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(e type) {
        setDisplayType(DisplayType.valueOf(type.name()));
    }

    public void setSwipeToDismissListener(h listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean vertical = Math.abs(distanceY) > Math.abs(distanceX);
        if (swipeListener != null && getScale() <= 1f && (swiping || vertical)) {
            swiping = true;
            swipeOffset -= distanceY;
            setTranslationY(swipeOffset);
            swipeListener.a(distanceY);
            return true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            swiping = false;
            if (Math.abs(swipeOffset) < getHeight() * 0.2f) {
                swipeListener.a(swipeOffset);
                swipeOffset = 0;
                setTranslationY(0);
            } else {
                swipeListener.onDismiss();
            }
        }
        return handled;
    }
}
