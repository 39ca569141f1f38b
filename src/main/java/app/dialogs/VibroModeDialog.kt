/*
 * Lists the vibration modes by label and passes the picked mode's stored value to the listener,
 * then closes; cancel closes without a call.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.silarc.android.R

/**
 * Choice of the vibration mode of notifications or calls; reports the stored value of the mode
 * ("default", "short", "long", "off", "silent").
 */
class VibroModeDialog : DialogFragment() {

    /**
     * A plain field, so a recreated dialog has no listener until it is set again, and a pick then
     * only closes it.
     */
    private var listener: ((String?) -> Unit)? = null

    fun setOnModeSelectedListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels are resolved when the dialog is built and keep MODES order, so which indexes both
        // arrays alike.
        val labels = LABELS.map { getString(it) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.preferences_notif_vibro_title)
            .setItems(labels) { _, which ->
                listener?.invoke(MODES[which])
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        /**
         * Parallel to LABELS: position 3 pairs "off" with the vibro_disabled label.
         */
        private val MODES = arrayOf("default", "short", "long", "off", "silent")
        private val LABELS = intArrayOf(
            R.string.preferences_notif_default,
            R.string.preferences_notif_vibro_short,
            R.string.preferences_notif_vibro_long,
            R.string.preferences_notif_vibro_disabled,
            R.string.preferences_notif_vibro_silent
        )
    }
}
