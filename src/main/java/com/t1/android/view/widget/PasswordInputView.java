/*
 * Builds a password field in code, followed by an error line and a description line, in that
 * order. Every text change goes as a String first to every listener added with
 * addOnTextChangedListener, in the order they were added, then to the single input-changed
 * listener. The error line is shown only while setError has non-empty text, unless
 * setErrorVisibility overrides it. The Done action from the keyboard is routed to its own
 * listener.
 */
package com.t1.android.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A password field with an error line under it (red, shown when set) and a description line
 * (hints on how strong the password is).
 */
public class PasswordInputView extends LinearLayout {
    /**
     * Called only for the keyboard's Done action.
     */
    public interface OnEditorActionDoneListener {
        void onDone();
    }

    /**
     * Receives the whole current text after each change, not the changed part.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    private final AppCompatEditText editText;
    private final TextView errorView;
    private final TextView descriptionView;
    /**
     * Can hold any number of listeners, including the same one twice, and none can be removed.
     */
    private final List<OnTextChangedListener> textChangedListeners = new ArrayList<>();
    /**
     * A single slot, replaced by each call and cleared by passing null.
     */
    private OnTextChangedListener inputChangedListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        // single line first: setSingleLine replaces the password input type's hiding transformation
        editText.setSingleLine(true);
        // Together with the single-line setting above, this hides the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Makes the keyboard show Done, which is handled by setOnEditorActionDoneListener.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        errorView = new AppCompatTextView(context);
        errorView.setTextColor(Color.RED);
        // Stays hidden until setError receives non-empty text.
        errorView.setVisibility(GONE);
        descriptionView = new AppCompatTextView(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converted once, so all listeners get the same String.
                String text = s.toString();
                for (OnTextChangedListener listener : textChangedListeners) {
                    listener.onTextChanged(text);
                }
                if (inputChangedListener != null) {
                    inputChangedListener.onTextChanged(text);
                }
            }
        });
    }

    public String getInput() {
        Editable text = editText.getText();
        // An empty Editable or a missing one both give "".
        return text == null ? "" : text.toString();
    }

    public void setHint(int hintRes) {
        editText.setHint(hintRes);
    }

    /** An empty error hides the error line. */
    public void setError(String error) {
        errorView.setText(error);
        // Both null and "" hide the line. Any other text shows it in red.
        errorView.setVisibility(error == null || error.isEmpty() ? GONE : VISIBLE);
    }

    public void setError(int errorRes) {
        setError(getContext().getString(errorRes));
    }

    /**
     * Changes only the visibility, so showing it with no error set leaves an empty red line.
     */
    public void setErrorVisibility(boolean visible) {
        errorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    public void setDescriptionVisibility(boolean visible) {
        descriptionView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces any editor action listener set before.
     */
    public void setOnEditorActionDoneListener(OnEditorActionDoneListener listener) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.onDone();
                return true;
            }
            // Other actions are left unconsumed, so the field's default handling runs.
            return false;
        });
    }

    public void addOnTextChangedListener(OnTextChangedListener listener) {
        textChangedListeners.add(listener);
    }

    /**
     * Runs after all listeners added with addOnTextChangedListener.
     */
    public void setOnInputChangedListener(OnTextChangedListener listener) {
        inputChangedListener = listener;
    }
}
