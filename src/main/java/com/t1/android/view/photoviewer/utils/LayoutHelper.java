package com.t1.android.view.photoviewer.utils;

import android.content.res.Resources;
import android.widget.FrameLayout;

/**
 * Layout parameters for views built in code. Sizes are in dp; MATCH_PARENT (-1) and
 * WRAP_CONTENT (-2) pass through.
 */
public final class LayoutHelper {
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private LayoutHelper() {
    }

    private static int size(float size) {
        if (size < 0) {
            return (int) size;
        }
        return (int) Math.ceil(size * Resources.getSystem().getDisplayMetrics().density);
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }
}
