/*
 * Full-screen dialog with a transparent window over the dialog_file_empty layout. Each of its
 * buttons dismisses it and then either finishes the host activity or opens the hubs screen through
 * Navigator.
 */
package sa.pk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.silarc.android.R
import app.activity.Navigator

class EmptyFilesDialog : DialogFragment() {

    fun dismissSafely() {
        // Dismisses only while attached, and allows state loss so the call does not fail after the
        // host has saved its state.
        if (isAdded) dismissAllowingStateLoss()
    }

    fun showIfNeeded(fragmentManager: FragmentManager) {
        // Shows a new instance, not this one, and only when the manager has not saved its state
        // and no fragment is under TAG_EMPTY, so repeated calls add at most one dialog.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("TAG_EMPTY") == null) {
            EmptyFilesDialog().show(fragmentManager, "TAG_EMPTY")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_file_empty, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the transparent background
        // removes the default window frame around the full-screen layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The close and settings buttons behave the same way: dismiss, then finish the host
            // activity.
            dismiss()
            requireActivity().finish()
        }
        view.findViewById<AppCompatButton>(R.id.btnToSettings).setOnClickListener {
            dismiss()
            requireActivity().finish()
        }
        view.findViewById<AppCompatButton>(R.id.btnToChats).setOnClickListener {
            dismiss()
            Navigator.startHubs(requireContext(), null)
        }
    }

    companion object {
    }
}
