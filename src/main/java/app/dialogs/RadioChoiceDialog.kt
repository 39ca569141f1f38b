/*
 * Shows a titled list of single-choice options and reports the index of the chosen option.
 * newInstance stores each option's title resource in the arguments, and setTitle and
 * setCheckedValue add to that same Bundle. onViewCreated builds one RadioButton per title, checks
 * the preset index, and wires up accept and cancel. Accept passes selectedIndex to the listener
 * and dismisses; cancel only dismisses.
 */
package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.silarc.android.R
import app.fragment.BaseDialogFragment
import sa.miratra.getAppColor

class RadioChoiceDialog : BaseDialogFragment() {

    private var listener: OnResultListener? = null
    /**
     * An index into options, not a resource id. It is set by the preset checked value and by each
     * button click.
     */
    private var selectedIndex = 0
    /**
     * String resource ids of the option titles, in the order given to newInstance.
     */
    private var options = arrayListOf<Int>()

    fun setListener(listener: OnResultListener): RadioChoiceDialog {
        this.listener = listener
        return this
    }

    fun setCheckedValue(value: Int): RadioChoiceDialog {
        // Takes effect only on a dialog made by newInstance; with null arguments the value is
        // dropped, and the same holds for setTitle.
        arguments?.putInt(CHECKED_VALUE, value)
        return this
    }

    fun setTitle(@StringRes titleID: Int): RadioChoiceDialog {
        arguments?.putInt(TITLE, titleID)
        return this
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        arguments?.let { arg ->
            options = arg.getIntegerArrayList(VALUES) ?: return
            // getInt returns 0 when no title was set, and 0 selects the attention string.
            val titleID = arg.getInt(TITLE).let { if (it == 0) R.string.attention else it }

            view.findViewById<TextView>(R.id.titleDialog)?.setText(titleID)

            val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
            // An unset CHECKED_VALUE reads as 0, so the first option is preselected. With three
            // options and a checked value of 5, no button is checked, yet accept still reports
            // index 0.
            var checkedId: Int = 0

            repeat(options.size) { index ->
                createRadioButton(context, index).also {
                    if (index == arg.getInt(CHECKED_VALUE)) {
                        checkedId = it.id
                        selectedIndex = index
                    }
                    radioGroup?.addView(it)
                }
                radioGroup?.check(checkedId)
            }

            view.findViewById<View>(R.id.accept).setOnClickListener {
                listener?.onResult(selectedIndex)
                dismiss()
            }
            view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_radio_group
    }

    private fun createRadioButton(context: Context?, index: Int): RadioButton {
        return RadioButton(context).also {
            // A generated unique id lets the RadioGroup track which button is checked.
            it.id = View.generateViewId()
            it.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            it.setPadding(
                it.resources.getDimensionPixelOffset(R.dimen.padding_radio_button_item_icon),
                it.resources.getDimensionPixelOffset(R.dimen.padding_default),
                it.resources.getDimensionPixelOffset(R.dimen.padding_radio_button_item_icon),
                it.resources.getDimensionPixelOffset(R.dimen.padding_default)
            )
            it.buttonTintList = ColorStateList.valueOf(getAppColor(R.color.colorCustomDialogItem))
            it.setText(options[index])
            it.setTextColor(getAppColor(R.color.colorComet))
            // getDimension returns pixels while the textSize setter takes sp, so dividing by
            // scaledDensity converts between them: 32px at a scaledDensity of 2 becomes 16sp.
            it.textSize = it.resources.getDimension(R.dimen.text_size_dialog_item) / it.resources.displayMetrics.scaledDensity
            // The RadioGroup draws the checked mark; this listener only records the index that
            // accept will report.
            it.setOnClickListener { selectedIndex = index }
        }
    }

    interface OnResultListener {

        fun onResult(value: Int)
    }

    companion object {
        private const val VALUES = "VALUES"
        private const val TITLE = "TITLE"
        private const val CHECKED_VALUE = "CHECKED_VALUE"

        fun newInstance(values: Array<out RadioChoiceItem>): RadioChoiceDialog {
            val dialog = RadioChoiceDialog()
            dialog.arguments = Bundle().apply {
                putIntegerArrayList(VALUES, ArrayList(values.map { it.itemTitle }))
            }
            return dialog
        }
    }
}
