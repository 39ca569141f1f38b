/*
 * Turns taps on call and conference notification actions into call-session and navigation steps,
 * keyed by the "hub_id" extra. handleReceive drops intents that lack an action or id, then looks
 * up the SIP call for that id. Conference decline and start work without the call. Every other
 * action needs the call, and when it is absent only the CALL notification is cancelled. startCall
 * and startConference accept or dismiss, then open the call screen through Navigator. The injected
 * profile and videoconferenceManager are lateinit and must be set before handleReceive runs.
 */
package com.t1.android.logic.entity.call

import android.content.Context
import android.content.Intent
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.call.CallHelper
import sa.teldano.CallSession
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.ixranix.GuardedReceiver
import sa.qc.Profile
import app.activity.Navigator
import sa.sc.VideoconferenceManager

class CallBroadcastReceiver : GuardedReceiver() {

    @Inject
    lateinit var profile: Profile

    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    override fun handleReceive(context: Context, intent: Intent) {
        LLog.i("CallBroadcastReceiver onSetup")

        val action = intent.action
        val chatId = intent.getStringExtra("hub_id")
        if (action.isNullOrBlank() || chatId.isNullOrBlank()) {
            return
        }

        // The lookup runs for every action, including the conference ones that never use it, and
        // may yield null.
        val call = profile.sip.findCall(chatId)

        when (action) {
            "com.silarc.android.utils.ACTION_DECLINE_CONFERENCE" -> {
                // Falls back to an empty remoteId when no hub matches the id.
                videoconferenceManager.remoteId =
                    profile.hubs.findChatByRemoteId(chatId)?.remoteId ?: ""
                // Declined: the conference's notification goes, as a call's Decline takes its own.
                AppNotificationManager.getInstance().cancelNotification(
                    Channel.VIDEOCONFERENCE,
                    NotificationArguments(videoconferenceManager.findConference(chatId))
                )
            }
            "com.silarc.android.utils.ACTION_START_CONFERENCE" -> {
                startConference(context, chatId)

            }
            else -> {
                when {
                    // With no session, any action other than the two conference ones only clears
                    // the call notification, so none of the call branches below run.
                    call == null -> {
                        AppNotificationManager.getInstance().cancelNotification(
                            Channel.CALL,
                            NotificationArguments(profile.hubs.findChatByRemoteId(chatId))
                        )
                    }
                    action == "com.silarc.android.utils.ACTION_START_CALL" -> {
                        // call.isInited decides which accept variant startCall uses.
                        startCall(context, call, chatId, call.isInited)
                    }
                    action == "com.silarc.utils.ACTION_END_CALL" -> {
                        call.decline()

                    }
                    action == "com.silarc.android.utils.ACTION_START_SECOND_CALL" -> {
                        call.acceptCall()
                        // Unlike startCall, this passes true as the navigation flag.
                        Navigator.instance.startCall(context, chatId, true)
                    }
                }
            }

        }
    }

    fun startCall(
        context: Context,
        call: CallSession,
        chatId: String,
        isConference: Boolean
    ) {
        // true accepts with acceptCall; false uses acceptWithoutRingtone.
        when (isConference) {
            true -> call.acceptCall()
            else -> call.acceptWithoutRingtone()
        }

        Navigator.instance.startCall(context, chatId, false)
    }

    fun startConference(context: Context, chatId: String) {

        // Returns silently when no hub matches, so neither remoteId nor navigation changes.
        val hub = profile.hubs.findChatByRemoteId(chatId) ?: return

        videoconferenceManager.remoteId = hub.remoteId
        CallHelper.dismiss(hub)
        Navigator.instance.startCall(context, chatId, true)
    }

}
