/*
 * Shows a plain loading spinner in an AlertDialog. The spinner starts as soon as the dialog is
 * built, and the dialog adds itself through a transaction that tolerates saved state.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.silarc.android.R;
import com.t1.android.view.widget.LoadingProgress;

public class WaitSpinnerDialog extends DialogFragment {

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_wait_spinner, null);
		((LoadingProgress) contentView.findViewById(R.id.progress)).show();
		return new AlertDialog.Builder(getActivity())
				.setView(contentView)
				.create();
	}

	public void showSpinner(FragmentManager manager) {
		final FragmentTransaction ft = manager.beginTransaction();
		// No tag is given, so only the caller's reference can find and dismiss this spinner later.
		ft.add(this, null);
		ft.commitAllowingStateLoss();
	}
}
