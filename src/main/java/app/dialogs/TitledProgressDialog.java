/*
 * Shows a loading indicator with a title and subtitle in an AlertDialog. setTitle and setSubTitle
 * store the text in the arguments, which onCreateDialog reads when it builds the view. Once
 * contentView exists, they also update the views directly, so the text can change while the dialog
 * is visible.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.silarc.android.R;
import com.t1.android.view.widget.LoadingProgress;

public class TitledProgressDialog extends DialogFragment {

	public View contentView;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// Reads the arguments without a null check, so setTitle or setSubTitle must be called
		// before the dialog is created.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_progress, null);
		((LoadingProgress) contentView.findViewById(R.id.progress)).show();
		((TextView) contentView.findViewById(R.id.title)).setText(getArguments().getString("TITLE"));
		((TextView) contentView.findViewById(R.id.subTitle)).setText(getArguments().getString("SUB_TITLE"));
		return new AlertDialog.Builder(getContext())
				.setView(contentView)
				.create();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		final FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// Allowing state loss lets the dialog be added even after the activity has saved its
		// state, at the risk of the add being lost on restore.
		ft.commitAllowingStateLoss();
	}

	public TitledProgressDialog setSubTitle(String subTitle) {
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
		getArguments().putString("SUB_TITLE", subTitle);
		if (contentView != null) {
			((TextView) contentView.findViewById(R.id.subTitle)).setText(subTitle);
		}
		return this;
	}

	public TitledProgressDialog setTitle(String title) {
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
		getArguments().putString("TITLE", title);
		if (contentView != null) {
			((TextView) contentView.findViewById(R.id.title)).setText(title);
		}
		return this;
	}

	public TitledProgressDialog showWithoutTag(FragmentManager manager) {
		final FragmentTransaction ft = manager.beginTransaction();
		// With a null tag, the caller must keep the returned instance in order to dismiss it
		// later.
		ft.add(this, null);
		ft.commitAllowingStateLoss();
		return this;
	}
}
