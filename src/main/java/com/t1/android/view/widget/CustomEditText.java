/*
 * Extends BaseEditText with keyboard image input, non-text clipboard pastes, selection reporting
 * and a paste that replaces the selection. Content the keyboard commits and clipboard URIs go to
 * ContentCallback. Text clips have their URL spans stripped before they reach the view's
 * receive-content handling. For a paste over a selection, onTextContextMenuItem stores the whole
 * text and the selection bounds in txtPaste, ptxtStart and ptxtEnd, empties the field and lets the
 * platform paste. The TextWatcher from setupTextWatcher then rebuilds the text around the pasted
 * part. Every text change also reports a user action to LockManager.
 */
package com.t1.android.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.t1.android.utils.log.LLog;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import sa.dd.LockManager;
import androidx.core.os.BuildCompat;
import app.text.SpanUtilsKt;
import sa.beldelix.BuildVersion;
import shared.widget.BaseEditText;

public class CustomEditText extends BaseEditText {
    /**
     * Receives non-text content: onUriPaste gets a clipboard item's URI and the clip's first MIME
     * type, or an empty string if it has none. onCommit gets content the keyboard committed, after
     * its read permission was requested.
     */
    public interface ContentCallback {
        void onUriPaste(Uri contentUri, String description);
        void onCommit(InputContentInfoCompat info);
    }

    /**
     * Notified on every selection change, before the base class handles it.
     */
    public interface SelectionCallback {
        void onSelectionChange(int selStart, int selEnd);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTextWatcher();
    }

    public ContentCallback contentListener;
    public SelectionCallback selectionListener;

    public void setContentListener(ContentCallback listener) {
        contentListener = listener;
    }

    public void setSelectionListener(SelectionCallback listener) {
        selectionListener = listener;
    }

    // Caches context menu paste action for override
    public String txtPaste = null;
    /**
     * Offsets into txtPaste that bound the replaced selection. The splice keeps txtPaste before
     * ptxtStart and from ptxtEnd on, so both must lie within its length, with ptxtStart <=
     * ptxtEnd.
     */
    public int ptxtStart = 0;
    public int ptxtEnd = 0;

