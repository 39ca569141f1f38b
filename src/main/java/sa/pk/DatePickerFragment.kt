package sa.pk

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * Picks a day in the past (today at the latest) and reports its start. The listener is not kept
 * across recreation; a recreated picker reports to NoOpDateConsumer.
 */
class DatePickerFragment : DialogFragment() {

    private var onDateSelected: (Date) -> Unit = NoOpDateConsumer

    fun setOnDateSelected(listener: (Date) -> Unit): DatePickerFragment {
        onDateSelected = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val picked = Calendar.getInstance().apply {
                    clear()
                    set(year, month, day)
                }
                onDateSelected(picked.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = System.currentTimeMillis()
        return dialog
    }
}
