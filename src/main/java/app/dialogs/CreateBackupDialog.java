/*
 * Prompts the user to create a backup and shows the configured backup-period text with a tappable
 * phrase that opens data settings. Every way of closing clears the backup badge setting: confirm,
 * cancel, link tap and a blank message go through the dismiss override, and the back key and
 * outside taps go through onCancel. confirmBackup notifies the listener before dismissing.
 * showBackupMessage runs while the view is created, so a blank period text closes the dialog at
 * once.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silarc.android.R;
import com.t1.android.App;

import app.activity.Navigator;
import sa.beldelix.TextUtils2;
import sa.beldelix.ViewUtils;

public class CreateBackupDialog extends DialogFragment {

	public interface BackupListener {

		void onBackupConfirmed();
	}

	public BackupListener listener;

	public TextView messageView;

	@Override
	public void dismiss() {
		// These close paths (cancel, confirm, link tap, blank message) pass through this override.
		App.getConfig().getSettings().setShouldShowBackupBadge(false);
		super.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Back key and outside taps cancel the dialog without calling dismiss().
		super.onCancel(dialog);
		App.getConfig().getSettings().setShouldShowBackupBadge(false);
	}

	public void closeDialog() {
		dismiss();
	}

	/**
	 * Without a listener the dialog still closes and the badge is still cleared.
	 */
	public void confirmBackup() {
		if (listener != null) {
			listener.onBackupConfirmed();
		}
		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_create_backup, container, false);
		messageView = rootView.findViewById(R.id.auto_create_backup_message);
		rootView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
		rootView.findViewById(R.id.create_backup).setOnClickListener(this::onCreateBackupClick);
		showBackupMessage();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewUtils.applyDialogFragmentLayout(this);
	}

	private void onCreateBackupClick(View view) {
		confirmBackup();
	}

	private void onCancelClick(View view) {
		closeDialog();
	}

	public void setListener(BackupListener listener) {
		this.listener = listener;
	}

	public final void showBackupMessage() {
		String message = App.getConfig().getSettings().getBackupPeriodText();
		if (TextUtils2.isBlank(message)) {
			dismiss();
		} else {
			SpannableString linkedMessage = new SpannableString(message);
			// lastIndexOf picks the final occurrence of the phrase, so if the message repeats it,
			// only the last copy becomes the link. end adds the phrase length: a 4-character
			// phrase at index 20 spans 20 to 24.
			int start = message.lastIndexOf(getString(R.string.auto_backup_dialog_text_for_span));
			int end = start + getString(R.string.auto_backup_dialog_text_for_span).length();
			linkedMessage.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// Opens data settings, then closes the dialog through the dismiss override so
					// the badge is cleared.
					Navigator.startDataSettings(getContext());
					dismiss();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Keeps the link text styled like the rest of the message; the transparent
					// highlight set below also hides the tap flash.
					ds.setUnderlineText(false);
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageView.setText(linkedMessage);
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
			messageView.setHighlightColor(Color.TRANSPARENT);
		}
	}
}
