/*
 * Shows a titled number picker and reports the accepted value to a NumberPickerListener. Callers
 * chain newInstance with setMin, setMax, setCurrent and setTitleRes, which write into the
 * arguments bundle, and onViewCreated reads that bundle to configure the picker. The picked value
 * is saved in onSaveInstanceState and reapplied in onViewStateRestored. Because that runs after
 * onViewCreated, a recreated dialog keeps the user's choice instead of the initial current value.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.silarc.android.R;
import com.t1.android.view.widget.NumberPicker;

import sa.beldelix.ViewUtils;

public class NumberPickerDialog extends DialogFragment {

	private static final String PN_TITLE = "TITLE";
	private static final String PN_MAX = "MAX";
	private static final String PN_CURRENT = "CURRENT";
	private static final String PN_MIN = "MIN";
	private static final String PN_SELECTED = "SELECTED";

	public TextView titleView;
	public NumberPicker picker;
	public NumberPickerListener listener;

	@NonNull
	public static NumberPickerDialog newInstance() {

		// The setters write into this bundle through getArguments(), so the dialog must be built
		// through newInstance before they are called.
		Bundle args = new Bundle();

		NumberPickerDialog fragment = new NumberPickerDialog();
		fragment.setArguments(args);
		return fragment;
	}

	public NumberPickerDialog setCurrent(int current) {
		this.getArguments().putInt(PN_CURRENT, current);
		return this;
	}

	public NumberPickerDialog setMin(int min) {
		this.getArguments().putInt(PN_MIN, min);
		return this;
	}

	public NumberPickerDialog setListener(NumberPickerListener listener) {
		this.listener = listener;
		return this;
	}

	public NumberPickerDialog setTitleRes(@StringRes int titleRes) {
		this.getArguments().putInt(PN_TITLE, titleRes);
		return this;
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		final Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the dialog opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_number_picker, container, false);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// The value is stored under its own key, separate from the arguments, so the initial
		// CURRENT value is left intact.
		outState.putInt(PN_SELECTED, picker.getValue());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		ViewUtils.applyDialogFragmentLayout(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView = (TextView) view.findViewById(R.id.titleDialog);
		picker = (NumberPicker) view.findViewById(R.id.numberPicker);

		view.findViewById(R.id.btn_accept).setOnClickListener(this::onAcceptClick);

		BaseBundle args = getArguments();
		// Keys that were never set read as 0, so leaving out setMin or setMax gives a bound of 0.
		picker.setMaxValue(args.getInt(PN_MAX));
		picker.setValue(args.getInt(PN_CURRENT));
		picker.setMinValue(args.getInt(PN_MIN));

		// A missing or zero title resource falls back to the settings string.
		titleView.setText(args.getInt(PN_TITLE) != 0 ? args.getInt(PN_TITLE) : R.string.settings);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(PN_SELECTED)) {
			// Replaces the value set from CURRENT in onViewCreated with the value saved before
			// recreation.
			picker.setValue(savedInstanceState.getInt(PN_SELECTED));
		}
		super.onViewStateRestored(savedInstanceState);
	}

	public void confirmSelection() {
		// The listener gets the picker's value at the moment of acceptance, then the dialog
		// closes.
		listener.onResult(picker.getValue());
		dismiss();
	}

	public NumberPickerDialog setMax(int max) {
		this.getArguments().putInt(PN_MAX, max);
		return this;
	}

	public final void onAcceptClick(View view) {
		confirmSelection();
	}
}
