/*
 * Reads one color resource from the layout attributes during construction and, when one is given,
 * uses it as the refresh spinner's color scheme.
 */
package com.t1.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sa.dc.AttrSets;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyColorScheme(context, attrs);
    }

    public final int readColorAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrSets.swipeRefreshLayout);
        // Reads index 0 of AttrSets.swipeRefreshLayout, returning -1 when the attribute is absent;
        // the array is recycled before returning.
        int attr = a.getResourceId(0, -1);
        a.recycle();

        return attr;
    }

    public final void applyColorScheme(Context context, AttributeSet attrs) {
        // Apply the color resource given in the attributes, if any
        int attr = readColorAttr(context, attrs);

        // Only positive ids count as set, so the -1 default keeps the spinner's default colors.
        if (attr > 0)
            setColorSchemeColors(getResources().getColor(attr));
    }
}
