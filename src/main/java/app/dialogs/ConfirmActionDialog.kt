package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Asks to confirm one action on an item. The confirmation goes to the hosting activity when it
 * implements ConfirmListener, with the dialog's tag and the item id, so a recreated dialog still
 * reports to the live activity.
 */
class ConfirmActionDialog : DialogFragment() {

    fun showDialog(manager: FragmentManager, title: String, @StringRes action: Int, tag: String, itemId: Int): ConfirmActionDialog {
        arguments = Bundle().apply {
            putString(TITLE, title)
            putInt(ACTION, action)
            putInt(ITEM_ID, itemId)
        }
        show(manager, tag)
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(context)
            .setMessage(args.getString(TITLE))
            .setCancelable(true)
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .setPositiveButton(args.getInt(ACTION)) { _, _ ->
                (activity as? ConfirmListener)?.onActionConfirmed(tag ?: "", args.getInt(ITEM_ID))
            }
            .create()
    }

    interface ConfirmListener {
        fun onActionConfirmed(tag: String, itemId: Int)
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val ACTION = "ACTION"
        private const val ITEM_ID = "ITEM_ID"
    }
}
