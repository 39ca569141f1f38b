/*
 * A one-field input screen configured entirely by intent extras: initial value, label, hint,
 * length limit, input kind, toolbar style and title, and whether submission uses an in-layout
 * button or a done menu item. "ACTION_MODE" is read in both onRestoreState and
 * onCreateOptionsMenu, so only one of the two submit paths is present. Every path ends in
 * submitValue, which returns the text under "VALUE" with RESULT_OK and echoes "BACK_RETURN_VALUE"
 * when given. A blank value is refused only when "ERROR_EMPTY_FIELD_VALUE" supplies a message to
 * show.
 */
package com.t1.android.view.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.silarc.android.R;

import java.io.Serializable;

import app.activity.BaseActivity;
import app.activity.BasePresenter;
import androidx.activity.OnBackPressedCallback;
import shared.core.Toaster;
import sa.beldelix.TextUtils2;
import sa.beldelix.ViewUtils;

public class EnterValueActivity extends BaseActivity<BasePresenter> {

    public EditText valueEdit;
    public Button actionButton;
    public TextInputLayout inputLayout;
    public TextView titleView;

    /**
     * BUTTON shows the layout's action button; MENU hides it and inflates the done menu instead.
     */
    public enum ActionMode2 {
        BUTTON, MENU
    }

    /**
     * Read from "INPUT_VALUE_TYPE"; its name hides android.text.InputType, which is why the
     * platform constants below are written out in full.
     */
    public enum InputType {
        TEXT, DIGIT, PASSWORD
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_value;
    }

    @Override
    public void onRestoreState(Bundle bundle) {

        titleView = findViewById(R.id.title);
        inputLayout = findViewById(R.id.til);
        valueEdit = findViewById(R.id.value);
        valueEdit.setOnFocusChangeListener(this::onFocusChange);

        actionButton = findViewById(R.id.action);
        actionButton.setOnClickListener(this::onActionClick);

        setTitle(R.string.turn_back);
        // Toolbar styling is skipped entirely when there is no action bar.
        if (getSupportActionBar() != null) {
            if (hasIntentExtra("TOOLBAR_COLOR")) {
                // An unrecognised colour string leaves the toolbar visible but unstyled; without
                // the extra the toolbar is hidden.
                switch ((String) getIntentExtra("TOOLBAR_COLOR")) {
                    case "TOOLBAR_BLUE":
                        getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_white);
                        getToolbar().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
                        getToolbarTitle().setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite));
                        break;
                    case "TOOLBAR_WHITE":
                        getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_black);
                        getToolbar().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorWhite));
                        getToolbarTitle().setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorComet));
                        break;
                }
            } else {
                getToolbar().setVisibility(View.GONE);
            }

            if (hasIntentExtra("TOOLBAR_TITLE")) {
                getToolbarTitle().setText((CharSequence) getIntentExtra("TOOLBAR_TITLE"));
            }
            // The back icon's word takes the title's colour; a title that reads the same word stands for it.
            TextView backWord = findViewById(R.id.backWord);
            // This runs after "TOOLBAR_TITLE" is applied, so the comparison sees the final title,
            // or the turn_back string when that extra is absent.
            backWord.setTextColor(getToolbarTitle().getTextColors());
            if (backWord.getText().toString().contentEquals(getToolbarTitle().getText())) backWord.setVisibility(View.GONE);
        }

        if (hasIntentExtra("VALUE")) {
            valueEdit.setText((CharSequence) getIntentExtra("VALUE"));
            // Posting defers the cursor move until the current setup has finished.
            valueEdit.post(this::moveCursorToEnd);
        }

        if (hasIntentExtra("VALUE_TITLE")) {
            titleView.setText((CharSequence) getIntentExtra("VALUE_TITLE"));
        }

        if (hasIntentExtra("VALUE_HINT")) {
            valueEdit.setHint((CharSequence) getIntentExtra("VALUE_HINT"));
        }

        final Integer maxLength = getIntentExtraOrDefault("MAX_LENGTH", -1);
        // The TextInputLayout counter then shows length against the limit, e.g. 5 characters with
        // a limit of 32 reads 5/32.
        if (maxLength != -1) {
            valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            inputLayout.setCounterEnabled(true);
            inputLayout.setCounterMaxLength(maxLength);
        }

        // Defaults to BUTTON when the caller does not say.
        final ActionMode2 mode = getIntentExtraOrDefault("ACTION_MODE", ActionMode2.BUTTON);
        if (mode == ActionMode2.BUTTON) {
            actionButton.setVisibility(View.VISIBLE);
            if (hasIntentExtra("ACTION_KEY_TEXT")) {
                actionButton.setText((CharSequence) getIntentExtra("ACTION_KEY_TEXT"));
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (hasIntentExtra("INPUT_VALUE_TYPE")) {
            switch ((InputType) getIntentExtra("INPUT_VALUE_TYPE")) {
                case DIGIT:
                    valueEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    break;
                case PASSWORD:
                    // The transformation masks the characters, and the end icon lets the user
                    // toggle them visible.
                    valueEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    valueEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                            | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case TEXT:
                // TEXT, and a missing "INPUT_VALUE_TYPE" below, both give capitalised,
                // auto-corrected text.
                default:
                    valueEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                            | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            | android.text.InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                    break;
            }
        } else {
            valueEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                    | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | android.text.InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Without "TOOLBAR_COLOR" the press is consumed and nothing happens, so the screen
                // is left only by submitting; with it, the callback disables itself and
                // re-dispatches so the default handling finishes the activity.
                if (hasIntentExtra("TOOLBAR_COLOR")) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final ActionMode2 mode = getIntentExtraOrDefault("ACTION_MODE", ActionMode2.BUTTON);
        if (mode == ActionMode2.MENU) {
            getMenuInflater().inflate(R.menu.done, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes through the same back callback, so it obeys the same "TOOLBAR_COLOR"
        // rule.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == R.id.action_done) {
            submitValue();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onActionClick(View view) {
        submitValue();
    }

    public void submitValue() {
        String value = valueEdit.getText().toString();
        // Blankness is decided by TextUtils2.isBlank; without the error extra, a blank value is
        // returned like any other.
        if (TextUtils2.isBlank(value) && hasIntentExtra("ERROR_EMPTY_FIELD_VALUE")) {
            Toaster.showFormattedToast((String) getIntentExtra("ERROR_EMPTY_FIELD_VALUE"));
            return;
        }
        // The keyboard is hidden before finishing, while valueEdit is still attached.
        ViewUtils.hideKeyboard(valueEdit);
        Intent intent = new Intent();
        intent.putExtra("VALUE", value);
        if (hasIntentExtra("BACK_RETURN_VALUE")) {
            intent.putExtra("BACK_RETURN_VALUE", (Serializable) getIntentExtra("BACK_RETURN_VALUE"));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // The hint is cleared once on focus of an empty field; nothing puts it back afterwards.
        if (hasFocus && valueEdit.getText().length() == 0) {
            valueEdit.setHint("");
        }
    }

    public final void moveCursorToEnd() {
        valueEdit.setSelection(valueEdit.getText().length());
    }

}