    private void setupTextWatcher() {
        // Turns off the fullscreen extract editor and asks the keyboard not to learn from what is
        // typed.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        setEmojiCompatEnabled(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change counts as a user action, including the programmatic setText calls
                // in this class.
                LockManager.getInstance().onUserAction(1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Splice the pasted text back between the cached prefix and suffix
                if (!TextUtils.isEmpty(txtPaste)) {
                    // The field was emptied before the paste, so s holds only the pasted text.
                    // Example: text "hello world", selection 6..11, paste "there": prefix "hello
                    // ", cursor 11, suffix "", giving "hello there".
                    final StringBuilder filtered = new StringBuilder();
                    filtered.append(txtPaste.substring(0, ptxtStart));
                    filtered.append(s.toString());

                    final int newCursorPosition = filtered.length();

                    filtered.append(txtPaste.substring(ptxtEnd));
                    // Cleared before setText because setText runs this watcher again, which would
                    // otherwise splice a second time. onTextContextMenuItem also reads the null to
                    // learn that the splice ran.
                    txtPaste = null;

                    setText(filtered);
                    setSelection(newCursorPosition);
                }
            }
        });
    }

    @Override
    public int getAutofillType() {
        // Keeps the field out of autofill.
        return AUTOFILL_TYPE_NONE;
    }

    public void clearComposition() {
        clearComposingText();
    }

    /**
     * Returns whether the keyboard's content was accepted. On API 25+ the URI's read permission is
     * requested first. If that throws, the error is logged and false is returned without calling
     * the listener. Without a listener the content is also refused.
     */
    public final boolean handleCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        if (BuildCompat.isAtLeastNMR1()) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                LLog.e(e);
                return false;
            }
        }

        if (contentListener != null) {
            contentListener.onCommit(inputContentInfo);
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the clip item by item: each text item is copied with URL spans removed, keeping its
     * HTML, intent and URI, and other items pass through as they are. A clip with no items leaves
     * filteredClip null, so the original clip is passed on.
     */
    public final void pasteClipData(ClipData clipData) {
        ClipData filteredClip = null;
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);

            if (item.getText() != null) {
                final SpannableString text = SpannableString.valueOf(item.getText());
                SpanUtilsKt.removeUrlSpans(text, 0, text.length());
                item = new ClipData.Item(text, item.getHtmlText(), item.getIntent(), item.getUri());
            }

            if (filteredClip == null) {
                filteredClip = new ClipData(clipData.getDescription(), item);
            } else {
                filteredClip.addItem(item);
            }
        }

        ViewCompat.performReceiveContent(this, new ContentInfoCompat.Builder(filteredClip != null ? filteredClip : clipData, 1).build());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection targetInput = super.onCreateInputConnection(outAttrs);
        String[] gifTypes = new String[] {
                "image/gif",
                "image/*",
                "image/jpg",
                "image/png"
        };

        // Advertises image MIME types so keyboards may commit images; the wrapper below routes
        // such commits to handleCommitContent.
        EditorInfoCompat.setContentMimeTypes(outAttrs, gifTypes);

        InputConnectionCompat.OnCommitContentListener callback = this::handleCommitContent;

        // With no base connection there is nothing to wrap, so the base result is returned as it
        // is.
        if (targetInput == null) {
            return super.onCreateInputConnection(outAttrs);
        }

        return InputConnectionCompat.createWrapper(targetInput, outAttrs, callback);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (selectionListener != null) {
            selectionListener.onSelectionChange(selStart, selEnd);
        }

        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        CharSequence txt = getText();
        // Without focus the whole text counts as the selection. With focus the bounds are ordered
        // and clamped at 0, e.g. selStart 7 and selEnd 3 give min 3 and max 7.
        final int oldLength = txt != null ? txt.length() : 0;
        int min = 0;
        int max = oldLength;
        if (isFocused()) {
            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();
            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }

        switch (id) {
            case android.R.id.paste: {
                if (txt != null) {
                    final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = clipboard.getPrimaryClip();

                    if (clipData != null && clipData.getItemCount() > 0) {
                        // An empty field given a clip without a text type hands the first item's
                        // URI to onUriPaste and stops. Items without a URI, or a missing listener,
                        // continue below.
                        if (txt.length() == 0 && !clipData.getDescription().hasMimeType("text/*")) {
                            String description = "";

                            // Use first MIME type, if any
                            if (clipData.getDescription().getMimeTypeCount() > 0) {
                                description = clipData.getDescription().getMimeType(0);
                            }

                            ClipData.Item item = clipData.getItemAt(0);
                            if (contentListener != null && item.getUri() != null) {
                                contentListener.onUriPaste(item.getUri(), description);
                                break;
                            }
                        }

                        // Where receive-content is supported, the clip goes through pasteClipData;
                        // otherwise control falls through into the plain-text case.
                        if (BuildVersion.supportsReceiveContent()) {
                            pasteClipData(clipData);
                            break;
                        }
                    }
                }
            }
            case android.R.id.pasteAsPlainText: {
                // Store copy for text edit manipulation
                if (min < max) {
                    // The field is cleared before txtPaste is set, so this setText does not start
                    // the splice. The base paste then inserts into an empty field.
                    final String current = txt.toString();
                    setText("");
                    txtPaste = current;
                    ptxtStart = min;
                    ptxtEnd = max;

                    final boolean handled = super.onTextContextMenuItem(id);
                    // The watcher sets txtPaste to null only when it splices, so non-null here
                    // means no text change reached it.
                    if (txtPaste != null) {
                        // Nothing was pasted, so the cached text is put back as it was.
                        txtPaste = null;
                        setText(current);
                        setSelection(min, max);
                    }
                    return handled;
                }
            }
            // Also reached with an empty selection, which pastes at the cursor as usual.
            default: {
                return super.onTextContextMenuItem(id);
            }
        }

        // Reached only through a break, so the paste counts as handled.
        return true;
    }
}
