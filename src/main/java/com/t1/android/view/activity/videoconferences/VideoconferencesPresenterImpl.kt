/*
 * Loads conferences in the background through a VideoconferenceList and pushes per-type counts,
 * calendar markers and the filtered, sorted rows to the view. onStart2 registers on the EventBus
 * and refreshes; conference events and remote-id changes refresh too. onPause2 advances a
 * generation counter so loads started earlier are dropped, onStop2 unregisters, and onDestroy2
 * empties the list. The model, written by the activity, holds the type, screen state, selected
 * date and query. Device-calendar work (listing calendars, adding and deleting events) goes
 * through the shared calendar helpers, keyed by remote id.
 */
package com.t1.android.view.activity.videoconferences

import app.activity.BasePresenter2
import app.conference.CalendarEventInfo
import app.conference.NotificationTime
import app.conference.Periodicity
import app.conference.RepeatMapper
import com.app.core.generated.Conference
import com.app.core.generated.MessageStatusManager
import com.app.core.generated.StatisticsManager
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.VideoconferencesModel
import com.t1.android.view.widget.calendar.MonthViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import messenger.events.ConferenceHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.beldelix.DateUtils
import sa.belvitro.ChatManager
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.mk.VideoconferenceItem
import sa.oh.VideoconferenceList
import sa.oh.VideoconferencesPresenter
import sa.oh.VideoconferencesView
import sa.sc.CalendarInfo
import sa.sc.VideoconferenceManager
import shared.calendar.addEventToCalendar
import shared.calendar.deleteEvent
import shared.calendar.queryCalendars
import sa.he.ApiClient.conferenceUrl as url

/**
 * The list of scheduled and ended videoconferences: one type at a time with the count of each,
 * narrowed by the search text, and in the calendar view by the chosen day. Rows can be opened,
 * joined, deleted and put into the device calendars.
 */
class VideoconferencesPresenterImpl : BasePresenter2<VideoconferencesModel, VideoconferencesView>(), VideoconferencesPresenter {

    /**
     * Filled by injectDependencies, which must run before the list below is first used.
     */
    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    @Inject
    lateinit var chats: ChatManager

    @Inject
    lateinit var videoconferences: MessageStatusManager

    @Inject
    lateinit var statistics: StatisticsManager

    /**
     * Built on first use, so it is created only after videoconferenceManager has been injected.
     */
    private val list by lazy { VideoconferenceList(videoconferenceManager) }

    /**
     * Counts the pauses, so a list loaded before the screen was left is not drawn.
     */
    private var generation = 0

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun getModel(): VideoconferencesModel = model

    /**
     * Shows the date and layout from the model without loading; the first load comes from
     * onStart2.
     */
    override fun onCreate() {
        view.showDate(DATE_FORMAT.format(model.selectedDate))
        view.setVisible(model.screenState == VideoconferencesActivity.ScreenState.LIST)
    }

    override fun onStart2() {
        // Registration is paired with onStop2; events are delivered on the main thread, so
        // refreshes start there.
        EventBus.getDefault().register(this)
        onRefresh()
    }

    override fun onStop2() {
        EventBus.getDefault().unregister(this)
    }

    override fun onPause2() {
        // Only a pause changes the counter: a refresh that captured 4 is discarded once a pause
        // has made it 5, even if the screen has resumed by then.
        generation++
    }

