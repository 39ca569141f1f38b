package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import com.silarc.android.R
import app.fragment.BaseDialogFragment
import sa.miratra.getAppColor

/**
 * Multi-select list built from string items. Reports the checked positions together with a
 * conference id.
 */
class CheckBoxDialog : BaseDialogFragment() {

    private var listener: OnSelectionListener? = null

    private var items: ArrayList<String> = ArrayList<String>()
    /**
     * Positions of checked boxes, kept in sync by onItemToggled.
     */
    private val checkedValues: MutableList<Int> = ArrayList<Int>()

    override val layoutId: Int get() = R.layout.dialog_check_box

    fun setListener(listener: OnSelectionListener): CheckBoxDialog {
        this.listener = listener

        return this
    }

    /**
     * Like the title setter, this only takes effect on an instance from newInstance.
     */
    fun setCheckedValues(@NonNull value: IntArray): CheckBoxDialog {
        arguments?.putIntArray(KEY_CHECKED_VALUES, value)

        return this
    }

    fun setTitleRes(@StringRes titleID: Int): CheckBoxDialog {
        arguments?.putInt("TITLE", titleID)

        return this
    }

    private fun onAcceptClick(conferenceId: String, view: View) {
        // Passes this live list rather than a copy.
        listener?.onSelected(checkedValues, conferenceId);

        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * remove takes a value here, not an index, so this drops the position number itself.
     */
    private fun onItemToggled(position: Int) {
        if (checkedValues.contains(position)) {
            checkedValues.remove(position);
        } else {
            checkedValues.add(position);
        };
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments ?: return

        // With no items the dialog returns early, and accept and cancel are never wired.
        items = arguments.getStringArrayList(KEY_VALUES) ?: return
        val conferenceId = arguments.getString(KEY_CONFERENCE_ID, "") ?: ""

        // This local shadows the field. The field is filled from it below, one entry per checked
        // item.
        val checkedValues = arguments.getIntArray(KEY_CHECKED_VALUES) ?: IntArray(0)

        view.findViewById<TextView>(R.id.titleDialog)?.setText(
            when {
                arguments.getInt("TITLE") != 0 -> arguments.getInt("TITLE");
                else -> R.string.attention
            }
        )

        val container: LinearLayout? = view.findViewById<LinearLayout>(R.id.container)

        for (itemIndex in 0 until items.size) {
            val item = createCheckBox(context, itemIndex);

            // Positions outside 0 until items.size are ignored.
            if (itemIndex in checkedValues) {
                item.isChecked = true;
                this.checkedValues.add(itemIndex);
            };

            container?.addView(item);
        };

        view.findViewById<View>(R.id.accept).setOnClickListener({ onAcceptClick(conferenceId, it) })
        view.findViewById<View>(R.id.cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun createCheckBox(context: Context?, itemIndex: Int): CheckBox {
        val checkBox = CheckBox(context).apply {
            // A fresh id for each box, so the boxes never share one.
            id = View.generateViewId();
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );

            val paddingX = resources.getDimensionPixelOffset(R.dimen.padding_radio_button_item_icon);
            val paddingY = resources.getDimensionPixelOffset(R.dimen.padding_default);
            setPadding(paddingX, paddingY, paddingX, paddingY);

            buttonTintList =  ColorStateList.valueOf(getAppColor(R.color.colorCustomDialogItem));
            text = items[itemIndex];
            setTextColor(getAppColor(R.color.colorComet));
            // Dimension is in pixels; setTextSize expects scaled pixels
            setTextSize(resources.getDimension(R.dimen.text_size_dialog_item) / resources.displayMetrics.scaledDensity);

            setOnClickListener {
                onItemToggled(itemIndex);
            };
        };

        return checkBox;
    }

    interface OnSelectionListener {
        fun onSelected(value: List<Int>, conferenceId: String);
    }

    companion object Factory {

        private const val KEY_CHECKED_VALUES = "CHECKED_VALUES"
        private const val KEY_VALUES = "VALUES"

        const val KEY_CONFERENCE_ID = "CONFERENCE_ID"

        /**
         * Checked values and title are added afterwards through the setters.
         */
        fun newInstance(@NonNull values: ArrayList<String>, @NonNull conferenceId: String) =
            CheckBoxDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(KEY_VALUES, values);
                    putString(KEY_CONFERENCE_ID, conferenceId);
                }
            }
    }
}
