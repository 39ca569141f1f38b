/*
 * Supplies the calendar's month list, one Calendar per month, built at construction. It also
 * carries the state its MonthViewHolders share: cell width, selected date, marked items, the
 * highlighted day cell and the tap listener.
 */
package com.t1.android.view.widget.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.calendar.MonthViewHolder.MarkedItem
import java.util.Calendar
import java.util.Date

class MonthAdapter(
    val itemWidth: Int,
    val listener: CustomCalendar.OnDateSelectedListener,
    var selectedDate: Date,
    var markedList: List<MarkedItem>,
    manager: LinearLayoutManager
) : RecyclerView.Adapter<MonthViewHolder>() {

    private val months = mutableListOf<Calendar>()

    /**
     * The highlighted day cell across all months, so a tap in one month can clear a highlight left
     * in another.
     */
    var selectedLayout: ConstraintLayout? = null

    /**
     * Each entry starts from the selected date, shifted by it minus the selected month. This
     * spans January of the selected year to eleven months past the selected month. For April
     * (MONTH 3) that is 12 + 3 = 15 entries, ending in
     * March of the next year.
     */
    init {

        val calendar = Calendar
            .getInstance()
            .apply { time = selectedDate }

        (0..11 + calendar[Calendar.MONTH])
            .forEach {
                val month = Calendar
                    .getInstance()
                    .apply {
                        time = selectedDate
                        // add clamps the day of the month: starting from 31 March, the February
                        // entry lands on February's last day, and holders reset the day anyway.
                        add(Calendar.MONTH, it - calendar[Calendar.MONTH])
                    }
                months += month

                // Only the step where it equals the selected month matches, so for an April date
                // position 3 is requested.
                if (month[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                    month[Calendar.MONTH] == calendar[Calendar.MONTH]
                ) {
                    manager.scrollToPosition(it)
                }
            }
    }

    override fun getItemCount() = months.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.bind(months[position], this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.view_custom_calendar_month,
                parent,
                false
            )

        return MonthViewHolder(itemView)
    }

}
