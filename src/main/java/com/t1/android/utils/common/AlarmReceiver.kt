/*
 * Handles alarm broadcasts for scheduled videoconferences. The intent carries a conference remote
 * id, which is resolved through the injected VideoconferenceManager. The intent action then
 * selects one of three steps: posting a reminder, cancelling the notification, or posting a start
 * notification and scheduling the next alarm. Reminders and start notifications are skipped for
 * conferences whose hub is local, and any exception is logged and the broadcast dropped.
 */
package com.t1.android.utils.common

import android.content.Context
import android.content.Intent
import com.app.core.generated.Conference
import com.t1.android.App
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.ixranix.GuardedReceiver
import sa.sc.CallState
import sa.sc.VideoconferenceManager

class AlarmReceiver : GuardedReceiver() {
    /**
     * Must be injected before handleReceive runs. Otherwise, reading it throws
     * UninitializedPropertyAccessException, which the catch below only logs.
     */
    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    override fun handleReceive(context: Context, intent: Intent) {
        try {
            // A missing id, an unknown conference or a missing action each end handling silently,
            // with no notification change.
            val conferenceRemoteId = intent.getStringExtra("ALARM_REMOTE_ID_EXTRA") ?: return

            val conference = videoconferenceManager.findConference(conferenceRemoteId) ?: return

            val action = intent.action ?: return
            when (action) {
                "BEFORE_START_NOTIFICATION_ACTION" -> {
                    LLog.d("Handle alarm notification creation with remote id: $conferenceRemoteId")

                    if (!conference.hub.is_local()) {
                        postNotification(conference)
                    }
                }
                "REMOVE_NOTIFICATION_ACTION" ->
                    cancelNotification(conference)
                "START_NOTIFICATION_ACTION" -> {
                    LLog.d("Handle alarm notification update with remote id: $conferenceRemoteId")

                    if (!conference.hub.is_local()) {
                        // With no current call, the left side is null, so this is true for any
                        // non-null remote id. It is also true when the current call's hub id
                        // differs, and the result is passed on as isReadyToStart.
                        val differsFromCurrentCall = App.getDataHub().sip.currentCall?.call?.hub_id() != conference.hub.get_remote_id()
                        postNotification(conference, differsFromCurrentCall)
                        scheduleNextNotification(conference)
                    }
                }
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    private fun cancelNotification(conference: Conference) {
        val notificationArguments = NotificationArguments(conference = conference)
        AppNotificationManager.instance.cancelNotification(Channel.VIDEOCONFERENCE, notificationArguments)
    }

    private fun postNotification(conference: Conference) {
        val notificationArguments = NotificationArguments(conference = conference)
        AppNotificationManager.instance.postNotification(Channel.VIDEOCONFERENCE, notificationArguments)
    }

    /**
     * Unlike the one-argument overload, adds the CallState.START status and the isReadyToStart
     * flag to the arguments.
     */
    private fun postNotification(conference: Conference, isReadyToStart: Boolean) {
        val notificationArguments = NotificationArguments(conference = conference, status = CallState.START, isReadyToStart = isReadyToStart)
        AppNotificationManager.instance.postNotification(Channel.VIDEOCONFERENCE, notificationArguments)
    }

    private fun scheduleNextNotification(conference: Conference) {
        VideoconferenceManager.refreshAlarm(conference)
    }
}
