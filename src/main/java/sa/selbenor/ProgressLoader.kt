package sa.selbenor

import androidx.fragment.app.FragmentActivity
import com.silarc.android.R
import app.dialogs.TitledProgressDialog
import sa.miratra.postToMainThread

/**
 * A blocking "please wait" dialog over the activity while a long step runs. Both calls may come
 * from any thread; the dialog is handled on the main thread.
 */
class ProgressLoader(private val activity: FragmentActivity) {

    private var dialog: TitledProgressDialog? = null

    fun setVisible(visible: Boolean) {
        postToMainThread {
            if (visible) show() else hide()
        }
    }

    fun reset() = setVisible(false)

    private fun show() {
        if (dialog != null || activity.isFinishing) return
        dialog = TitledProgressDialog()
            .setTitle(activity.getString(R.string.please_wait))
            .setSubTitle(null)
            .showWithoutTag(activity.supportFragmentManager)
        dialog?.isCancelable = false
    }

    private fun hide() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
