/*
 * Tells the user the device is not activated and notifies an optional listener whenever the dialog
 * closes.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silarc.android.R;

public class DeviceNotActivatedDialog extends DialogFragment {

	public View.OnClickListener dismissListener;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.dialog_device_not_activated, container, false);
		dialogView.findViewById(R.id.ok).setOnClickListener(this::onOkClick);
		return dialogView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null) {
			// Runs on every dismissal, including the OK button, the back key and an outside tap.
			// It passes the fragment's root view rather than a clicked button.
			dismissListener.onClick(getView());
		}
	}

	/**
	 * OK has no other effect; the listener call happens in onDismiss.
	 */
	private void onOkClick(View view) {
		dismiss();
	}

	public void setDismissListener(View.OnClickListener dismissListener) {
		this.dismissListener = dismissListener;
	}
}
