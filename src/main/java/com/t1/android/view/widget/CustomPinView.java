/*
 * Shows a horizontal row of four indicator views with fixed-width spacers between them. setPins
 * marks progress by enabling the first indicators, and setMode picks the dark or white background
 * drawable for every indicator.
 */
package com.t1.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.silarc.android.R;

import sa.beldelix.BuildVersion;

public class CustomPinView extends LinearLayout {

    public View[] pinViews = new View[4];

    public CustomPinView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public final void initViews() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < pinViews.length; i++) {
            View v = new View(getContext());

            // Every indicator but the first gets a spacer before it, giving four 18dp indicators
            // and three 11dp spacers.
            if (i > 0 && i < pinViews.length) {
                // Add separator
                View sep = new View(getContext());
                sep.setLayoutParams(new LinearLayout.LayoutParams(BuildVersion.dpToPx(11), 1));
                addView(sep);
            }

            v.setLayoutParams(new MarginLayoutParams(BuildVersion.dpToPx(18), BuildVersion.dpToPx(18)));
            v.setEnabled(false);
            pinViews[i] = v;
            addView(v);
        }

        // In the layout editor the white background is applied so the indicators can be seen.
        if (isInEditMode()) {
            setMode(false);
        }
    }

    public void setMode(boolean flipColor) {
        for (View v : pinViews) {
            v.setBackgroundResource(flipColor ?
                    R.drawable.bg_pin_view_dark :
                    R.drawable.bg_pin_view_white
            );
        }
    }

    public void setPins(int count) {
        // Clear current state and update to given value
        for (View v : pinViews) v.setEnabled(false);
        // Counts above four are capped, and zero or negative counts leave every indicator
        // disabled; e.g. setPins(2) enables the first two.
        for (int i = 0; i < Math.min(pinViews.length, count); i++) {
            pinViews[i].setEnabled(true);
        }
    }
}
