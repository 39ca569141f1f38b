/*
 * Non-cancelable dialog offering share, save and cancel for the file whose path showDialog stores.
 * The caller sets the two actions and then calls showDialog. Share and save each close the dialog
 * before running their action, which can read the path through getFilePath. The save option
 * appears only when AppConfig.isCoreEnabled is true.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.silarc.android.R
import app.fragment.BaseDialogFragment
import sa.beldelix.AppConfig

class SaveShareDialog : BaseDialogFragment() {
    /**
     * Actions default to empty lambdas, so an unset listener makes the button just close the
     * dialog.
     */
    private var shareAction: () -> Unit = {}
    private var saveAction: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_save_share
    }

    private fun onShareClick(view: View) {
        dismiss()
        shareAction()
    }

    /**
     * Save the file.
     */
    private fun onSaveClick(view: View) {
        dismiss()
        saveAction()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Must be set before the user taps share; it replaces any earlier action.
     */
    fun setShareListener(listenerShare: () -> Unit) {
        shareAction = listenerShare
    }

    fun setSaveListener(listenerSave: () -> Unit) {
        saveAction = listenerSave
    }

    /**
     * Shows dialog.
     */
    fun showDialog(manager: FragmentManager, tag: String, filePath: String) {
        // Turns off back and outside-touch dismissal, leaving the three buttons as the only exits.
        isCancelable = false
        val data = Bundle()
        data.putString("FILE_PATH", filePath)
        arguments = data
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // Adds the fragment with a plain commit, so it appears asynchronously, not before this
        // call returns.
        transaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        view.findViewById<View>(R.id.tvAction).setOnClickListener { onShareClick(it) }

        val tvSecondAction = view.findViewById<View>(R.id.tvSecondAction)

        val isCoreEnabled = AppConfig.isCoreEnabled
        // When the flag is false the save view is hidden, but its click handler is still attached.
        tvSecondAction.visibility = if (isCoreEnabled) View.VISIBLE else View.GONE

        tvSecondAction.setOnClickListener { onSaveClick(it) }
    }

    fun getFilePath(): String {
        val args = arguments
        // Returns an empty string when the dialog was not shown through showDialog.
        return args?.getString("FILE_PATH") ?: ""
    }

    companion object
}
