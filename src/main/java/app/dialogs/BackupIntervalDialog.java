/*
 * Offers three automatic-backup intervals in a no-title dialog and passes the chosen number of
 * days to a listener set through setListener. Each row tap is routed to onIntervalClick.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.silarc.android.R;

import sa.beldelix.ViewUtils;

public class BackupIntervalDialog extends DialogFragment {

	public interface BackupIntervalListener {

		void onIntervalSet(int days);
	}

	public BackupIntervalListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_create_backup_offer, container, false);
		rootView.findViewById(R.id.offer_create_backup_disabled).setOnClickListener(this::onIntervalClick);
		rootView.findViewById(R.id.offer_create_backup_every_week).setOnClickListener(this::onIntervalClick);
		rootView.findViewById(R.id.offer_create_backup_every_month).setOnClickListener(this::onIntervalClick);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewUtils.applyDialogFragmentLayout(this);
	}

	/**
	 * The dialog is dismissed before the listener check, so a tap always closes it; without a
	 * listener the choice is dropped.
	 */
	public void onIntervalClick(View view) {
		dismiss();
		if (listener == null) {
			return;
		}
		switch (view.getId()) {
			// Values are days: 0 for disabled, 7 for weekly and 31 for monthly, so the monthly
			// choice is a fixed 31 days rather than a calendar month.
			case R.id.offer_create_backup_disabled:
				listener.onIntervalSet(0);
				break;
			case R.id.offer_create_backup_every_week:
				listener.onIntervalSet(7);
				break;
			case R.id.offer_create_backup_every_month:
				listener.onIntervalSet(31);
				break;
		}
	}

	public void setListener(BackupIntervalListener listener) {
		this.listener = listener;
	}
}
