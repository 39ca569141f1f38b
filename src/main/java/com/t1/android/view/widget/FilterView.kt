package com.t1.android.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.google.android.material.chip.ChipGroup
import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import sa.zalrefen.ThemedChip

/**
 * A scrolling row of chips, one per letter or colour the shown contacts have. Checking a chip
 * selects the name (first letter) or colour filter it stands for; several may be checked.
 */
class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    /**
     * Told when a chip is checked or unchecked. The screens name these steps differently, so each
     * default hands on to the next name: onFilterSelected to onFilterAdded to addFilter.
     */
    interface OnFilterSelectedListener {
        fun onFilterSelected(filter: CustomFilter) = onFilterAdded(filter)
        fun onFilterDeselected(filter: CustomFilter) = onFilterRemoved(filter)
        fun onFilterAdded(filter: CustomFilter) = addFilter(filter)
        fun onFilterRemoved(filter: CustomFilter) = removeFilter(filter)
        fun addFilter(filter: CustomFilter) {}
        fun removeFilter(filter: CustomFilter) {}
    }

    private val chipGroup = ChipGroup(context).apply { isSingleLine = true }
    private var listener: OnFilterSelectedListener? = null
    private var filters: List<ColorLetterFilter> = emptyList()
    private val selected = LinkedHashSet<ColorLetterFilter>()

    init {
        isHorizontalScrollBarEnabled = false
        addView(chipGroup, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnFilterSelectedListener(listener: OnFilterSelectedListener?) {
        this.listener = listener
    }

    /** Shows filters, with nothing checked. */
    fun setFilters(filters: List<ColorLetterFilter>) {
        selected.clear()
        this.filters = filters
        refreshFilters()
    }

    fun setColorFilters(filters: List<ColorLetterFilter>) = setFilters(filters)

    /** Shows filters, keeping checked those that are still among them. */
    fun updateFilters(filters: List<ColorLetterFilter>) {
        selected.retainAll(filters.toSet())
        this.filters = filters
        refreshFilters()
    }

    /** Builds the chips again from the filters shown and the ones checked. */
    fun refreshFilters() {
        chipGroup.removeAllViews()
        for (filter in filters) {
            val chip = ThemedChip(context)
            if (filter.hasColor()) {
                chip.chipIcon = null
                chip.chipBackgroundColor = ColorStateList.valueOf(filter.color!!.color)
                chip.text = " "
            } else {
                chip.text = filter.letter
            }
            chip.isChecked = filter in selected
            chip.setOnCheckedChangeListener { _, isChecked -> onChecked(filter, isChecked) }
            chipGroup.addView(chip)
        }
    }

    /** Unchecks every chip, telling the listener of each filter dropped. */
    fun resetFilters() {
        val dropped = selected.toList()
        selected.clear()
        refreshFilters()
        dropped.forEach { listener?.onFilterDeselected(toCustomFilter(it)) }
    }

    private fun onChecked(filter: ColorLetterFilter, isChecked: Boolean) {
        if (isChecked && selected.add(filter)) {
            listener?.onFilterSelected(toCustomFilter(filter))
        } else if (!isChecked && selected.remove(filter)) {
            listener?.onFilterDeselected(toCustomFilter(filter))
        }
    }

    private fun toCustomFilter(filter: ColorLetterFilter): CustomFilter =
        if (filter.hasColor()) CustomFilter(filter.color) else CustomFilter(filter.letter ?: "", CustomFilter.Mode.NAME)
}
