/*
 * Builds and shows AlertDialogs from two inflated layouts: a single-action message dialog and a
 * configurable yes/no dialog that can also hold a text field and a number picker. The named show
 * helpers only resolve string resources and pass callbacks on to showMessageDialog or
 * showYesNoDialog. In the yes/no dialog, the yes button goes through confirmEdit. It runs the
 * optional validator first and then hands out the picker value, the plain confirmation and the
 * entered text, in that order.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.silarc.android.R
import com.t1.android.view.widget.NumberPicker

object DialogHelper {

    /**
     * Lets a caller block the yes button: returning false leaves the dialog open and skips every
     * callback.
     */
    interface EditTextValidator {
        fun validate(editText: EditText): Boolean
    }

    fun showAddPeerDialog(context: Context, yesAction: (() -> Unit)?) =
            showMessageRes(context, R.string.action_add_peer, yesAction)

    fun showAudioRecorderWarning(context: Context, yesAction: (() -> Unit)?) =
            showMessageRes(context, R.string.audiorecorder_dialog_warning, yesAction)


    /**
     * The text field shows only because editTextAction is non-null, and passing a hint also
     * switches the field to plain text input.
     */
    fun showCreateFolderDialog(context: Context, name: (String) -> Unit) {
        showYesNoDialog(context,
                context.getString(R.string.folders_settings_create_folder),
                yes = context.getString(R.string.create),
                no = context.getString(R.string.cancel),
                editTextAction = name,
                editTextHint = context.getString(R.string.folders_settings_create_folder_name_hint)
        )
    }

    fun showDeleteFolderDialog(context: Context, name: String, yesAction: () -> Unit) {
        showYesNoDialog(context,
                context.getString(R.string.folders_dialog_delete_title),
                context.getString(R.string.folders_dialog_delete_description, name),
                context.getString(R.string.action_delete),
                context.getString(R.string.cancel),
                yesAction = yesAction
        )
    }

    fun showDeleteCopyDialog(context: Context, name: String, yesAction: () -> Unit) {
        showYesNoDialog(context,
                context.getString(R.string.cloud_backup_copy_delete_title),
                context.getString(R.string.cloud_backup_copy_delete_description, name),
                context.getString(R.string.action_delete),
                context.getString(R.string.cancel),
                yesAction = yesAction
        )
    }

    /**
     * Unlike the resource-based helpers, this takes a message that is already resolved.
     */
    fun showConfirmDialog(context: Context, message: String, yesAction: () -> Unit) =
            showMessageDialog(context, message, yesAction)

    /**
     * The picker runs from 1 to 23, starts at 4 and does not wrap, so scrolling stops at both
     * ends. The chosen number reaches selectAction only when OK is pressed. No title is passed, so
     * the title row is hidden.
     */
    fun showHourPicker(activity: Activity, selectAction: (Int) -> Unit) {
        showYesNoDialog(activity,
                message = getStringOrNull(activity, R.string.select_number_of_hours),
                yes = getStringOrNull(activity, R.string.action_ok),
                no = getStringOrNull(activity, R.string.cancel),
                npInitAction = {
                    it.maxValue = 23
                    it.minValue = 1
                    it.value = 4
                    it.wrapSelectorWheel = false
                },
                npSelectAction = selectAction
        )
    }

    /**
     * Treats any id of zero or less as absent and returns null without a lookup, so
     * showYesNoDialog hides the matching view.
     */
    fun getStringOrNull(context: Context, resID: Int): String? =
            if (resID > 0) context.getString(resID) else null

    fun showNewPasswordDialog(context: Context, yesAction: () -> Unit) =
            showMessageRes(context, R.string.new_password_dialog, yesAction)

    fun showMessageRes(context: Context, message: Int, yesAction: (() -> Unit)?) =
            showMessageDialog(context, context.getString(message), yesAction)

    fun showVideoCallDialog(context: Context, yesAction: () -> Unit) =
            showMessageRes(context, R.string.dialog_video_call_message, yesAction)

    /**
     * The action label is always the yes string, whatever the message. Cancel and an outside touch
     * only dismiss, with no callback.
     */
    fun showMessageDialog(context: Context, message: String,
                          yesAction: (() -> Unit)?) {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_single_action, null)
        builder.setView(view)

        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvAction = view.findViewById<TextView>(R.id.tvAction)

        tvMessage.text = message
        tvAction.text = context.resources.getString(R.string.action_yes)
        // The dialog has to exist before the click listeners are attached, because both listeners
        // dismiss it.
        val dialog = builder.create()

        tvCancel.setOnClickListener { dialog.dismiss() }

        dialog.setCanceledOnTouchOutside(true)
        // The dialog is dismissed before yesAction runs, so the callback is free to open another
        // dialog.
        tvAction.setOnClickListener {
            dialog.dismiss()
            yesAction?.let { it() }
        }
        dialog.show()
    }

    /**
     * Validation runs before dismiss, so a failed check keeps the dialog on screen with whatever
     * error the validator set. After dismiss, the callbacks fire in a fixed order: the picker
     * value, then yesAction, then the field text. Each one is skipped when it is null.
     */
    fun confirmEdit(validator: EditTextValidator?,
                    editText: EditText,
                    dialog: AlertDialog,
                    npSelect: ((Int) -> Unit)?,
                    numberPicker: NumberPicker,
                    yesAction: (() -> Unit)?,
                    editTextAction: ((String) -> Unit)?) { validator?.let {
        if (!it.validate(editText)) {
            return
        }
    }

        // Dismissing here also triggers the dismiss listener set in showYesNoDialog, so
        // dismissAction runs as well.
        dialog.dismiss()
        npSelect?.let {
            it(numberPicker.value)
        }
        yesAction?.let {
            it()
        }
        editTextAction?.let {
            it(editText.text.toString())
        }
    }
    /**
     * Every part is optional. A null or empty title, message, yes or no hides that view, and the
     * text field and picker appear only when editTextAction or npInitAction is given. The
     * cancelable flag controls both back-press cancelling and outside-touch cancelling.
     */
    fun showYesNoDialog(context: Context,
                        title: String? = null,
                        message: String? = null,
                        yes: String? = null,
                        no: String? = null,
                        yesAction: (() -> Unit)? = null,
                        noAction: (() -> Unit)? = null,
                        cancelAction: (() -> Unit)? = null,
                        dismissAction: (() -> Unit)? = null,
                        npInitAction: ((NumberPicker) -> Unit)? = null,
                        npSelectAction: ((Int) -> Unit)? = null,
                        editTextAction: ((String) -> Unit)? = null,
                        editTextInitializeAction: ((TextInputLayout, EditText) -> Unit)? = null,
                        editTextValidator: EditTextValidator? = null,
                        editTextError: String? = null,
                        editTextValue: String? = null,
                        editTextHint: String? = null,
                        cancelable: Boolean = true) {
        val builder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no, null)
        builder.setView(dialogView)
        val editTextInputLayout = dialogView.findViewById<TextInputLayout>(R.id.editTextInputLayout)
        val editText = dialogView.findViewById<EditText>(R.id.editText)
        editTextError?.let {
            editText.error = it
        }
        editTextValue?.let {
            editText.setText(it)
        }
        // Visibility depends only on editTextAction, so a prefilled value or hint without an
        // action stays hidden.
        editTextInputLayout.visibility = if (editTextAction != null) View.VISIBLE else View.GONE
        // This runs after the prefill, so the initializer sees the given value and can replace it
        // before the cursor is placed.
        editTextInitializeAction?.let {
            it(editTextInputLayout, editText)
        }
        // Puts the cursor after any existing text; for example, prefilled text of four characters
        // gives selection index 4.
        editText.setSelection(editText.text.length)

        editTextHint?.let {
            editText.hint = it
            editText.inputType = InputType.TYPE_CLASS_TEXT
        }

        val numberPicker = dialogView.findViewById<NumberPicker>(R.id.dialog_number_picker)
        numberPicker.visibility = if (npInitAction == null) View.GONE else View.VISIBLE
        npInitAction?.let {
            it(numberPicker)
        }

        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvNo)
        val tvDelete = dialogView.findViewById<TextView>(R.id.tvYes)

        // Empty strings count as absent. For example, yes = "" hides the yes button, and
        // confirmEdit can then never run.
        if (yes == null || yes.isEmpty()) {
            tvDelete.visibility = View.GONE
        } else {
            tvDelete.text = yes
        }
        if (no == null || no.isEmpty()) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.text = no
        }

        if (title == null || title.isEmpty()) tvTitle.visibility = View.GONE else tvTitle.text = title
        if (message == null || message.isEmpty()) tvMessage.visibility = View.GONE else tvMessage.text = message

        // Set on the builder, this listener fires for every way the dialog closes: yes, no or
        // cancel.
        builder.setOnDismissListener { dismissAction?.let {
            it()
        }
        }

        val dialog = builder.create()
        // The no button dismisses before calling noAction. This counts as a dismiss, not a cancel,
        // so cancelAction does not run.
        tvCancel.setOnClickListener {
            dialog.dismiss()
            noAction?.let { it() }
        }

        // This fires only on back press or an outside touch, and both are possible only when
        // cancelable is true.
        dialog.setOnCancelListener {
            cancelAction?.let {
                it()
            }
        }

        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)

        tvDelete.setOnClickListener {
            confirmEdit(editTextValidator, editText, dialog, npSelectAction,
                    numberPicker, yesAction, editTextAction)
        }

        // The keyboard is requested on open only when the text field is visible.
        editTextAction?.let {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        dialog.show()
    }

}
