package com.t1.android.view.activity.messaging.delayed.calendar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.silarc.android.R
import java.util.Calendar
import java.util.Date
import app.activity.BaseActivity
import app.activity.BasePresenter
import sa.ralrazo.CalendarDateFragment
import sa.ralrazo.CalendarYearFragment

/**
 * Picks a date and time (for a delayed message, a conference, a crop or an edited video). Opened
 * with "SELECTED_DATE" (the date to start from, now when absent), an optional "CUSTOM_TITLE"
 * string id and "YEAR_PICKER_ENABLED"; returns the picked date in "SELECTED_DATE".
 */
class CustomCalendarActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_custom_calendar

    private var selectedDate: Date = Calendar.getInstance().time
    private var yearPickerEnabled = false
    private var showingYear = false

    override fun onRestoreState(savedInstanceState: Bundle?) {
        val title: Int? = getIntentExtra("CUSTOM_TITLE")
        if (title != null && title != 0) {
            setTitle(title)
        }
        yearPickerEnabled = getIntentExtraOrDefault("YEAR_PICKER_ENABLED", false)
        val saved = savedInstanceState?.getSerializable(KEY_DATE) as? Date
        val given = intent.getSerializableExtra(KEY_DATE) as? Date
        // A copy, so the caller's Date is not changed by the pickers.
        selectedDate = Date((saved ?: given ?: Date()).time)
        showingYear = savedInstanceState?.getBoolean(KEY_SHOWING_YEAR) ?: false
        if (showingYear) showYearPicker() else showDatePicker()
    }

    private fun showDatePicker() {
        showingYear = false
        val fragment = CalendarDateFragment()
        fragment.arguments = Bundle().apply { putSerializable(KEY_DATE, selectedDate) }
        // Tapping the date header opens the year picker when the caller allows it.
        fragment.setConfirmListener {
            selectedDate = fragment.selectedDate
            if (yearPickerEnabled) showYearPicker()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.calendarContainer, fragment, TAG_DATE)
            .commitNow()
    }

    private fun showYearPicker() {
        showingYear = true
        val fragment = CalendarYearFragment()
        fragment.arguments = Bundle().apply { putSerializable(KEY_DATE, selectedDate) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.calendarContainer, fragment, TAG_YEAR)
            .commitNow()
    }

    /**
     * The date as the visible picker holds it.
     */
    private fun currentDate(): Date {
        val date = supportFragmentManager.findFragmentByTag(TAG_DATE) as? CalendarDateFragment
        val year = supportFragmentManager.findFragmentByTag(TAG_YEAR) as? CalendarYearFragment
        return date?.selectedDate ?: year?.selectedDate ?: selectedDate
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_DATE, currentDate())
        outState.putBoolean(KEY_SHOWING_YEAR, showingYear)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done, menu)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isVisible = item.itemId == R.id.action_done
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // From the year picker, back returns to the date picker with the chosen year.
                if (showingYear) {
                    selectedDate = currentDate()
                    showDatePicker()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            R.id.action_done -> {
                if (showingYear) {
                    selectedDate = currentDate()
                    showDatePicker()
                } else {
                    setResult(RESULT_OK, Intent().putExtra(KEY_DATE, currentDate()))
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_DATE = "SELECTED_DATE"
        private const val KEY_SHOWING_YEAR = "SHOWING_YEAR"
        private const val TAG_DATE = "calendar_date"
        private const val TAG_YEAR = "calendar_year"
    }
}
