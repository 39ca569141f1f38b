/*
 * Inflates a layout holding two images and spins them in opposite directions while the view is
 * attached to a window. The inner image turns clockwise once a second and the outer one
 * counterclockwise once every two seconds. show() makes the images' container drop its background
 * and wrap its content, puts 40dp blue loader drawables in both images and makes the view visible.
 */
package com.t1.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.silarc.android.R;

import sa.beldelix.BuildVersion;

public class LoadingProgress extends LinearLayout {
    public ImageView innerImage;
    public ImageView outerImage;

    // Animations
    public RotateAnimation reverseSpin;
    public RotateAnimation forwardSpin;

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Runs from the constructor; onAttachedToWindow needs both images and both animations to
     * exist.
     */
    public final void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_loading_progress, this);
        innerImage = v.findViewById(R.id.inner);
        outerImage = v.findViewById(R.id.outer);

        // Pivots on the image's own center (0.5 relative to itself) and repeats endlessly at
        // constant speed.
        forwardSpin = new RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        forwardSpin.setDuration(1000);
        forwardSpin.setInterpolator(new LinearInterpolator());
        forwardSpin.setRepeatCount(Animation.INFINITE);

        reverseSpin = new RotateAnimation(
                0.0f,
                -360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        reverseSpin.setDuration(2000);
        reverseSpin.setInterpolator(new LinearInterpolator());
        reverseSpin.setRepeatCount(Animation.INFINITE);
    }

    public void show() {
        // Drop the container background and let it wrap its content
        View indicator = ((View) innerImage.getParent());
        // Resource 0 removes the background.
        indicator.setBackgroundResource(0);
        ViewGroup.LayoutParams pLp = indicator.getLayoutParams();
        pLp.height = pLp.width = LayoutParams.WRAP_CONTENT;
        indicator.requestLayout();

        // Adjust drawables
        ViewGroup.LayoutParams lp;
        {
            lp = innerImage.getLayoutParams();
            // Both images become a 40dp square. Their params are changed in place, and the layout
            // requested for the container above applies them.
            lp.width = lp.height = BuildVersion.dpToPx(40);
            innerImage.setImageDrawable(getContext().getDrawable(R.drawable.ic_loader_blue_small));

            lp = outerImage.getLayoutParams();
            lp.width = lp.height = BuildVersion.dpToPx(40);
            outerImage.setImageDrawable(getContext().getDrawable(R.drawable.ic_loader_blue_large));
        }

        setVisibility(VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Animations start on every attach and are cleared on detach, so a view that is attached
        // again spins from the start.
        outerImage.startAnimation(reverseSpin);
        innerImage.startAnimation(forwardSpin);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        outerImage.clearAnimation();
        innerImage.clearAnimation();
    }
}
