// Stand-in for com.imagezoom.a, the minified ImageViewTouchBase of the app's fork of the imagezoom
// library (it.sephiroth imagezoom plus swipe-to-dismiss); the fork is in no registry. Zoom comes from
// the served it.sephiroth.android.library.imagezoom library; this adds the fork's two nested types
// under the names the app calls.
package com.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public abstract class a extends it.sephiroth.android.library.imagezoom.ImageViewTouch {
    /** The fork's DisplayType; the constants match it.sephiroth's ImageViewTouchBase.DisplayType. */
    public enum e { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER, FIT_HEIGHT, FIT_WIDTH }

    /** The fork's swipe-to-dismiss listener: a gets each vertical scroll distance. */
    public interface h {
        void a(float deltaY);

        void onDismiss();
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
