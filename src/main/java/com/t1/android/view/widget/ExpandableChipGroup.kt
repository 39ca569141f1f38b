/*
 * Shows a wrapping, multi-select group of text chips that is clipped to two chip rows, with a
 * show-all/hide toggle below it that appears only when the chips need more room. After each layout
 * pass scheduled by init or setChips, collapsedHeight is computed first. Then
 * updateToggleVisibility compares the full height against it, and then applyHeight sizes the group
 * from the toggle's visibility and isExpanded, so this order matters. toggleExpanded flips
 * isExpanded and resizes the group directly. Check changes report the labels of all checked chips,
 * except while clearSelection has isUpdating set.
 */
package com.t1.android.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import sa.miratra.getThemeColor
import sa.zalrefen.ThemedChip

class ExpandableChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val chipGroup: ChipGroup
    private val toggleView: TextView

    /**
     * Two row heights, so the group padding is counted twice; it stays 0 until the first posted
     * measurement runs.
     */
    private var collapsedHeight = 0
    /**
     * Not reset by setChips, so a new chip list keeps the current expanded state.
     */
    private var isExpanded = false
    /**
     * Set only around clearCheck, to silence the per-chip callbacks.
     */
    private var isUpdating = false

    private val primaryColor: Int = getThemeColor(context, R.attr.colorPrimary)

    private val arrowUpDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_small)
            ?.apply { setTint(primaryColor) }

    private val arrowDownDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_small)
            ?.apply { setTint(primaryColor) }

    private var selectionListener: ((List<String>) -> Unit)? = null

    init {
        orientation = VERTICAL

        chipGroup = ChipGroup(context).apply {
            // No chip has to be checked, and any number may be.
            isSelectionRequired = false
            isSingleLine = false
            isSingleSelection = false
        }

        addView(chipGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        toggleView = TextView(context).apply {
            setText(R.string.show_all)
            // Hidden until a measurement shows that the chips overflow two rows.
            visibility = GONE
            setTextColor(primaryColor)
            setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null)
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.padding_small)
            setOnClickListener { toggleExpanded() }
        }
        addView(toggleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.margin_small_plus)
        })

        // Posted so that it runs after layout, when width is known; measuring directly in init
        // would see a zero width.
        post {
            // Collapsed state shows two rows of chips
            collapsedHeight = measureRowHeight(chipGroup) * 2
            updateToggleVisibility()
            applyHeight()
        }
    }

    /**
     * Labels of the checked chips in child order; children that are not Chips are skipped.
     */
    private fun getSelectedChips(): List<String> = buildList {
        for (i in 0 until chipGroup.childCount) {
            val chip = chipGroup.getChildAt(i) as? Chip ?: continue
            if (chip.isChecked) add(chip.text.toString())
        }
    }

    /**
     * Replaces every chip, so earlier check state is lost; duplicate labels become separate chips
     * that are reported with identical text.
     */
    fun setChips(labels: List<String>) {
        chipGroup.removeAllViews()

        labels.forEach { label ->
            ThemedChip(context).apply {
                text = label
                // Ignores which chip changed and reports the full checked list each time.
                setOnCheckedChangeListener { _, _ ->
                    if (!isUpdating) selectionListener?.invoke(getSelectedChips())
                }
            }.let(chipGroup::addView)
        }

        // Re-measures after the new chips are laid out, including collapsedHeight.
        post {
            collapsedHeight = measureRowHeight(chipGroup) * 2
            updateToggleVisibility()
            applyHeight()
        }
    }

    fun setOnSelectionChangedListener(onSelectionChangedListener: (List<String>) -> Unit) {selectionListener = onSelectionChangedListener}

    /**
     * For example, while collapsed with the toggle shown, one click sets WRAP_CONTENT and shows
     * "hide", and a second click restores collapsedHeight. Unlike applyHeight, this does not check
     * whether the toggle is visible.
     */
    fun toggleExpanded() {
        isExpanded = !isExpanded

        if (isExpanded) {
            chipGroup.layoutParams.height = LayoutParams.WRAP_CONTENT
            toggleView.setText(R.string.hide)
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null)
        } else {
            chipGroup.layoutParams.height = collapsedHeight
            toggleView.setText(R.string.show_all)
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null)
        }

        chipGroup.requestLayout()
    }

    /**
     * Uses the collapsed height whenever the toggle is visible and the group is collapsed;
     * otherwise WRAP_CONTENT is used.
     */
    fun applyHeight() {
        chipGroup.layoutParams.height =
            if (toggleView.visibility == VISIBLE && !isExpanded) collapsedHeight else LayoutParams.WRAP_CONTENT
        chipGroup.requestLayout()
    }

    fun updateToggleVisibility() {
        // Measures at this layout's current width with unbounded height, giving the height all
        // chips need. For example, a full height of 140 px against a collapsedHeight of 96 px
        // shows the toggle, while 90 px hides it.
        chipGroup.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.UNSPECIFIED
        )

        toggleView.visibility = if (chipGroup.measuredHeight > collapsedHeight) VISIBLE else GONE
    }

    fun clearSelection() {
        // The flag suppresses the callback each unchecked chip would fire, so the listener hears a
        // single empty list, even when nothing was checked before.
        isUpdating = true
        chipGroup.clearCheck()
        isUpdating = false
        selectionListener?.invoke(emptyList())
    }

    /**
     * Returns one row's height: the first child measured up to the group's width, plus the group's
     * top and bottom padding. For example, 8 + 8 padding and a 32 px chip give 48, so
     * collapsedHeight becomes 96. Only the first child is measured, and an empty group gives 0.
     */
    fun measureRowHeight(group: ChipGroup): Int {
        if (group.childCount == 0) return 0

        val child = group.getChildAt(0)
        child.measure(MeasureSpec.makeMeasureSpec(group.width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)

        return (group.paddingTop + group.paddingBottom) + child.measuredHeight
    }

    /**
     * True if any child is a Chip; false after setChips is called with an empty list.
     */
    fun hasChips(): Boolean = (0 until chipGroup.childCount).any { chipGroup.getChildAt(it) is Chip }

    companion object
}