    override fun onDestroy2() {
        list.conferences = listOf()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceChanged(event: ConferenceHolder) {
        onRefresh()
    }

    override fun onRemoteIdChanged(remoteId: String) {
        onRefresh()
    }

    /**
     * From the calendar the back key returns to the list.
     */
    override fun onBack() {
        // Acts only in calendar mode; it redraws from the cached list without reloading.
        if (model.screenState == VideoconferencesActivity.ScreenState.CALENDAR) {
            model.toggleScreenState()
            view.setVisible(true)
            showConferences()
        }
    }

    /**
     * value: the calendars (indexes into getConferenceInfos) that should hold the conference;
     * it is added to those and taken out of the others.
     */
    override fun onSchedule(value: List<Int>, remoteId: String) {
        runOnBackground {
            // If the conference is unknown, no calendar changes and no refresh.
            val conference = videoconferenceManager.findConference(remoteId) ?: return@runOnBackground
            val calendars = getConferenceInfos(remoteId)
            // For value [0, 2] with three calendars, the event is added to calendars 0 and 2
            // whether or not they already hold it, and removed from calendar 1 only if that
            // calendar holds it.
            calendars.forEachIndexed { index, calendar ->
                if (index in value) {
                    addEventToCalendar(App.getInstance(), eventInfo(conference, calendar.id()))
                } else if (calendar.hasEvent()) {
                    deleteEvent(App.getInstance(), remoteId, calendar.id())
                }
            }
            // The refresh updates each row's list of calendar names.
            postToMainThread { onRefresh() }
        }
    }

    override fun onRefresh() {
        // The generation is captured before the load, so the result is shown only if no pause came
        // in between.
        val current = generation
        runOnBackground {
            list.reload()
            postToMainThread { if (current == generation) showConferences() }
        }
    }

    override fun onDelete(localId: Int) {
        runOnBackground {
            // Leaves first, then reloads, so the deleted conference is gone from the redrawn list;
            // this path does not check the generation.
            videoconferenceManager.leaveConference(localId)
            list.reload()
            postToMainThread { showConferences() }
        }
    }

    /**
     * Opens the conference's chat, then enters its call, whose screen comes on top of the chat.
     */
    override fun onJoin(localId: Int) {
        // Looks in the cached list; an unknown localId does nothing.
        val conference = list.conferences.firstOrNull { it.hub.get_local_id() == localId } ?: return
        val remoteId = conference.hub.get_remote_id()
        runOnBackground {
            // If no chat is found, the chat screen is skipped but the call still opens.
            val chat = App.getDataHub().getChatRepository().findByRemoteId(remoteId)
            postToMainThread {
                if (chat != null) view.showChat(chat)
                runOnBackground {
                    // remoteId is set before openConference, which uses it; a missing display name
                    // is passed as empty text.
                    videoconferenceManager.remoteId = remoteId
                    videoconferenceManager.openConference(App.getDataHub().displayName ?: "")
                }
            }
        }
    }

    override fun onSearch(query: String) {
        // Search filters only the cached list and does not reload.
        model.query = query
        showConferences()
    }

    /**
     * Device calendars, each marked with whether it holds this conference's event; both the dialog
     * and onSchedule rely on this order as positions.
     */
    override fun getConferenceInfos(remoteId: String): List<CalendarInfo> = queryCalendars(App.getInstance(), remoteId)

    private fun showConferences() {
        // Counts use the type alone and ignore the search text and the selected day.
        VideoconferenceManager.ConferenceType.values().forEach {
            view.showCount(it, list.filterByType(it).size)
        }
        view.showDate(DATE_FORMAT.format(model.selectedDate))
        val ofType = list.filterByType(model.conferenceType)
        // Markers cover every conference of the type, regardless of the query; repeating ones are
        // flagged.
        view.showMarkedDays(ofType.map {
            MonthViewHolder.MarkedItem(Date(it.schedule.start), RepeatMapper.toPeriodicity(it.schedule.repeat) != Periodicity.NONE)
        })
        // The query is trimmed, and a blank query matches every row; otherwise the name must
        // contain it in any letter case, and a missing name is matched as empty text.
        val query = model.query.trim()
        val shown = ofType
            .filter { query.isEmpty() || (it.hub.get_display_name() ?: "").contains(query, ignoreCase = true) }
            .filter { model.screenState != VideoconferencesActivity.ScreenState.CALENDAR || isSameDay(it.schedule.start, model.selectedDate) }
            .map { toItem(it) }
            .sortedWith(if (model.conferenceType == VideoconferenceManager.ConferenceType.ARCHIVE) ValueDescendingComparator<VideoconferenceItem>() else ValueAscendingComparator<VideoconferenceItem>())
            .map { it as VideoconferenceItem }
        // An empty result shows the empty message instead of rows.
        if (shown.isEmpty()) view.showEmpty() else view.showItems(shown)
    }

    /**
     * The title falls back to the remoteId, repeat is null for one-off conferences, unreadCount is
     * 0 when no chat exists, and calendars joins the names of the calendars holding the event with
     * ", ".
     */
    private fun toItem(conference: Conference): VideoconferenceItem {
        val hub = conference.hub
        val remoteId = hub.get_remote_id()
        val start = conference.schedule.start
        val recipients = hub.get_recipients().toList()
        val context = App.getInstance()
        val periodicity = RepeatMapper.toPeriodicity(conference.schedule.repeat)
        val chat = App.getDataHub().getChatRepository().findByRemoteId(remoteId)
        return VideoconferenceItem(
            localId = hub.get_local_id(),
            remoteId = remoteId,
            conferenceType = VideoconferenceManager.typeOf(conference),
            title = hub.get_display_name() ?: remoteId,
            date = DATE_FORMAT.format(Date(start)),
            time = DateUtils.formatShortTime(Date(start)),
            duration = DateUtils.formatDurationLabel(conference.schedule.duration),
            participants = recipients.size,
            recipients = recipients,
            userIds = recipients.map { it.get_remote_id() },
            notifications = context.getString(NotificationTime.fromSeconds(conference.notification.beforeStart).itemTitle),
            calendars = getConferenceInfos(remoteId).filter { it.hasEvent() }.joinToString { it.calendarName() },
            startTime = start,
            repeat = if (periodicity == Periodicity.NONE) null else context.getString(periodicity.itemTitle),
            unreadCount = chat?.unreadCount ?: 0
        )
    }

    private fun eventInfo(conference: Conference, calendarId: Long): CalendarEventInfo {
        val remoteId = conference.hub.get_remote_id()
        // The end is start plus duration in milliseconds, e.g. start 1,000,000 with duration
        // 1,800,000 ends at 2,800,000.
        return CalendarEventInfo(
            conference.hub.get_display_name(),
            url(remoteId),
            conference.schedule.start,
            conference.schedule.start + conference.schedule.duration,
            calendarId,
            conference.notification.beforeStart,
            conference.schedule.repeat,
            remoteId,
            conference.schedule.duration
        )
    }

    /**
     * Compares year and day of year in the default time zone, so 23:30 and 00:10 the next day are
     * different days.
     */
    private fun isSameDay(time: Long, date: Date): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = time }
        val b = Calendar.getInstance().apply { this.time = date }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        /**
         * Day without padding, full month name and four-digit year, in the default locale taken
         * when the class loads.
         */
        private val DATE_FORMAT = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    }
}
