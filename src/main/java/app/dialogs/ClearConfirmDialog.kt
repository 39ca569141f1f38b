/*
 * Asks the user to confirm clearing and shows a message given as a string resource. In simple mode
 * the positive button calls onConfirm(false). Otherwise a positive button calls onConfirm(true), a
 * neutral button calls onConfirm(false), and cancel only dismisses. The message and the mode are
 * kept in the arguments, so onCreateDialog can rebuild the dialog from them.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.silarc.android.R

class ClearConfirmDialog : DialogFragment() {

    /**
     * setListener must be called before any confirm button is tapped, because an unset lateinit
     * throws on tap.
     */
    private lateinit var listener: ClearListener

    /**
     * Returns the dialog so that setListener can be chained after show.
     */
    fun showWithMessage(manager: FragmentManager, tag: String?, @StringRes message: Int, isSimpleClear: Boolean): ClearConfirmDialog {
        arguments = Bundle().apply {
            putInt(MESSAGE_TEXT, message)
            putBoolean(IS_SIMPLE_DELETE, isSimpleClear)
        }
        show(manager, tag)
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
                .setMessage(requireArguments().getInt(MESSAGE_TEXT))
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }

        if (requireArguments().getBoolean(IS_SIMPLE_DELETE)) {
            builder.setPositiveButton(R.string.action_yes) { _, _ -> listener.onConfirm(false) }
        } else {
            builder.setPositiveButton(R.string.clear_with_pinned) { _, _ -> listener.onConfirm(true) }
            builder.setNeutralButton(R.string.action_clear) { _, _ -> listener.onConfirm(false) }
        }
        return builder.create()
    }

    fun setListener(listener: ClearListener): ClearConfirmDialog {
        this.listener = listener
        return this
    }

    interface ClearListener {
        fun onConfirm(clearPin: Boolean)
    }

    companion object {
        private const val MESSAGE_TEXT = "MESSAGE_TEXT"
        private const val IS_SIMPLE_DELETE = "IS_SIMPLE_DELETE"
    }

}
