package sa.sc

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.app.core.generated.CallStatusOnServer
import com.app.core.generated.Conference
import com.app.core.generated.ConferenceManager
import com.app.core.generated.ConferenceSchedule
import com.app.core.generated.ConferenceUpdatedEventArgs
import com.app.core.generated.HubType
import com.app.core.generated.ICallManager
import com.app.core.generated.Repeat
import com.app.core.generated.VectorString
import com.app.core.generated.app_core
import com.t1.android.App
import com.t1.android.utils.common.AlarmReceiver
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.lordadex.EventPoster
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import app.conference.VideoconferenceInfo
import sa.beldelix.TextUtils2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

/**
 * The app's videoconferences over the core's conference manager: finding and listing them, their
 * kind (planned, active, archived), and, for every instance, the tracked conferences with their
 * reminder alarms and notifications.
 */
class VideoconferenceManager(val conferenceManager: ConferenceManager) {

    enum class ConferenceType {
        PLANNED,
        ACTIVE,
        ARCHIVE
    }

    /**
     * Remote id of the conference a call-screen action (decline, start) applies to; one for the app,
     * as every injection builds its own manager (the receiver records it, the call screen reads it).
     */
    var remoteId: String
        get() = actionRemoteId
        set(value) {
            actionRemoteId = value
        }

    fun findConference(remoteId: String?): Conference? {
        val hub = App.getDataHub().getHubById(remoteId) ?: return null
        return conferenceManager.getConference(hub.get_local_id())
    }

    fun getConferenceById(remoteId: String?): Conference? = findConference(remoteId)

    /**
     * Every hub of the profile that is a conference, as the core's conference.
     */
    fun loadConferences(): List<Conference> {
        val result = mutableListOf<Conference>()
        for (hub in App.getDataHub().getProfile().get_hubs()) {
            if (hub.get_hub_type() != HubType.Conf) continue
            conferenceManager.getConference(hub.get_local_id())?.let { result.add(it) }
        }
        return result
    }

    /**
     * Creates the conference the form describes (start in ms, reminder in seconds before it) on a
     * background thread; onCreated gets it on the main thread.
     */
    fun createVideoconference(info: VideoconferenceInfo, onCreated: (Conference) -> Unit) {
        runOnBackground {
            val recipients = VectorString(info.contacts.map { it.remoteId }.toTypedArray())
            val conference = conferenceManager.createConference(info.name, recipients, info.dateTime.time,
                info.duration, info.periodicity.repeat, info.notificationTime.seconds).wait_result_data()
            setDescriptionAndAvatar(conference, info)
            postToMainThread {
                onCreated(conference)
                // The form, marked processed by onCreated, closes on this change of the new chat.
                EventPoster.postConferenceChanged(App.getDataHub().chatRepository.findByRemoteId(conference.hub.get_remote_id()), true)
            }
        }
    }

    /**
     * Applies the form to the conference with this remote id, then calls onUpdated on the main
     * thread; an unknown id changes nothing.
     */
    fun updateVideoconference(remoteId: String, info: VideoconferenceInfo, onUpdated: () -> Unit) {
        runOnBackground {
            findConference(remoteId)?.let {
                conferenceManager.updateConference(it, info.name, info.dateTime.time, info.duration,
                    info.periodicity.repeat, info.notificationTime.seconds).try_wait()
                setDescriptionAndAvatar(it, info)
            }
            postToMainThread { onUpdated() }
        }
    }

    /**
     * The conference calls take neither, so they go onto its hub as a group's do.
     */
    private fun setDescriptionAndAvatar(conference: Conference, info: VideoconferenceInfo) {
        val avatar = info.avatar ?: ByteArray(0)
        app_core.hub_set_parameters(conference.hub, TextUtils2.toUtf32Bytes(info.name),
            TextUtils2.toUtf32Bytes(info.description), avatar, avatar).try_wait()
    }

    fun leaveConference(hubLocalId: Int) {
        App.getDataHub().leaveHubById(hubLocalId)
    }

    /**
     * Joins the conference of remoteId under the given display name: its call, entered through the
     * app's call manager as the conference chat's Call does, so that the call screen finds it.
     */
    fun openConference(displayName: String) {
        val chat = App.getDataHub().chatRepository.findByRemoteId(remoteId) ?: return
        LLog.d("openConference $remoteId as $displayName")
        App.getDataHub().sip.makeCall(chat)
    }

