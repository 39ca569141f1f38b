/*
 * Shows a year picker bound to selectedDate, which starts as the current time or a Date passed
 * under SELECTED_DATE. Each scroll rewrites the year of that Date in place and mirrors the chosen
 * year in the date label.
 */
package sa.ralrazo

import android.graphics.Color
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
import java.util.Calendar
import java.util.Date

/**
 * Custom Calendar Year Fragment
 * Used to select date
 */
class CalendarYearFragment : Fragment() {

  /**
   * The caller reads this after the user interacts, since only its year field is ever changed
   * here.
   */
  var selectedDate: Date = Calendar.getInstance().time

  companion object {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_custom_calendar_year, null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    arguments?.let {
      if (it.containsKey("SELECTED_DATE"))
        selectedDate = it.getSerializable("SELECTED_DATE") as Date
    }

    val picker = view.findViewById<NumberPicker>(R.id.year)
    picker.apply {
      // The picker uses full years, 1900..2099, while Date stores years offset from 1900.
      minValue = 1900
      maxValue = 2099
      // Date.getYear returns years since 1900, so a stored 124 is shown as 2024.
      value = selectedDate.year + 1900
      setOnValueChangedListener { picker, oldVal, newVal ->
        selectedDate.year = newVal - 1900
        view.findViewById<TextView>(R.id.date).text = newVal.toString()
      }
      setTextColor(ContextCompat.getColor(requireContext(), R.color.colorComet))
      setInactiveItemsColor(ContextCompat.getColor(requireContext(), R.color.colorLinkWaterTwo))
      setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_regular))
      setShowItems(10)
      setSelectorColor(Color.TRANSPARENT)
      setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorAthensGray))
    }

  }

}
