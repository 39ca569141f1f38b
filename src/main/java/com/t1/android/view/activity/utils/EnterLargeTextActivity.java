/*
 * An editor screen for a long text: it shows the text from the "TEXT" extra under the "TITLE"
 * string resource and hands the edited text back as the activity result. onRestoreState wires
 * every view, an emoji popup tied to the editor, an optional length counter, the font size from
 * preferences and a back-press callback. Back or the up arrow with unsaved changes opens a dialog
 * tagged "SAVE_DIALOG", whose callbacks come from onAttachFragment and lead to saveAndFinish or a
 * plain finish. The done menu item calls saveAndFinish directly.
 */
package com.t1.android.view.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.view.widget.CustomEditText;

import app.activity.BaseActivity;
import app.activity.BasePresenter;
import androidx.activity.OnBackPressedCallback;
import app.dialogs.BiometricDialog;
import sa.garranor.EmojiKeyboardToggle;
import sa.garranor.StickerUtils;
import common.settings.PreferenceStore;
import sa.beldelix.ViewUtils;

public class EnterLargeTextActivity extends BaseActivity<BasePresenter> {

    public com.vanniktech.emoji.EmojiPopup emojiPopup;
    public CustomEditText editText;
    public TextView counterView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_large_text;
    }

    @Override
    public void onRestoreState(Bundle bundle) {

        counterView = findViewById(R.id.counter);
        editText = findViewById(R.id.text);
        // A Scroller with ScrollingMovementMethod lets text taller than the field scroll inside
        // it.
        editText.setScroller(new Scroller(this));
        editText.setMovementMethod(new ScrollingMovementMethod());

        // The cast picks setTitle(int), so the extra must be a non-null Integer string resource
        // id; a null unboxes into a NullPointerException.
        setTitle((Integer) getIntentExtra("TITLE"));

        // The library's popup lays out its tabs when built: built on the packs toggleEmojiPanel installs.
        sa.emoji.EmojiManager.updateStickers(StickerUtils.buildStickerPackList());
        emojiPopup = com.vanniktech.emoji.EmojiPopup.Builder.fromRootView(findViewById(android.R.id.content))
                .setOnEmojiClickListener((imageView, emoji) -> StickerUtils.warnIgnoredSticker(emoji)).build(editText);

        // -1 means no limit, in which case there is no filter, no watcher and the counter keeps
        // its layout text.
        final Integer maxLength = getIntentExtraOrDefault("MAX_LENGTH", -1);
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            counterView.setText(String.format("%d/%d", 0, maxLength));
            // The watcher is added before the initial setText below, so the starting text already
            // updates the counter, e.g. 40 characters with a limit of 200 shows "40/200".
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    counterView.setText(String.format("%d/%d", s.length(), maxLength));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        PreferenceStore prefs = App.getConfig().getHubEvents();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getMessageFontSize());

        editText.setText((CharSequence) getIntentExtra("TEXT"));
        editText.setSelection(editText.getText().length());
        // The keyboard is requested 100 ms later rather than during this setup.
        editText.postDelayed(this::focusEditor, 100);

        findViewById(R.id.smiles).setOnClickListener(this::onSmileClick);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Compared against the text the screen opened with, not against what was last
                // saved.
                final CharSequence original = (CharSequence) getIntentExtra("TEXT");
                try {
                    // A null original makes contentEquals throw, which the catch treats like an
                    // unchanged text and leaves.
                    if (editText.getText().toString().contentEquals(original)) {
                        // Disabling this callback before re-dispatching hands the press to the
                        // default handling, which finishes the activity; left enabled, it would
                        // just call itself again.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        new BiometricDialog().showMessage(getSupportFragmentManager(),
                                R.string.dialog_delayed_save_message, R.string.save, true, "SAVE_DIALOG");
                    }
                } catch (Exception e) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup when the screen leaves the foreground so it is not left open above
        // another window.
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        emojiPopup.dismiss();
    }

    public final void onSmileClick(View v) {
        EmojiKeyboardToggle.toggleEmojiPanel(emojiPopup);
    }

    public final void focusEditor() {
        ViewUtils.showKeyboard(editText);
    }

    public void saveAndFinish() {
        Editable text = editText.getText();
        // TextUtils.equals accepts null on either side; an unchanged text returns RESULT_CANCELED,
        // so the caller only gets "TEXT" back after a real edit.
        if (text != null && !TextUtils.equals(text, (CharSequence) getIntentExtra("TEXT"))) {
            Intent intent = new Intent();
            intent.putExtra("TEXT", text);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Routing the up arrow through the back dispatcher gives it the same unsaved-changes check
        // as the back key.
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == R.id.action_done) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Setting the callbacks when the fragment attaches, matched by tag, also covers a dialog
        // the FragmentManager restores after the activity is recreated.
        if ("SAVE_DIALOG".equals(fragment.getTag())) {
            ((BiometricDialog) fragment).setPositiveCallback(this::onSaveConfirmed)
                    .setNegativeCallback(this::onSaveDiscarded);
        }
    }

    public final void onSaveConfirmed(Object[] extra) {
        saveAndFinish();
    }

    /**
     * Discarding finishes without setResult, so the caller gets the default result.
     */
    public final void onSaveDiscarded(Object[] extra) {
        finish();
    }
}
