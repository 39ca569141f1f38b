/*
 * A view that draws one ellipsized line of text, "typing" by default and coloured from
 * android:textColor when set, followed by an animated TypingDrawable indicator. Changes to text or
 * size go through recreateLayoutMaybe: after layout it rebuilds the StaticLayout at the measured
 * width, otherwise it requests layout and onMeasure builds it. calcOffset stores the first line's
 * width, height and left shift, which onMeasure uses for a non-exact height and onDraw uses to
 * place the indicator right after the text. startTyping and stopTyping show or hide the view along
 * with the animation, and the text is kept across instance-state saves in a Bundle.
 */
package com.t1.android.view.photoviewer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import sa.drawable.TypingDrawable;

public class SimpleTextView extends View implements Drawable.Callback {

    private static String KEY_SUPER_STATE = "super_state";
    private static String KEY_TYPING_TEXT = "typing_text";
    private static String DEFAULT_TYPING_TEXT = "typing";

    /**
     * init registers this view as its callback, so its animation frames reach invalidateDrawable.
     */
    private TypingDrawable typing = new TypingDrawable();
    private CharSequence mText;
    private int textHeight;
    private int textWidth;
    /**
     * Negated left of the first line; onDraw shifts the text by it so the line starts at x = 0.
     */
    private int offsetX;
    private Layout layout;
    private TextPaint textPaint;
    private int textColor;
    private int drawablePadding = AndroidUtilities.dp(5f);
    /**
     * Negative, so it lifts the indicator 2 dp above the centre of the text line.
     */
    private int rightDrawableTopPadding = AndroidUtilities.dp(-2f);
    /**
     * True from onLayout until the view is detached; it tells recreateLayoutMaybe whether
     * getMeasuredWidth is usable.
     */
    private boolean wasLayout;

    public SimpleTextView(Context context) {
        super(context);

        // Default colour, overridden in init only when the attributes carry android:textColor.
        textColor = Color.WHITE;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        init(null);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textColor = Color.WHITE;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        init(attrs);
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textColor = Color.WHITE;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // A single-attribute array, so index 0 is textColor; try-with-resources recycles the
            // array when done.
            try (final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textColor})) {
                if (a.hasValue(0)) {
                    textColor = a.getColor(0, textColor);
                }
            }
        }
        setTextSize(12);
        setTextColor(textColor);

        // This call happens before any layout, so it only requests layout; onMeasure then builds
        // the first StaticLayout.
        setText(DEFAULT_TYPING_TEXT);
        typing.setCallback(this);
    }

    /**
     * Returns false only when createLayout kept the existing layout; a pending layout request
     * counts as true.
     */
    private boolean recreateLayoutMaybe() {
        if (wasLayout) {
            return createLayout(getMeasuredWidth());
        } else {
            requestLayout();
            return true;
        }
    }

    private boolean createLayout(int width) {
        if (mText != null) {
            try {
                if (typing != null) {
                    // Room for the indicator and its gap comes off first, e.g. 300 px measured
                    // with a 40 px indicator and a 10 px gap leaves 250 px before padding.
                    width -= typing.getIntrinsicWidth() + drawablePadding;
                }

                width -= getPaddingLeft() + getPaddingRight();
                CharSequence text = TextUtils.ellipsize(mText, textPaint, width, TextUtils.TruncateAt.END);
                // Same ellipsized text means the old layout is kept; only offsets are refreshed
                // and no redraw is requested.
                if (layout != null && TextUtils.equals(layout.getText(), text)) {
                    calcOffset(width);
                    return false;
                }

                // The layout gets dp(8) more than the width used for ellipsizing, since the text
                // was already cut to fit the narrower width.
                layout = new StaticLayout(text, 0, text.length(), textPaint, width + AndroidUtilities.dp(8),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                calcOffset(width);
            } catch (Exception e) {
                LLog.e(e);
            }
        } else {
            layout = null;
            textWidth = 0;
            textHeight = 0;
        }
        invalidate();
        return true;
    }

    private void calcOffset(int width) {
        // Only the first line counts; with no lines, the previous width, height and offset stay.
        if (layout.getLineCount() > 0) {
            textWidth = (int) Math.ceil(layout.getLineWidth(0));
            textHeight = layout.getLineBottom(0);
            offsetX = -(int) layout.getLineLeft(0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width -= getPaddingLeft() + getPaddingRight();
        // createLayout takes the full spec size and subtracts padding itself; the measured width
        // always equals the spec size.
        createLayout(MeasureSpec.getSize(widthMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Unless the height is exact, it is the first line's height, e.g. AT_MOST 100 with a
            // 32 px line measures 32, ignoring vertical padding.
            height = textHeight;
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height);
    }

    public CharSequence getText() {
        // Never returns null; a null text reads as "".
        return mText == null ? "" : mText;
    }

    public void setTextColor(int color) {
        // The layout draws with textPaint, so a colour change needs only a redraw, not a rebuild.
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        // Size is in dp; the int result is compared with the paint's float size.
        int newSize = AndroidUtilities.dp(size);
        if (newSize != textPaint.getTextSize()) {
            textPaint.setTextSize(newSize);
            // Clearing the layout forces a rebuild, because createLayout would otherwise keep a
            // layout whose text is unchanged.
            layout = null;
            if (!recreateLayoutMaybe()) {
                invalidate();
            }
        }
    }

    public void setText(CharSequence text) {
        // Null to null and equal texts are ignored, so repeated calls cost nothing.
        if (mText == null && text == null || mText != null && mText.equals(text)) {
            return;
        }
        mText = text;
        recreateLayoutMaybe();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (typing != null) {
            int x = textWidth + drawablePadding;
            // Centres the indicator on the text line, then applies the lift, e.g. textHeight 32,
            // indicator 12 and lift -4 give y = 10 - 4 = 6.
            int y = (textHeight - typing.getIntrinsicHeight()) / 2 + rightDrawableTopPadding;
            typing.setBounds(x, y, x + typing.getIntrinsicWidth(), y + typing.getIntrinsicHeight());
            typing.drawAt(canvas, x);
        }
        if (layout != null) {
            // The canvas is saved and translated only when a shift is needed.
            if (offsetX != 0) {
                canvas.save();
                canvas.translate(offsetX, 0);
            }
            layout.draw(canvas);
            if (offsetX != 0) {
                canvas.restore();
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the indicator's own bounds are redrawn; any other drawable is ignored.
        if (drawable == typing) {
            invalidate(typing.getBounds());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the next text or size change goes through requestLayout again instead
        // of using a stale width.
        wasLayout = false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        wasLayout = true;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // With no overlapping parts, alpha can be applied without an offscreen buffer.
        return false;
    }

    public void startTyping() {
        // Visibility and animation change together; INVISIBLE still keeps the view's space.
        setVisibility(VISIBLE);
        typing.startAnimation();
    }

    public void stopTyping() {
        setVisibility(INVISIBLE);
        typing.stopAnimation();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Save instance-specific state
        Bundle b = new Bundle();
        b.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        // The text is stored beside the superclass state under its own key.
        b.putCharSequence(KEY_TYPING_TEXT, mText);
        return b;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restore state members from saved instance
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            // Falls back to "typing" when the key is missing or holds null; only mText is set
            // here, without a layout rebuild.
            mText = b.getCharSequence(KEY_TYPING_TEXT, DEFAULT_TYPING_TEXT);
            state = b.getParcelable(KEY_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }
}