    companion object {
        private const val ALARM_REMOTE_ID_EXTRA = "ALARM_REMOTE_ID_EXTRA"
        private const val BEFORE_START_NOTIFICATION_ACTION = "BEFORE_START_NOTIFICATION_ACTION"
        private const val START_NOTIFICATION_ACTION = "START_NOTIFICATION_ACTION"
        private const val DAY_MS = 24L * 60 * 60 * 1000

        /**
         * The core's call manager, as the core's start binds it (conferences are entered through the
         * app's call manager over it).
         */
        @JvmStatic
        var sipClient: ICallManager? = null
            private set

        @Volatile
        private var actionRemoteId = ""

        /**
         * Tracked conferences by hub remote id; they hold the alarms set for them.
         */
        private val tracked = ConcurrentHashMap<String, Conference>()

        @JvmStatic
        fun bind(callManager: ICallManager?) {
            sipClient = callManager
        }

        /**
         * After a restore every conference of the profile is tracked again, so its alarms come back.
         */
        @JvmStatic
        fun register(conferenceManager: ConferenceManager) {
            tracked.clear()
            VideoconferenceManager(conferenceManager).loadConferences().forEach { track(it) }
        }

        @JvmStatic
        fun track(conference: Conference) {
            tracked[conference.hub.get_remote_id()] = conference
            refreshAlarm(conference)
        }

        @JvmStatic
        fun untrack(conference: Conference) {
            val remoteId = conference.hub.get_remote_id()
            tracked.remove(remoteId)
            cancelAlarms(App.getInstance(), remoteId)
        }

        @JvmStatic
        fun typeOf(conference: Conference): ConferenceType {
            when (conference.status) {
                CallStatusOnServer.calling, CallStatusOnServer.running -> return ConferenceType.ACTIVE
                CallStatusOnServer.ended -> if (conference.schedule == null) return ConferenceType.ARCHIVE
                else -> {}
            }
            val schedule = conference.schedule ?: return ConferenceType.PLANNED
            val repeats = schedule.repeat != Repeat.Unknown && schedule.repeat != Repeat.Onetime
            val end = schedule.start + schedule.duration
            return if (!repeats && end < System.currentTimeMillis()) ConferenceType.ARCHIVE else ConferenceType.PLANNED
        }

        @JvmStatic
        fun isSameSchedule(a: ConferenceSchedule, b: ConferenceSchedule): Boolean =
            a.start == b.start && a.duration == b.duration && a.repeat == b.repeat

        /**
         * Shows what happened to the conference: an invitation or its start is posted, a deleted
         * conference loses its notification. Conferences on a local hub get none.
         */
        @JvmStatic
        fun notifyState(conference: Conference, state: CallState) {
            val manager = AppNotificationManager.instance
            val arguments = NotificationArguments(conference, state)
            when (state) {
                CallState.DELETE, CallState.FINISH -> manager.cancelNotification(Channel.VIDEOCONFERENCE, arguments)
                else -> if (!conference.hub.is_local()) {
                    manager.postNotification(Channel.VIDEOCONFERENCE, arguments)
                }
            }
        }

        /**
         * Compares the update with the tracked conference: a change of the call status on the
         * server or of the schedule goes to onState (START, FINISH, UPDATE); any other change to
         * onOther.
         */
        @JvmStatic
        fun dispatchUpdate(args: ConferenceUpdatedEventArgs, onState: Consumer<CallState>, onOther: Runnable) {
            val conference = args.conference
            val previous = tracked[conference.hub.get_remote_id()]
            val status = conference.status
            val state = when {
                previous != null && previous.status != status && status == CallStatusOnServer.running -> CallState.START
                previous != null && previous.status != status && status == CallStatusOnServer.ended -> CallState.FINISH
                previous != null && previous.schedule != null && conference.schedule != null &&
                    !isSameSchedule(previous.schedule, conference.schedule) -> CallState.UPDATE
                else -> null
            }
            if (state != null) onState.accept(state) else onOther.run()
        }

        /**
         * Sets the reminder (the notification's time before start) and the start alarm of the
         * conference's next occurrence; one that has already begun gets none.
         */
        @JvmStatic
        fun refreshAlarm(conference: Conference) {
            val context = App.getInstance()
            val remoteId = conference.hub.get_remote_id()
            cancelAlarms(context, remoteId)
            val schedule = conference.schedule ?: return
            val now = System.currentTimeMillis()
            val start = nextStart(schedule, now)
            if (start <= now) return
            val before = (conference.notification?.beforeStart ?: 0L) * 1000   // seconds, as NotificationTime
            val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (before > 0 && start - before > now) {
                alarms.set(AlarmManager.RTC_WAKEUP, start - before, alarmIntent(context, remoteId, BEFORE_START_NOTIFICATION_ACTION))
            }
            alarms.set(AlarmManager.RTC_WAKEUP, start, alarmIntent(context, remoteId, START_NOTIFICATION_ACTION))
        }

        private fun nextStart(schedule: ConferenceSchedule, now: Long): Long {
            if (schedule.repeat == Repeat.EveryMonthThisDay) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = schedule.start
                var months = 0
                while (calendar.timeInMillis <= now) {
                    months++
                    calendar.timeInMillis = schedule.start
                    calendar.add(Calendar.MONTH, months)
                }
                return calendar.timeInMillis
            }
            val period = when (schedule.repeat) {
                Repeat.EveryWeekThisDay -> 7 * DAY_MS
                Repeat.EveryTwoWeeks -> 14 * DAY_MS
                else -> 0L
            }
            var start = schedule.start
            if (period > 0) {
                while (start <= now) start += period
            }
            return start
        }

        private fun cancelAlarms(context: Context, remoteId: String) {
            val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarms.cancel(alarmIntent(context, remoteId, BEFORE_START_NOTIFICATION_ACTION))
            alarms.cancel(alarmIntent(context, remoteId, START_NOTIFICATION_ACTION))
        }

        private fun alarmIntent(context: Context, remoteId: String, action: String): PendingIntent {
            val intent = Intent(context, AlarmReceiver::class.java)
                .setAction(action)
                .putExtra(ALARM_REMOTE_ID_EXTRA, remoteId)
            return PendingIntent.getBroadcast(
                context, (action + remoteId).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
