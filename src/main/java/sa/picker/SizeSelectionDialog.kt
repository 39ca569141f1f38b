/*
 * Lists fixed size thresholds as formatted labels and reports the chosen one in bytes to the
 * listener set with onSizeSelected. Tapping an item sets selected before the dialog closes.
 * onDismiss then calls the cancel listener only when the dialog closed through Cancel or in some
 * other way without a choice.
 */
package sa.picker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.silarc.android.R
import sa.beldelix.TextUtils2

/**
 * Choice of the smallest file size for the storage cleanup filter; reports the size in bytes.
 */
class SizeSelectionDialog : DialogFragment() {

    private var sizeListener: ((Long) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var selected = false

    fun onSizeSelected(listener: (Long) -> Unit): SizeSelectionDialog {
        sizeListener = listener
        return this
    }

    fun onCancelled(listener: () -> Unit): SizeSelectionDialog {
        cancelListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = SIZES.map { TextUtils2.formatBytes(it) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cleanup_size_title)
            .setItems(labels) { _, which ->
                selected = true
                // which is the label's index, and labels were mapped from SIZES in order, so index
                // 2 gives 10 MB, which is 10485760 bytes.
                sizeListener?.invoke(SIZES[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!selected) cancelListener?.invoke()
    }

    companion object {
        private const val MB = 1024L * 1024L
        /**
         * These are binary megabytes: MB is 1048576 bytes, so the largest choice is 524288000
         * bytes.
         */
        private val SIZES = longArrayOf(1 * MB, 5 * MB, 10 * MB, 50 * MB, 100 * MB, 500 * MB)
    }
}
