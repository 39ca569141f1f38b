/*
 * Shows a date picker that opens on today and is capped at today, and reports the chosen day
 * through the listener set with onDateSelected. The chainable setters only store callbacks in
 * fields. The selected flag is raised when a date is set, and onDismiss reads it to decide whether
 * the cancel listener runs. Listeners are plain fields, so a dialog the system recreates has none.
 */
package sa.picker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * Choice of a day for the storage cleanup filter; reports the start of the chosen day. Days after
 * today cannot be chosen.
 */
class DateSelectionDialog : DialogFragment() {

    private var dateListener: ((Date) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var selected = false

    fun onDateSelected(listener: (Date) -> Unit): DateSelectionDialog {
        dateListener = listener
        return this
    }

    fun onCancelled(listener: () -> Unit): DateSelectionDialog {
        cancelListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                selected = true
                val chosen = Calendar.getInstance().apply {
                    // clear() drops the hour, minute, second and millisecond, so the reported Date
                    // is midnight of the chosen day in the default time zone.
                    clear()
                    set(year, month, day)
                }
                dateListener?.invoke(chosen.time)
            },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = today.timeInMillis
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal after a pick skips onCancelled, and any other dismissal runs it.
        if (!selected) cancelListener?.invoke()
    }
}
