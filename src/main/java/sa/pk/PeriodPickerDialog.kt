/*
 * Base dialog for choosing a period either from a step bar or, in custom mode, by typing a number
 * and picking a value from a NumberPicker. Subclasses supply the title and label resources, the
 * step labels and the picker values, and receive every change through the four abstract callbacks.
 * Switching mode changes which input is enabled and re-sends the current values of the mode being
 * entered. Accept and cancel both dismiss the dialog first and then run their callback.
 */
package sa.pk

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.silarc.android.R
import com.t1.android.view.widget.NumberPicker
import com.t1.android.view.widget.StepProgressBar
import app.fragment.BaseDialogFragment

abstract class PeriodPickerDialog : BaseDialogFragment() {

    /**
     * Defaults to a no-op so the cancel button works even when setCancelAction was never called.
     */
    private var onCancelListener: () -> Unit = {}

    abstract val titleResId: Int
    abstract val yourPeriodResId: Int
    abstract val customPeriodResId: Int
    abstract val stepLabels: List<String>
    abstract val displayedValues: List<String>

    abstract fun onStepSelected(position: Int)
    abstract fun onTextValueChanged(value: Int)
    abstract fun onPickerValueSelected(position: Int)
    abstract fun onAccept()

    /**
     * Returns this so the call can be chained while the dialog is being built.
     */
    fun setCancelAction(onCancelListener: () -> Unit): PeriodPickerDialog {
        this.onCancelListener = onCancelListener
        return this
    }

    override fun getLayoutId(): Int = R.layout.dialog_file_select

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val layout = view.findViewById<ConstraintLayout>(R.id.clContainer)
        val customPeriod = view.findViewById<TextView>(R.id.tvCustomPeriod)
        val bar = view.findViewById<StepProgressBar>(R.id.spbSelect)
        val text = view.findViewById<EditText>(R.id.etNumber)
        val picker = view.findViewById<NumberPicker>(R.id.npParams)

        view.findViewById<TextView>(R.id.tvTitle).setText(titleResId)
        view.findViewById<TextView>(R.id.tvYourPeriod).setText(yourPeriodResId)
        customPeriod.setText(customPeriodResId)

        // Entering custom mode shows the custom inputs, hides this link and disables the bar. It
        // then pushes the typed number, if it parses, and the picker index, because no change
        // event fires for values that are already on screen.
        customPeriod.setOnClickListener {
            layout.isVisible = true
            customPeriod.isGone = true
            bar.isEnabled = false
            text.text.toString().toIntOrNull()?.let {
                onTextValueChanged(it)
            }
            onPickerValueSelected(picker.value)
        }

        // Leaving custom mode re-enables the bar and re-sends its current step, so the subclass
        // hears about the preset again.
        view.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            layout.isGone = true
            customPeriod.isVisible = true
            bar.isEnabled = true
            onStepSelected(bar.current)
        }

        bar.stepLabels = stepLabels
        bar.setOnStepChangedListener { step ->
            onStepSelected(step)
        }

        text.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Empty or non-numeric text is skipped, so the last valid number stays in
                        // effect. For example, typing 1 then 12 reports 1 and then 12.
                        val number = s.toString().toIntOrNull()
                        if (number != null) {
                            onTextValueChanged(number)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
        )

        // The picker works on indices: with two displayed values the range is 0..1, and
        // onPickerValueSelected receives 0 or 1.
        val values = displayedValues.toTypedArray()
        with(picker) {
            setDisplayedValues(values)
            minValue = 0
            maxValue = values.size - 1
            setOnValueChangedListener { _, _, newVal ->
                onPickerValueSelected(newVal)
            }
        }

        view.findViewById<View>(R.id.btnAccept).setOnClickListener {
            dismiss()
            onAccept()
        }

        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onCancelListener()
        }
    }

}
