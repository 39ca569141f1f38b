/*
 * Builds a scrolling month calendar. On the first global layout it measures the day-names row,
 * derives one cell width from it, fills that row with weekday labels and attaches a vertical month
 * list backed by MonthAdapter. selectedDate and markedList can be set before that layout, and they
 * are read when the adapter is made. Day taps come back through the private listener, which
 * records the date and forwards it to the callback from setDateSelectedListener.
 */
package com.t1.android.view.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.calendar.MonthViewHolder.MarkedItem
import sa.miratra.createLazy
import java.util.Date

class CustomCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates into this FrameLayout on first access, and init triggers that access through
     * vDaysNames.
     */
    private val view by createLazy { inflate(context, R.layout.view_custom_calendar, this) }
    private val rvMonths by createLazy { view.findViewById<RecyclerView>(R.id.months) }
    private val vDaysNames by createLazy { view.findViewById<LinearLayout>(R.id.days_names) }
    private val description by createLazy { view.findViewById<LinearLayout>(R.id.description) }

    private var selectedDate: Date = Date()

    private var markedList = listOf<MarkedItem>()

    private var dateListener: OnDateSelectedListener? = null

    fun setDateSelectedListener(dateSelectedListener: (date: Date) -> Unit) {
        dateListener = DateSelectedListenerAdapter(dateSelectedListener)
    }

    fun setMarkedList(markedList: List<MarkedItem>) {

        this.markedList = markedList

        (rvMonths.adapter as? MonthAdapter)?.run {
            this.markedList = markedList
            this.notifyDataSetChanged()
        }

        description.visibility = if (markedList.isEmpty()) GONE else VISIBLE

        invalidate()
    }

    fun setSelectedDate(selectedDate: Date) {

        this.selectedDate = selectedDate

        (rvMonths.adapter as? MonthAdapter)?.let {
            rvMonths.adapter = MonthAdapter(
                (vDaysNames.width - (vDaysNames.paddingEnd * 2)) / 7,
                listener,
                selectedDate,
                markedList,
                rvMonths.layoutManager as LinearLayoutManager
            )
        }

        invalidate()
    }

    /**
     * Records the tapped date so that a later adapter rebuild keeps it, then forwards it to the
     * external callback if one is set.
     */
    private val listener = object : OnDateSelectedListener {
        override fun onDateSelected(date: Date) {
            this@CustomCalendar.selectedDate = date
            this@CustomCalendar.dateListener?.onDateSelected(date)
        }
    }

    init {
        vDaysNames.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    // Removing this listener keeps later layout passes from adding the day names
                    // and the adapter again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Calculate day's cell width (take into account paddings).
                    val width =
                        (vDaysNames.width - (vDaysNames.paddingEnd * 2)) / 7
                    val height =
                        resources.getDimension(R.dimen.calendar_day_height).toInt()

                    val params = MarginLayoutParams(width, height)
                    val daysArray = resources.getStringArray(R.array.day_names)

                    for (day in daysArray) {
                        val textView = TextView(context)
                        textView.run {
                            layoutParams = params
                            setTextColor(ContextCompat.getColor(context, R.color.colorManateeLight))
                            text = day
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                textView.resources.getDimension(R.dimen.text_size_calendar_day_name)
                            )
                            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
                            gravity = Gravity.CENTER
                        }
                        vDaysNames.addView(textView)
                    }

                    // The manager is attached first and then passed to MonthAdapter, whose init
                    // calls scrollToPosition on it to show the selected month.
                    LinearLayoutManager(context).apply {
                        rvMonths.layoutManager = this
                        rvMonths.adapter =
                            MonthAdapter(width, listener, selectedDate, markedList, this)
                    }

                    // Decided at first layout; later setMarkedList calls update it.
                    description.visibility = if (markedList.isEmpty()) GONE else VISIBLE

                }
            }
        )
    }


    private class DateSelectedListenerAdapter(
        private val callback: (date: Date) -> Unit
    ) : OnDateSelectedListener {

        override fun onDateSelected(date: Date) {

            callback.invoke(date)
        }
    }


    interface OnDateSelectedListener {

        fun onDateSelected(date: Date)

    }

    companion object
}
