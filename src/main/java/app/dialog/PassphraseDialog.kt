package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.silarc.android.R

/**
 * Asks for the database passphrase: a new one (NEW), a replacement (CHANGE), the current one to
 * turn it off (DISABLE) or to go on to a change (CHECK). The screen sets its listeners again when
 * the dialog is attached, so they survive recreation.
 */
class PassphraseDialog : DialogFragment() {

    enum class DialogType(val titleRes: Int) {
        NEW(R.string.passphrase_dialog_new),
        CHANGE(R.string.passphrase_dialog_change),
        DISABLE(R.string.passphrase_dialog_disable),
        CHECK(R.string.passphrase_dialog_check)
    }

    private var resultListener: ((String?) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    val dialogType: DialogType
        get() = DialogType.valueOf(requireArguments().getString(DIALOG_TYPE) ?: DialogType.NEW.name)

    fun show(manager: FragmentManager, type: DialogType) {
        arguments = Bundle().apply { putString(DIALOG_TYPE, type.name) }
        show(manager, "PASSPHRASE_DIALOG")
    }

    fun setResultListener(listener: (String?) -> Unit): PassphraseDialog {
        resultListener = listener
        return this
    }

    fun setCancelListener(listener: () -> Unit): PassphraseDialog {
        cancelListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(dialogType.titleRes)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString()
                // An empty passphrase counts as a cancel.
                if (text.isEmpty()) cancelListener?.invoke() else resultListener?.invoke(text)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancelListener?.invoke() }
            .create()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    companion object {
        private const val DIALOG_TYPE = "DIALOG_TYPE"
    }
}
