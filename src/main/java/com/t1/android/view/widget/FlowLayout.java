/*
 * Places children from left to right and starts a new line when the next child, with its margins,
 * would overflow the width. onMeasure runs this wrapping over measured sizes to find the total
 * height. onLayout repeats it to position the children, recording how many sit on each line in
 * lineCounts and the inner width in availableWidth. Lines are separated by lineSpacing, and each
 * line is as tall as its tallest child plus vertical margins. Children that are GONE take no
 * space.
 */
package com.t1.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    public Context context;
    public int lineSpacing = 0;
    /**
     * Width between the left and right padding, rewritten on every layout pass.
     */
    public int availableWidth;               // updated when layout is done;
    public List<View> childViews = new ArrayList<>();
    /**
     * Child count per line from the last layout. The last entry is added after the loop, so it is
     * 0 when no child is visible.
     */
    public List<Integer> lineCounts = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Margin params are generated by default so children can carry margins, which measuring and
     * layout both honor.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentLineHeight = 0;

        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();

        // maxWidth spans the full view width while currentWidth starts with both paddings, so a
        // line breaks once the paddings plus its children and margins would pass it.
        int maxWidth = r - l;
        availableWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int currentWidth = getPaddingLeft() + getPaddingRight(); // includes padding

        lineCounts.clear();
        int lineElementCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childL, childT, childR, childB, widthPadding, heightPadding;

            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                widthPadding = mlp.leftMargin + mlp.rightMargin;
                heightPadding = mlp.topMargin + mlp.bottomMargin;
                childL = currentX + mlp.leftMargin;
                childT = currentY + mlp.topMargin;
                childR = childL + childW;
                childB = childT + childH;
            } else {
                widthPadding = 0;
                heightPadding = 0;
                childL = currentX;
                childT = currentY;
                childR = childL + childW;
                childB = childT + childH;
            }

            // Wraps before placing a child that would overflow. Example: width 300, padding 10 on
            // each side, two children 150 wide: 20+150=170 fits, 170+150=320 > 300, so the second
            // child starts a new line. The test runs once per child, so a child too wide even for
            // an empty line is placed anyway; if it was first on its line, lineCounts records a
            // line of 0.
            if (currentWidth + childW + widthPadding > maxWidth) {
                lineCounts.add(lineElementCount);
                lineElementCount = 0;
                currentX = getPaddingLeft();
                // The new line starts below the previous line's tallest child plus the spacing.
                currentY += currentLineHeight + lineSpacing;
                currentLineHeight = 0;
                currentWidth = getPaddingLeft() + getPaddingRight();

                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    childL = currentX + mlp.leftMargin;
                    childT = currentY + mlp.topMargin;
                    childR = childL + childW;
                    childB = childT + childH;
                } else {
                    childL = currentX;
                    childT = currentY;
                    childR = childL + childW;
                    childB = childT + childH;
                }
            }

            child.layout(childL, childT, childR, childB);
            ++lineElementCount;
            if (childH + heightPadding > currentLineHeight) {
                currentLineHeight = childH + heightPadding;
            }
            currentX += childW + widthPadding;
            currentWidth += childW + widthPadding;
        }

        lineCounts.add(lineElementCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get constraints
        int maxWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = getPaddingTop() + getPaddingBottom();

        // The width spec's size is taken as the measured width whatever its mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width of the current line (padding included), height of the
        // finished lines (spacing included) and height of the current line
        int size = maxWidth;
        int lineSum = 0;
        int size2 = 0;

        // Measure children
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();

                int widthPadding;
                int heightPadding;
                // Each child is measured as if alone on a line (width used 0), with the height of
                // the lines above it counted as used.
                if (lp instanceof MarginLayoutParams) {
                    // Measure child with margin parameters
                    measureChildWithMargins(
                            child,
                            widthMeasureSpec,
                            0,
                            heightMeasureSpec,
                            getPaddingTop() + lineSum
                    );

                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    widthPadding = mlp.leftMargin + mlp.rightMargin;
                    heightPadding = mlp.topMargin + mlp.bottomMargin;
                } else {
                    // Measure child with standard parameters
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    widthPadding = 0;
                    heightPadding = 0;
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Same wrap test as onLayout, but against the spec width: the finished line's
                // height plus spacing is added to lineSum before a new line starts.
                if (size + childWidth + widthPadding > widthSize) {
                    lineSum += size2 + lineSpacing;
                    size = maxWidth;
                    size2 = 0;
                }

                if (childHeight + heightPadding > size2) {
                    size2 = childHeight + heightPadding;
                }

                size += childWidth + widthPadding;
            }
        }

        // An exact height spec is honored. Otherwise the height is all lines plus vertical
        // padding; e.g. lines of 40 and 30 with spacing 8 and padding 10+10 give 40+8+30+20=98.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : (lineSum + size2 + maxHeight);

        setMeasuredDimension(widthSize, height);
    }

    /**
     * Sets the space between lines.
     */
    public void setLineSpacing(int lineSpacingIn) {
        // Takes effect at the next measure and layout; no layout is requested here.
        lineSpacing = lineSpacingIn;
    }
}
