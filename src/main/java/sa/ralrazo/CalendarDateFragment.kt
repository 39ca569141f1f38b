/*
 * Hosts a date-and-time picker and keeps the chosen moment in the public selectedDate, which
 * starts as the current time or a Date passed under the SELECTED_DATE argument. The calendar
 * widget and the hour and minute pickers each change selectedDate in place and refresh the
 * matching label. A tap on the date container hands control to the confirm listener, which can
 * then read selectedDate.
 */
package sa.ralrazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.silarc.android.R
import com.t1.android.view.widget.NumberPicker
import com.t1.android.view.widget.calendar.CustomCalendar
import sa.beldelix.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Custom Calendar Date Fragment
 * Used to select date
 */
class CalendarDateFragment : Fragment() {

  /**
   * Invoked only from the date container's click handler, so it has no effect until the view
   * exists.
   */
  private var confirmListener: (() -> Unit)? = null

  fun setConfirmListener(listener: () -> Unit) {
    confirmListener = listener
  }

  /**
   * Changed in place by the calendar and picker listeners and never replaced after argument
   * parsing.
   */
  var selectedDate: Date = Calendar.getInstance().time

  companion object {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_custom_calendar_date, null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    arguments?.let {
      if (it.containsKey("SELECTED_DATE"))
        // A Date supplied here replaces the current-time default; a non-Date value under this key
        // would throw on the cast.
        selectedDate = it.getSerializable("SELECTED_DATE") as Date
    }

    val tvDate = view.findViewById<TextView>(R.id.date)
    val calendar = view.findViewById<CustomCalendar>(R.id.calendar)
    calendar.setDateSelectedListener { date ->
      selectedDate.date = 1
      // The day was set to 1 just before this so that lenient Date setters cannot roll the month
      // over, e.g. the 31st moved into a 30-day month would spill into the next month.
      selectedDate.year = date.year
      selectedDate.month = date.month
      selectedDate.date = date.date
      tvDate.text = DateUtils.formatLongDate(selectedDate)
    }

    val tvTime = view.findViewById<TextView>(R.id.time)
    val pickerHours = view.findViewById<NumberPicker>(R.id.hours)
    val pickerMinutes = view.findViewById<NumberPicker>(R.id.minutes)
    val colorPrint = ContextCompat.getColor(requireContext(), R.color.colorComet)
    val typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_semi_bold)

    view.findViewById<View>(R.id.date_container).setOnClickListener { confirmListener?.invoke() }
    calendar.setSelectedDate(selectedDate)
    tvDate.text = DateUtils.formatLongDate(selectedDate)

    pickerHours.apply {
      minValue = 0
      maxValue = 23
      setTextColor(colorPrint)
      setTypeface(typeface)
      // getHours gives the local hour 0..23, which matches the picker range.
      value = selectedDate.hours
      setOnValueChangedListener { picker, oldVal, newVal ->
        selectedDate.hours = newVal
        tvTime.text = DateUtils.formatShortTime(selectedDate)
      }
    }

    pickerMinutes.apply {
      minValue = 0
      maxValue = 59
      setTextColor(colorPrint)
      setTypeface(typeface)
      value = selectedDate.minutes
      setOnValueChangedListener { picker, oldVal, newVal ->
        selectedDate.minutes = newVal
        // Going from 59 to 0 counts as passing the top of the hour, so 10:59 becomes 11:00; going
        // from 0 to 59 steps the hour back.
        if (oldVal == 59 && newVal == 0) {
          pickerHours.value = pickerHours.value + 1
          selectedDate.hours = pickerHours.value
        } else if (oldVal == 0 && newVal == 59) {
          pickerHours.value = pickerHours.value - 1
          selectedDate.hours = pickerHours.value
        }
        tvTime.text = DateUtils.formatShortTime(selectedDate)
      }
    }

    // Shows the initial time, because the picker listeners fire only on changes.
    tvTime.text = DateUtils.formatShortTime(selectedDate)
  }

}
