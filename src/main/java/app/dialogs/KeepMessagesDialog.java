/*
 * Lets the user pick how long messages are kept and reports the choice to a listener set through
 * setListener as a number of days. Each of the five rows routes to onKeepTimeClick, which notifies
 * the listener and then closes the dialog.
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

public class KeepMessagesDialog extends DialogFragment {

	public interface KeepTimeListener {

		void onKeepTimeSet(int days);
	}

	public KeepTimeListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_keep_messages, container, false);
		rootView.findViewById(R.id.data_settings_time_no_limit).setOnClickListener(this::onKeepTimeClick);
		rootView.findViewById(R.id.data_settings_time_day).setOnClickListener(this::onKeepTimeClick);
		rootView.findViewById(R.id.data_settings_time_week).setOnClickListener(this::onKeepTimeClick);
		rootView.findViewById(R.id.data_settings_time_month).setOnClickListener(this::onKeepTimeClick);
		rootView.findViewById(R.id.data_settings_time_year).setOnClickListener(this::onKeepTimeClick);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewUtils.applyDialogFragmentLayout(this);
	}

	public void onKeepTimeClick(View view) {
		// The listener is called before dismiss(), so a listener must be set before any row can be
		// tapped.
		switch (view.getId()) {
			// Days per choice: 0 for no limit, then 1, 7, 31 and 365, so a month is a fixed 31
			// days.
			case R.id.data_settings_time_no_limit:
				listener.onKeepTimeSet(0);
				break;
			case R.id.data_settings_time_day:
				listener.onKeepTimeSet(1);
				break;
			case R.id.data_settings_time_week:
				listener.onKeepTimeSet(7);
				break;
			case R.id.data_settings_time_month:
				listener.onKeepTimeSet(31);
				break;
			case R.id.data_settings_time_year:
				listener.onKeepTimeSet(365);
				break;
		}
		// A tap on an id with no case still closes the dialog without reporting anything.
		dismiss();
	}

	public void setListener(KeepTimeListener listener) {
		this.listener = listener;
	}
}
