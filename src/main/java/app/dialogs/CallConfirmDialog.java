/*
 * Asks the user to confirm a call and runs a callback only after a yes. A tap records a result
 * code and dismisses the dialog; onDismiss then checks the code, so the callback fires after the
 * dialog has closed. showForVideoCall stores a flag in the arguments, and onViewCreated reads it
 * to swap in the video-call message.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.silarc.android.R;

import app.text.VoidCallback;

public class CallConfirmDialog extends DialogFragment {

	public static final int RESULT_CANCEL = 2;

	private static final int RESULT_NONE = 0;
	private static final int RESULT_OK = 1;

	public TextView messageView;

	public VoidCallback confirmCallback;
	/**
	 * This stays RESULT_NONE when the dialog closes by the back key or an outside tap, and
	 * onDismiss treats that like a cancel.
	 */
	public int result = RESULT_NONE;

	public void setCallback(VoidCallback callback) {
		this.confirmCallback = callback;
	}

	public void showForVideoCall(FragmentManager fm, String tag, boolean isVideoCall) {
		Bundle args = new Bundle();
		args.putBoolean("is_video_call", isVideoCall);
		setArguments(args);
		show(fm, tag);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogLayout = inflater.inflate(R.layout.dialog_call_confirm, container, false);
		messageView = (TextView) dialogLayout.findViewById(R.id.message);
		dialogLayout.findViewById(R.id.action_yes).setOnClickListener(this::onYesClick);
		dialogLayout.findViewById(R.id.action_no).setOnClickListener(this::onNoClick);

		return dialogLayout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Only RESULT_OK triggers the callback; RESULT_CANCEL and RESULT_NONE both skip it.
		if (result == RESULT_OK && confirmCallback != null) {
			confirmCallback.call();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// With no arguments or no flag, the layout's default message is kept.
		boolean isVideoCall = getArguments() != null && getArguments().getBoolean("is_video_call", false);
		if (isVideoCall) {
			messageView.setText(R.string.dialog_video_call_confirm);
		}
	}

	private void onYesClick(View view) {
		selectYes();
	}

	private void onNoClick(View view) {
		selectNo();
	}

	public void selectNo() {
		this.result = RESULT_CANCEL;
		dismiss();
	}

	public void selectYes() {
		// The result must be set before dismiss(), because onDismiss reads it.
		this.result = RESULT_OK;
		dismiss();
	}
}
