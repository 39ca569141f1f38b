/*
 * Draws one month of the calendar into a grid. It shows a title with the month name and year, then
 * greyed placeholder days from the neighbouring months so that weeks run Monday to Sunday, then
 * one square tappable cell per day. Each day cell carries its Date as a tag. Tapping a cell moves
 * the highlight, which is stored on the shared MonthAdapter, and reports the date through the
 * adapter's listener. Marker icons are resolved from the adapter's marked list inside
 * runOnBackground and attached inside postToMainThread.
 */
package com.t1.android.view.widget.calendar

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import sa.beldelix.DateUtils.isSameDay
import sa.miratra.createLazy
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class MonthViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Width and height in pixels of every day and placeholder cell. It stays zero until bind
     * copies adapter.itemWidth, so bind sets it before building any cell.
     */
    private var cellSize: Int = 0

    @SuppressLint("SimpleDateFormat")
    private val monthFormat = SimpleDateFormat("MMMM", LocalizedMonthSymbols(itemView))

    private val monthNameView by createLazy { itemView.findViewById<TextView>(R.id.month_name) }

    private val daysGrid by createLazy { itemView.findViewById<GridLayout>(R.id.days) }

    fun bind(month: Calendar, adapter: MonthAdapter) {

        this.cellSize = adapter.itemWidth

        // Clears the cells of whichever month this holder showed before.
        daysGrid.removeAllViews()

        monthNameView.text = formatMonthTitle(month)

        val first = month.getActualMinimum(Calendar.DAY_OF_MONTH)
        val lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH)

        (first..lastDay)
            .forEach { day ->
                if (day == first) {
                    addLeadingPlaceholders(month)
                }

                val date = getDateForDay(month, day)
                addDayCell(date, adapter, day)

                if (day == lastDay) {
                    addTrailingPlaceholders(month)
                }
            }
    }

    private fun getDateForDay(month: Calendar, day: Int): Date {
        // Cloned so that the Calendar stored in the adapter's months list is not moved to another
        // day.
        val date = month.clone() as Calendar
        date.set(Calendar.DAY_OF_MONTH, day)
        return date.time
    }

    private fun addDayCell(
        date: Date,
        adapter: MonthAdapter,
        day: Int
    ) {
        val dayCell = createDayLayout(adapter)

        // This ID is necessary to reference other views via ContraintLayout.LayoutParams.
        dayCell.id = View.generateViewId()

        val dayLabel = createDayLabel(day)
        dayCell.addView(dayLabel)

        dayCell.tag = date

        // performClick runs selectDay, which highlights this cell and calls adapter.listener. As a
        // result, the external date callback also fires whenever the month holding the selected
        // date is bound.
        if (isSameDay(adapter.selectedDate, date)) {
            dayCell.performClick()
        }

        // The marker ImageView is added even when no marker applies, and it then holds a null
        // drawable.
        runOnBackground {
            val marker = resolveMarkerDrawable(adapter.markedList, date)

            postToMainThread {
                val icon = createMarkerView(marker, dayCell.id)
                dayCell.addView(icon)
            }
        }

        daysGrid.addView(dayCell)
    }

    private fun createDayLayout(adapter: MonthAdapter) = ConstraintLayout(itemView.context).apply {
        val params = ViewGroup.MarginLayoutParams(cellSize, cellSize)
        layoutParams = params
        setBackgroundResource(R.drawable.selector_custom_calendar_day)

        setOnClickListener { view -> selectDay(view, adapter) }
    }

    private fun selectDay(
        view: View,
        adapter: MonthAdapter
    ) {
        val viewLayout = (view as ConstraintLayout)

        // Returning early keeps a repeat tap on the highlighted cell from notifying the listener
        // again.
        if (view.isSelected) {
            return
        }

        // Resets the previous highlight, which may be in another month, to the normal colour and
        // day text size.
        adapter.selectedLayout
            ?.run {
                // The first TextView child is the day label, because the marker ImageView is added
                // after it.
                val el = this.children.first { it is TextView }
                (el as TextView).run {
                    setTextColor(ContextCompat.getColor(view.context, R.color.colorComet))
                    this.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this.resources.getDimension(R.dimen.text_size_calendar_day)
                    )
                }
                this.isSelected = false
            }

        viewLayout.isSelected = true

        viewLayout.children
            .first { it is TextView }
            .also {
                (it as TextView)
                it.setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.resources.getDimension(R.dimen.text_size_calendar_day_selected)
                )
                // Adapter state is updated before the listener runs, so the listener sees the new
                // selectedDate.
                adapter.selectedLayout = viewLayout
                adapter.selectedDate = view.tag as Date
                adapter.listener.onDateSelected(adapter.selectedDate)
            }

    }

    private fun resolveMarkerDrawable(
        markedList: List<MarkedItem>,
        date: Date
    ): Drawable? {

        // Checking size before isEmpty and before indexing keeps markedItems[0] from being read on
        // an empty list. Two or more items on one day get the multiple marker whatever their
        // repeat flags.
        val markedItems = markedList.filter { isSameDay(it.date, date) }

        val markerRes = when {
            markedItems.size > 1 -> R.drawable.ic_custom_calendar_marked_multiple
            markedItems.isEmpty() -> null
            markedItems[0].repeat -> R.drawable.ic_custom_calendar_marked_repeat
            else -> R.drawable.ic_custom_calendar_marked
        }

        return markerRes?.run {
            ContextCompat.getDrawable(itemView.context, this)
        }
    }

    private fun createMarkerView(marker: Drawable?, viewId: Int) = ImageView(itemView.context).apply {
        id = View.generateViewId()

        // Both top and bottom are constrained to the cell, so the icon is centred vertically,
        // shifted by the dp4 bottom margin, and aligned to the cell's end edge.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.topToTop = viewId
            it.endToEnd = viewId
            it.bottomToBottom = viewId
            it.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp4)
        }

        layoutParams = params
        scaleType = ImageView.ScaleType.CENTER

        setImageDrawable(marker)
    }

    private fun createDayLabel(day: Int): TextView {
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return TextView(itemView.context).apply {
            this.layoutParams = layoutParams
            gravity = Gravity.CENTER
            text = day.toString()
            setTextColor(ContextCompat.getColor(context, R.color.colorComet))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold)
        }
    }

    private fun addLeadingPlaceholders(month: Calendar) {
        val firstDayOfTheWeek = getDayOfWeek(month, 1)
        if (firstDayOfTheWeek != Calendar.MONDAY) {

            // Calendar numbers weekdays from SUNDAY=1 to SATURDAY=7. A month starting on Wednesday
            // (4) gets a count of 3, and the loop adds 2 placeholders. With a 31-day previous
            // month they read 31 - 3 + 1 + 1 = 30 and 31.
            val leadingDaysCount = getLeadingDayCount(firstDayOfTheWeek)

            // This shadows the parameter: from here on, month is the previous month's length in
            // days.
            val month = getPreviousMonthLength(month)

            for (p in 1 until leadingDaysCount) {
                val day = month - leadingDaysCount + p + 1
                val textView = createPlaceholderView(day)

                daysGrid.addView(textView)
            }
        }
    }

    /**
     * Returns one more than the number of placeholders, because callers loop from 1 until this
     * value. Sunday maps to 7, which yields six placeholders for Monday to Saturday.
     */
    private fun getLeadingDayCount(firstDayOfTheWeek: Int): Int {
        if (firstDayOfTheWeek == Calendar.SUNDAY) {
            return 7
        }

        return firstDayOfTheWeek - 1
    }

    private fun getPreviousMonthLength(month: Calendar): Int {
        val calendar = month.clone() as Calendar
        calendar.add(Calendar.MONTH, -1)

        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun addTrailingPlaceholders(month: Calendar) {
        val lastDayOfTheWeek = getDayOfWeek(month, month.getActualMaximum(Calendar.DAY_OF_MONTH))

        if (lastDayOfTheWeek != Calendar.SUNDAY) {
            // Weeks start on Monday, so fill the rest of the last week up to Sunday.
            val leadingDaysCount = 9 - lastDayOfTheWeek

            // A month ending on Friday (6) gives a count of 3, so the loop adds days 1 and 2. A
            // Monday ending (2) gives 7, so six placeholders numbered 1 to 6 are added.
            for (p in 1 until leadingDaysCount) {
                val day = p
                val textView = createPlaceholderView(day)

                daysGrid.addView(textView)
            }
        }
    }

    private fun getDayOfWeek(month: Calendar, day: Int): Int {
        val date = month.clone() as Calendar
        date.set(Calendar.DAY_OF_MONTH, day)
        return date[Calendar.DAY_OF_WEEK]
    }

    /**
     * A placeholder matches a day cell's size, but it is a plain TextView with no tag and no click
     * listener, so it cannot be selected.
     */
    private fun createPlaceholderView(day: Int): TextView {
        return TextView(itemView.context).apply {
            val params = ViewGroup.MarginLayoutParams(cellSize, cellSize)
            layoutParams = params
            gravity = Gravity.CENTER
            text = day.toString()
            setTextColor(ContextCompat.getColor(context, R.color.colorAthensGray))
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold)
        }
    }

    private fun formatMonthTitle(month: Calendar): CharSequence {
        val year = month[Calendar.YEAR]
        val yearTitle = itemView.context.getString(
            R.string.f_d_year,
            year
        )

        return monthFormat.format(month.time).toString() + " " + yearTitle
    }

    private class LocalizedMonthSymbols(private val itemView: View) : DateFormatSymbols() {
        override fun getMonths() = itemView.resources.getStringArray(R.array.month_names)
    }

    /**
     * Equality and hashCode compare the exact Date and the repeat flag, while
     * resolveMarkerDrawable groups items by isSameDay. Two items at different times on one day are
     * therefore unequal, yet they share one cell marker.
     */
    class MarkedItem(
        val date: Date,
        val repeat: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MarkedItem) return false

            if (date != other.date) return false
            if (repeat != other.repeat) return false

            return true
        }

        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + repeat.hashCode()
            return result
        }

        override fun toString(): String {
            return "MarkedItem(date=$date, repeat=$repeat)"
        }
    }
}
