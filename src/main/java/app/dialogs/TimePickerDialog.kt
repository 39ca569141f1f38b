/*
 * Shows an hour and minute picker preset from the arguments, and reports the chosen values to the
 * listener on accept. newInstance creates the empty bundle that setTitleRes and setCurrentTime
 * write into, so those setters must be chained on it before the view is created. On recreation,
 * the saved picker values are applied in onViewStateRestored, which runs after onViewCreated and
 * so overrides the preset time.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.silarc.android.R
import com.t1.android.view.widget.NumberPicker
import app.fragment.BaseDialogFragment

class TimePickerDialog : BaseDialogFragment() {

    /**
     * Kept only as a field, so a recreated instance has no listener until it is set again.
     */
    private var listener: OnTimeSetListener? = null
    private var hoursPicker: NumberPicker? = null
    private var minutesPicker: NumberPicker? = null

    override fun getLayoutId() = R.layout.dialog_time_picker

    fun setListener(listener: OnTimeSetListener): TimePickerDialog {
        this.listener = listener

        return this
    }

    /**
     * Like setCurrentTime, this does nothing if arguments is null.
     */
    fun setTitleRes(@StringRes titleID: Int): TimePickerDialog {
        arguments?.putInt("TITLE", titleID)

        return this
    }

    fun setCurrentTime(currentHoursValue: Int, currentMinutesValue: Int): TimePickerDialog {
        arguments?.apply {
            putInt(KEY_CURRENT_HOURS, currentHoursValue);
            putInt(KEY_CURRENT_MINUTES, currentMinutesValue);
        }

        return this
    }

    private fun onAcceptClick(view: View) {
        // A picker missing from the layout is reported as 0.
        listener?.also { it.onTimeSet(hoursPicker?.value ?: 0, minutesPicker?.value ?: 0); }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Saves the values the user scrolled to, separately from the preset time held under the
     * CURRENT keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        hoursPicker?.let { outState.putInt(KEY_SELECTED_HOURS, it.value) }
        minutesPicker?.let { outState.putInt(KEY_SELECTED_MINUTES, it.value) }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments: Bundle = arguments ?: return

        view.findViewById<TextView>(R.id.titleDialog)?.setText(
            when {
                // Zero means no title was set, so the fallback string is shown.
                arguments.getInt("TITLE") != 0 -> arguments.getInt("TITLE");
                else -> R.string.attention
            }
        )

        // Without setCurrentTime, getInt returns 0, so the pickers start at 00:00. The hours range
        // is 0 to 23 and the minutes range is 0 to 59.
        hoursPicker = view.findViewById<NumberPicker>(R.id.hoursNumberPicker)?.apply {
            maxValue = 23;
            value = arguments.getInt(KEY_CURRENT_HOURS);
            minValue = 0;
        }
        minutesPicker = view.findViewById<NumberPicker>(R.id.minutesNumberPicker)?.apply {
            maxValue = 59;
            value = arguments.getInt(KEY_CURRENT_MINUTES);
            minValue = 0;
        }

        view.findViewById<View>(R.id.accept).setOnClickListener(::onAcceptClick)
        view.findViewById<View>(R.id.cancel).setOnClickListener(::onCancelClick)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            // Both keys are required, so if either picker was missing when state was saved, the
            // preset time stays.
            if (it.containsKey(KEY_SELECTED_HOURS) && it.containsKey(KEY_SELECTED_MINUTES)) {
                hoursPicker?.value = it.getInt(KEY_SELECTED_HOURS)
                minutesPicker?.value = it.getInt(KEY_SELECTED_MINUTES)
            }
        }

        super.onViewStateRestored(savedInstanceState)
    }

    interface OnTimeSetListener {
        fun onTimeSet(hours: Int, minutes: Int)
    }

    companion object Factory {

        /**
         * The SELECTED keys hold saved picker state; the CURRENT keys hold the preset time passed
         * through the arguments.
         */
        private const val KEY_SELECTED_HOURS = "SELECTED_HOURS"
        private const val KEY_SELECTED_MINUTES = "SELECTED_MINUTES"

        private const val KEY_CURRENT_HOURS = "CURRENT_HOURS"
        private const val KEY_CURRENT_MINUTES = "CURRENT_MINUTES"

        fun newInstance() = TimePickerDialog().apply {
            arguments = Bundle()
        }
    }
}
