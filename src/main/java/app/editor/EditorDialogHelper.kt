/*
 * Shows one non-cancellable dialog holding a spinner on a transparent background while loading is
 * on, and removes it when loading turns off.
 */
package app.editor

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The video editor's blocking progress while a video loads or an effect is applied.
 */
class EditorDialogHelper(private val activity: Activity) {

    private var loadingDialog: Dialog? = null

    fun setLoading(show: Boolean) {
        if (show) {
            // Keeps one dialog at a time and opens none for an activity that is finishing.
            if (loadingDialog?.isShowing == true || activity.isFinishing) return
            val dialog = Dialog(activity)
            dialog.setContentView(ProgressBar(activity))
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()
            loadingDialog = dialog
        } else {
            dismiss()
        }
    }

    fun dismiss() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        // Cleared even when nothing is showing, so the next setLoading(true) builds a new dialog.
        loadingDialog = null
    }
}
