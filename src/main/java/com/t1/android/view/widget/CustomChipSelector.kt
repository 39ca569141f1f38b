/*
 * Lays out an "all" chip, a thin divider and a single-line row of tagged chips, and keeps them
 * mutually exclusive. Checking "all" unchecks every other chip, checking any other chip unchecks
 * "all", and "all" is rechecked whenever it would otherwise leave nothing checked. Every
 * check-change listener goes through runGuarded, which drops the nested callbacks these cascading
 * changes fire and then reports the settled tag list once. An empty list means "all" is checked;
 * otherwise the list holds the tags of the checked chips in child order.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.silarc.android.R
import sa.miratra.createLazy
import sa.zalrefen.ThemedChip

class CustomChipSelector : LinearLayout {

    /**
     * Holds the chips added by addOtherChip; it allows several to be checked and keeps them on one
     * line instead of wrapping.
     */
    private val chipGroupOthers: ChipGroup by createLazy {
        ChipGroup(context).apply {
            isSingleSelection = false
            isSingleLine = true
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Starts checked, so the selection begins in the state that is reported as an empty list.
     */
    private val chipAll: ThemedChip by createLazy {
        ThemedChip(context).apply {
            text = context.getString(R.string.tab_layout_all_title)
            isCheckable = true
            isChecked = true
            setOnCheckedChangeListener { _, isChecked ->
                runGuarded {
                    // Checking "all" clears the other chips; their own listeners fire inside this
                    // guard and return early.
                    if (isChecked) {
                        getOtherChips().filter { it.isChecked }.forEach { it.isChecked = false }
                    } else if (!hasCheckedChip()) {
                        this@apply.isChecked = true
                    }
                }
            }
        }
    }

    private var selectionListener: ((List<Any?>) -> Unit)? = null

    /**
     * True while runGuarded runs its action, so listeners fired by that action neither run their
     * own action nor report.
     */
    private var isNotifying = false

    /**
     * Only constructor; it adds the three children in order: the group holding chipAll, the
     * divider, then chipGroupOthers.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // FIRST VIEW GROUP
        ChipGroup(context).apply {
            isSingleSelection = false
            isSingleLine = true
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(chipAll)
        }.let(::addView)

        // VIEW DIVIDER
        View(context).apply {
            // The divider is separator_view_height wide and dp24 tall, with a small margin on each
            // side.
            layoutParams = (LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.separator_view_height),
                                                      resources.getDimensionPixelSize(R.dimen.dp24))).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.margin_small)
                marginEnd = resources.getDimensionPixelSize(R.dimen.margin_small)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorAthensGray))
        }.let(::addView)

        // SECOND VIEW GROUP
        addView(chipGroupOthers)
    }

    /**
     * The tag is the value the selection listener reports for this chip; null or duplicate tags
     * are reported as they are.
     */
    fun addOtherChip(text: CharSequence, tag: Any?) {
        ThemedChip(context).apply {
            id = View.generateViewId()
            this.text = text
            isCheckable = true
            isChecked = false
            this.tag = tag
            setOnCheckedChangeListener { _, _ ->
                runGuarded {
                    // Ignores which chip changed and checks all the others instead. For example,
                    // with "all" checked, checking chip A unchecks "all" and reports [A's tag];
                    // unchecking A again rechecks "all" and reports an empty list.
                    when {
                        hasCheckedChip() && chipAll.isChecked -> chipAll.isChecked = false
                        !hasCheckedChip() && !chipAll.isChecked -> chipAll.isChecked = true
                    }
                }
            }
        }.let(chipGroupOthers::addView)
    }

    fun hasCheckedChip(): Boolean = getOtherChips().any { it.isChecked }

    // Ignores nested check changes made by the action, then reports the selected tags once
    fun runGuarded(action: () -> Unit) {
        if (isNotifying) return
        isNotifying = true

        action()
        // Tags are read after the action, so the report shows the settled state; a checked "all"
        // takes precedence over any checked chip.
        val tags = if (chipAll.isChecked) emptyList() else getOtherChips().filter(Chip::isChecked).map(Chip::getTag).toList()
        selectionListener?.invoke(tags)
        isNotifying = false
    }

    /**
     * Lazy sequence over the current children, evaluated again on each use; views that are not
     * Chips are skipped.
     */
    fun getOtherChips(): Sequence<Chip> {
        return chipGroupOthers.children.filter { it is Chip }.map { it as Chip }
    }

    /**
     * Replaces any earlier listener; it is not called when registered, only on later check
     * changes.
     */
    fun setOnCheckedChangeListener(onSelectionChangeListener: (List<Any?>) -> Unit) {
        selectionListener = onSelectionChangeListener
    }
}
