/*
 * Display side of the videoconference screen: it shows the date, per-type counts, conference
 * items, marked calendar days, an empty state and event info, and it opens a chat or a calendar
 * event by remote id and calendar id.
 */
package sa.oh

import com.t1.android.view.widget.calendar.MonthViewHolder
import sa.lanbetec.HubConversation
import sa.mk.VideoconferenceItem
import app.activity.PresenterView
import app.conference.CalendarEventInfo
import sa.sc.VideoconferenceManager

interface VideoconferencesView : PresenterView {
    fun showDate(date: String)
    fun showCount(conferenceType: VideoconferenceManager.ConferenceType, count: Int)
    fun showItems(items: List<VideoconferenceItem>)
    fun setVisible(visible: Boolean)
    fun showMarkedDays(markedDays: List<MonthViewHolder.MarkedItem>)
    fun showEmpty()
    fun showEventInfo(eventInfo: CalendarEventInfo)
    fun showChat(chat: HubConversation)
    fun openCalendarEvent(remoteId: String, calendarId: Long)
}
