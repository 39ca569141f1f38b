/*
 * Each bind rebuilds one option view per RadioOption, checks the first and reports its value.
 * Tapping an unchecked option unchecks the others by hand, checks it and reports its value.
 */
package sa.bo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.miratra.createLazy
import sa.zn.RadioOption

class ParamsRadioHolder(private val view: View): RecyclerView.ViewHolder(view) {

    val radioGroup by createLazy { view.findViewById<RadioGroup>(R.id.rgContainer) }

    fun bindItem(item: ParamsFilterItem.ParamsFilterRadioItem) {
        val options = item.items
        // Needs at least one option; an empty list throws here.
        val firstOption = options[0]

        // Reported on every bind so the receiver's value matches the first option, which
        // createOptionView checks by default.
        item.selectedOptionText(firstOption.value)

        radioGroup.removeAllViews()
        for ((i, option) in options.withIndex()) {
            val child = createOptionView(radioGroup, option, i) {
                item.selectedOptionText(option.value)
            }
            radioGroup.addView(child)
        }
    }

    fun createOptionView(container: ViewGroup, option: RadioOption, position: Int, listener: () -> Unit): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.list_item_filter_radio, container, false)
        view.findViewById<TextView>(R.id.tvTitle).text = option.title

        val subtitleView = view.findViewById<TextView>(R.id.tvSubtitle)
        // GONE, not INVISIBLE, so an option without a subtitle takes no space.
        subtitleView.visibility = if (option.subtitle != null) View.VISIBLE else View.GONE
        option.subtitle?.let { subtitleView.setText(it) }

        val radioButton = view.findViewById<RadioButton>(R.id.rbItem)
        radioButton.isChecked = position == 0

        view.setOnClickListener {
            val isAlreadyChecked = radioButton.isChecked

            // Tapping the already checked option does nothing, so its value is not reported again.
            if (!isAlreadyChecked) {
                // uncheck every other radio button in the container before checking this one
                for (radio in container.children.map { it.findViewById<RadioButton>(R.id.rbItem) }) {
                    // The is check also skips children where the id lookup returned null.
                    if (radio is RadioButton && radio.isChecked) {
                        radio.isChecked = false
                    }
                }

                // Always becomes true, as this branch runs only when unchecked.
                radioButton.isChecked = !radioButton.isChecked
                listener.invoke()
            }
        }

        return view
    }
}
