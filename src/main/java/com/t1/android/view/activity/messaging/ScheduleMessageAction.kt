/*
 * Works as an (Int) -> Unit callback: it schedules the text at now plus the given hour offset,
 * then clears the input and refreshes the decorator.
 */
package com.t1.android.view.activity.messaging

import android.text.SpannedString
import sa.beldelix.DateUtils

class ScheduleMessageAction(private val activity: MessagingActivity, private val text: SpannedString) : (Int) -> Unit {
    override fun invoke(hour: Int) {
        scheduleAt(hour)
    }

    fun scheduleAt(hour: Int) {
        val date = DateUtils.getNowWithHourOffset(hour)
        activity.requirePresenter().scheduleText(text, date)
        activity.clearInput()
        activity.decorator.refresh()
    }
}
