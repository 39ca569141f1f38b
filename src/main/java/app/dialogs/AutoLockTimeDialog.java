/*
 * Shows a no-title dialog with five auto-lock choices and reports the tapped one to a listener.
 * onCreateView wires each row to onLockTimeClick, and onStart applies the shared dialog layout.
 * The caller registers a listener with setListener, then shows the dialog through
 * showAutoLockTimer under a fixed tag.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.silarc.android.R;
import com.t1.android.utils.log.LLog;

import sa.beldelix.ViewUtils;

public class AutoLockTimeDialog extends DialogFragment {

	public interface AutoLockTimeListener {

		void onLockTimeSet(int lockTime);
	}

	/**
	 * When this is null, a tap still closes the dialog and only writes a log line.
	 */
	public AutoLockTimeListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_pin_auto_lock_time, container, false);
		rootView.findViewById(R.id.pin_auto_lock_by_default).setOnClickListener(this::onLockTimeClick);
		rootView.findViewById(R.id.pin_auto_lock_1_min).setOnClickListener(this::onLockTimeClick);
		rootView.findViewById(R.id.pin_auto_lock_3_min).setOnClickListener(this::onLockTimeClick);
		rootView.findViewById(R.id.pin_auto_lock_5_min).setOnClickListener(this::onLockTimeClick);
		rootView.findViewById(R.id.pin_auto_lock_10_min).setOnClickListener(this::onLockTimeClick);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewUtils.applyDialogFragmentLayout(this);
	}

	/**
	 * The dialog is dismissed first, so any tap closes it, even when no listener is set or the
	 * view id matches no case.
	 */
	public void onLockTimeClick(View view) {
		dismiss();

		if (listener == null) {
			LLog.i("mListener is null");
			return;
		}

		// The listener receives the option index, not minutes
		switch (view.getId()) {
			// Indices follow the row order: for example, the 5-minute row sends 3 and the default
			// row sends 0.
			case R.id.pin_auto_lock_by_default:
				listener.onLockTimeSet(0);
				break;
			case R.id.pin_auto_lock_1_min:
				listener.onLockTimeSet(1);
				break;
			case R.id.pin_auto_lock_3_min:
				listener.onLockTimeSet(2);
				break;
			case R.id.pin_auto_lock_5_min:
				listener.onLockTimeSet(3);
				break;
			case R.id.pin_auto_lock_10_min:
				listener.onLockTimeSet(4);
				break;
		}
	}

	public void setListener(AutoLockTimeListener listener) {
		this.listener = listener;
	}

	public void showAutoLockTimer(FragmentManager fragmentManager) {
		// The fixed tag lets callers look this dialog up in the FragmentManager.
		super.show(fragmentManager, "AUTO_LOCK_TIMER");
	}
}
