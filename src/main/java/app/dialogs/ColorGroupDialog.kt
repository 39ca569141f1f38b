/*
 * Shows a dialog of tinted radio buttons, one for each ContactColor other than NO_COLOR and other
 * than those the caller excludes, and reports the picked color once the dialog closes.
 * showWithExcluded stores the excluded colors as ordinals in the arguments and adds the fragment.
 * onViewCreated reads those ordinals back and builds the buttons. onCheckedChanged records the
 * choice, unchecks the other buttons and schedules dismissal. onDismiss then passes the recorded
 * color to the listener.
 */
package app.dialogs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import sa.selviro.ContactColor
import sa.miratra.postToMainThreadDelayed
import sa.beldelix.BuildVersion
import sa.beldelix.ViewUtils
import app.widgets.ColorRadioButton
import com.silarc.android.R

class ColorGroupDialog : DialogFragment(), CompoundButton.OnCheckedChangeListener {

    private var listener: OnColorSelectedListener? = null

    fun setOnColorSelectedListener(listener: OnColorSelectedListener?) {
        this.listener = listener
    }

    fun interface OnColorSelectedListener {
        fun onColorSelected(color: ContactColor)
    }

    lateinit var colors_list: LinearLayout
    /**
     * Stays NO_COLOR until a button is checked, so closing the dialog without a choice never calls
     * the listener.
     */
    private var selectedColor: ContactColor = ContactColor.NO_COLOR

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // The tag is always the ContactColor assigned in onViewCreated, so this cast holds for
            // every button built there.
            selectedColor = buttonView.tag as ContactColor
            // Only buttons that were still checked are unchecked and made unclickable; buttons
            // that were already unchecked stay clickable.
            for (i in 0 until colors_list.childCount) {
                (colors_list.getChildAt(i) as CompoundButton).apply {
                    if (this != buttonView) {
                        if (this.isChecked) {
                            this.isChecked = false
                            isClickable = false
                        }
                    }
                }
            }
            // Dismissal waits 200 ms, so the newly checked button is still on screen when the
            // dialog closes.
            postToMainThreadDelayed({
                dismiss()
            }, 200)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.requestWindowFeature(STYLE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_color_group_select, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener only hears about a real choice; it is not called when selectedColor is
        // still NO_COLOR.
        if (selectedColor != ContactColor.NO_COLOR) {
            listener?.onColorSelected(selectedColor)
        }
    }

    override fun onStart() {
        super.onStart()
        ViewUtils.applyDialogFragmentLayout(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        colors_list = view.findViewById(R.id.colors_list)
        // The "EXCLUDED" key must match the one written in showWithExcluded; without it the !!
        // throws, so the arguments must be set before the view is created.
        val excludedList = requireArguments().getIntegerArrayList("EXCLUDED")!!
        val colors = ContactColor.values()
        colors.forEach {
            if (it != ContactColor.NO_COLOR) {
                if (!excludedList.contains(it.ordinal)) {
                    val colorRadioButton = ColorRadioButton(context)
                    // Using the ordinal as the id gives each color's button its own id.
                    colorRadioButton.id = it.ordinal
                    // Both the unchecked and the checked state map to the same color, so the
                    // button keeps its tint whether or not it is selected.
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    )

                    val colors = intArrayOf(
                        it.color,
                        it.color
                    )

                    val colorStateList = ColorStateList(states, colors)
                    colorRadioButton.buttonTintList = colorStateList
                    // Colors after PINK get a left margin once they are laid out
                    if (it.ordinal > ContactColor.PINK.ordinal) {
                        // Layout params exist only after the button is added to colors_list, so
                        // the margin is applied in the first layout pass. The listener removes
                        // itself first, so the margin is set only once. For example, a color whose
                        // ordinal is PINK's ordinal plus one gets the 4 dp margin, while PINK
                        // itself does not.
                        colorRadioButton.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                colorRadioButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val lp =
                                    colorRadioButton.layoutParams as ViewGroup.MarginLayoutParams
                                lp.leftMargin = BuildVersion.dpToPx(4)
                                colorRadioButton.layoutParams = lp
                            }
                        })
                    }
                    colorRadioButton.tag = it
                    colorRadioButton.setOnCheckedChangeListener(this)
                    colors_list.addView(colorRadioButton)
                }
            }
        }
    }

    /**
     * Colors become ordinals because the Bundle holds an Int list; onViewCreated then compares
     * each color's ordinal against this list.
     */
    fun showWithExcluded(fragmentManager: FragmentManager, excluded: List<ContactColor>) {
        val excludedList = ArrayList<Int>()
        excluded.forEach {
            excludedList.add(it.ordinal)
        }
        val args = Bundle()
        args.putIntegerArrayList("EXCLUDED", excludedList)
        arguments = args

        val transaction = fragmentManager.beginTransaction()
        transaction.add(this, "SELECT_COLOR_GROUP_TAG")
        transaction.commit()
    }

    companion object
}
