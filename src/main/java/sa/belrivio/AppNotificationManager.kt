/*
 * Turns a Channel and optional NotificationArguments into a posted Android notification, and
 * removes it again. postNotification gets the id from notificationId and picks a kind-specific
 * builder from NotificationChannels. It then adds the title, text, progress, a launcher content
 * intent and, for calls and conferences, action buttons before calling notify. Cancelling with the
 * same channel and arguments recomputes the same id. Channel settings come from the core's
 * PreferenceStore when it is available, and deleteNotificationChannels and migrateChannelsIfNeeded
 * drop channels so that they are rebuilt on the next notification.
 */
package sa.belrivio

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.call.CallBroadcastReceiver
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.call.CallActivity
import common.settings.PreferenceStore
import sa.sc.CallState

/**
 * Builds, posts and cancels the app's notifications. Each Channel has its own id range; a chat's
 * notifications use the chat's local id inside it, so each chat has one notification per kind.
 */
class AppNotificationManager(private val context: Context) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The settings live in the core; before it runs, the default channels are used.
     */
    private fun settings(): PreferenceStore? =
        try {
            App.getConfig()?.preferences
        } catch (e: Exception) {
            null
        }

    /**
     * A new NotificationChannels is made on each call, so it sees the settings as they are now, or
     * null before the core runs.
     */
    private fun channels() = NotificationChannels(context, settings(), notificationManager)

    fun notificationId(channel: Channel, args: NotificationArguments?): Int {
        // The chat's local id comes first, then the conference hub's, else 0. For example, MESSAGE
        // (base 1000) for chat 42 gives 1042, and TASK_WORKER with null args gives 11. The same id
        // is the content PendingIntent's request code, so each chat keeps its own.
        val localId = args?.chat?.localId ?: args?.conference?.hub?.get_local_id() ?: 0
        return channel.baseId + localId
    }

    private fun builderFor(channel: Channel, args: NotificationArguments): NotificationCompat.Builder {
        val channels = channels()
        val chat = args.chat
        // This when is an expression over every Channel, so a new constant won't compile until it
        // has a branch here. Chat-bound kinds fall back to the task-worker builder when no chat is
        // given. MESSAGE also falls back when there is no channel setting for the chat or no core
        // settings at all.
        return when (channel) {
            Channel.MESSAGE -> {
                val settings = settings()?.getChannelFor(chat)
                if (chat != null && settings != null) channels.createMessageBuilder(settings, chat, args.message, true)
                else channels.createTaskWorkerBuilder()
            }
            Channel.ANSWER -> if (chat != null) channels.createAnswersBuilder(chat) else channels.createTaskWorkerBuilder()
            Channel.MENTION -> if (chat != null) channels.createMentionsBuilder(chat, args.message) else channels.createTaskWorkerBuilder()
            Channel.MISSED_CALL -> if (chat != null) channels.createMissedCallBuilder(chat, args.message) else channels.createTaskWorkerBuilder()
            Channel.CALL -> channels.createCallBuilder(!args.fullScreen)
            Channel.GSM_CALL -> channels.createGsmCallBuilder()
            Channel.VIDEOCONFERENCE, Channel.VIDEOCONFERENCE_STATUS -> channels.createVideoConferenceBuilder()
            Channel.BACKUP, Channel.BACKUP_SHARING, Channel.CLOUD_BACKUP -> channels.createBackupsBuilder()
            Channel.TASK_WORKER, Channel.UPLOAD -> channels.createTaskWorkerBuilder()
            Channel.DOWNLOAD_APK -> channels.createApkDownloadBuilder()
            Channel.UPDATE_AVAILABLE -> channels.createUpdateBuilder()
            Channel.PASSPHRASE_INVITATION -> channels.createPassphraseBuilder()
            Channel.PASSPHRASE_SERVICE -> channels.createSecureLockBuilder()
            Channel.RESTRICT_ENABLED -> channels.createRestrictModeBuilder()
        }
    }

    /**
     * The title falls back from the chat's name to the conference hub's name, then to the kind's
     * own title string.
     */
    private fun titleOf(channel: Channel, args: NotificationArguments): String =
        args.chat?.displayName
            ?: args.conference?.hub?.get_display_name()
            ?: context.getString(channel.titleRes)

    /**
     * A message preview wins. Otherwise a progress above 0 shows as a percentage (37 gives "37%"),
     * then comes the backup-sharing text, then a conference status line. Null leaves the content
     * text unset.
     */
    private fun textOf(channel: Channel, args: NotificationArguments): String? =
        args.message?.previewText
            ?: if (args.progress > 0) "${args.progress}%"
            else if (channel == Channel.BACKUP_SHARING) context.getString(R.string.backup_copy_creation)
            else if (args.conference != null) context.getString(when (args.status) {
                // START and UPDATE get their own lines, and any other conference status reads as
                // an invitation.
                CallState.START -> R.string.conferences_event_started
                CallState.UPDATE -> R.string.conferences_event_schedule_changes
                else -> R.string.conference_invitation
            }) else null

    /**
     * Opens the app's launcher screen, which routes to the chat named in the extras, or joins the
     * call of a conference ready to start.
     */
    private fun contentIntent(channel: Channel, args: NotificationArguments): PendingIntent? {
        // Without a launch intent for the package, the notification gets no content intent at all.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        intent.putExtra("NOTIFICATION_TYPE", channel)
        args.chat?.let { intent.putExtra("chat_local_id", it.localId) }
        args.message?.let { intent.putExtra("message_local_id", it.msgLocalId) }
        // These extras are written after the chat extra, so when both are set, the conference
        // hub's local id wins in chat_local_id.
        args.conference?.let {
            intent.putExtra("chat_local_id", it.hub.get_local_id())
            intent.putExtra("CHAT_IS_CONFERENCE", true)
            intent.putExtra("IS_CONFERENCE_READY_TO_START", args.isReadyToStart)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
        // request code, so reposting for a chat carries the newest message id.
        return PendingIntent.getActivity(
            context, notificationId(channel, args), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun buildNotification(channel: Channel, args: NotificationArguments? = null): Notification {
        // Null args become arguments built with a null chat, so the chat-bound builders fall back
        // and the id is the bare baseId.
        val arguments = args ?: NotificationArguments(chat = null)
        val builder = builderFor(channel, arguments)
            .setSmallIcon(R.drawable.ic_push_pin)
            .setColor(accentColor())
            .setContentTitle(titleOf(channel, arguments))
            .setAutoCancel(channel != Channel.TASK_WORKER && channel != Channel.PASSPHRASE_SERVICE)
        textOf(channel, arguments)?.let { builder.setContentText(it) }
        if (channel == Channel.TASK_WORKER || channel == Channel.BACKUP || channel == Channel.UPLOAD ||
            channel == Channel.CLOUD_BACKUP || channel == Channel.DOWNLOAD_APK) {
            // These kinds are ongoing and show a 0–100 bar. Progress 0 makes the bar
            // indeterminate, while 40 fills 40 of 100 and, without a message, also sets the text
            // "40%".
            builder.setOngoing(true).setProgress(100, arguments.progress, arguments.progress == 0)
        }
        contentIntent(channel, arguments)?.let { builder.setContentIntent(it) }
        addCallActions(builder, channel, arguments)
        return builder.build()
    }

    /**
     * A ringing call opens its screen and offers Answer and Decline, a conference Join and
     * Decline: the actions CallBroadcastReceiver handles for the hub id.
     */
    private fun addCallActions(builder: NotificationCompat.Builder, channel: Channel, args: NotificationArguments) {
        val call = args.call
        // The full-screen intent and the buttons appear only once the call's hub is ready, so
        // before that a CALL notification has neither.
        if (channel == Channel.CALL && call != null && call.hubReady) {
            val screen = Intent(context, CallActivity::class.java).putExtra("hub_id", call.hubId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.setFullScreenIntent(PendingIntent.getActivity(context, notificationId(channel, args), screen,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true)
            builder.addAction(0, context.getString(R.string.accept), callAction("com.silarc.android.utils.ACTION_START_CALL", call.hubId))
            builder.addAction(0, context.getString(R.string.call_action_decline), callAction("com.silarc.utils.ACTION_END_CALL", call.hubId))
        }
        val conference = args.conference
        if (channel == Channel.VIDEOCONFERENCE && conference != null) {
            // A conference is keyed by its hub's remote id and a call by call.hubId, and the
            // receiver reads either one from hub_id.
            val hubId = conference.hub.get_remote_id()
            builder.addAction(0, context.getString(R.string.conference_action_join), callAction("com.silarc.android.utils.ACTION_START_CONFERENCE", hubId))
            builder.addAction(0, context.getString(R.string.call_action_decline), callAction("com.silarc.android.utils.ACTION_DECLINE_CONFERENCE", hubId))
        }
    }

    private fun callAction(action: String, hubId: String): PendingIntent {
        val intent = Intent(action).setClass(context, CallBroadcastReceiver::class.java).putExtra("hub_id", hubId)
        // The request code hashes the action plus the hub id, so each action and hub pair gets its
        // own PendingIntent and one hub's buttons don't overwrite another's extras.
        return PendingIntent.getBroadcast(context, (action + hubId).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun postNotification(channel: Channel, args: NotificationArguments? = null) {
        try {
            // Any failure in building or posting is logged and swallowed, so callers never see it.
            notificationManager.notify(notificationId(channel, args), buildNotification(channel, args))
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    fun show(channel: Channel, args: NotificationArguments?) = postNotification(channel, args)

    fun showNotification(channel: Channel) = postNotification(channel, null)

    fun cancelNotification(channel: Channel, args: NotificationArguments?) {
        // This removes the notification only when the arguments give the same id as the post did,
        // that is, the same channel with the same chat or conference.
        notificationManager.cancel(notificationId(channel, args))
    }

    fun cancelNotificationDefault(channel: Channel) = cancelNotification(channel, null)

    fun clearNotifications() {
        // This removes all of this app's posted notifications, whatever their kind.
        notificationManager.cancelAll()
    }

    /**
     * The worker's foreground notification under the given id.
     */
    fun createNotificationHolder(id: Int, notification: Notification): ForegroundInfo =
        ForegroundInfo(id, notification)

    /**
     * Channels keep their sound and importance once made, so changed settings need new ones: the
     * channels of one owner (a chat, a color) go, or with global every channel the builders made;
     * they are made again on the next notification.
     */
    fun deleteNotificationChannels(args: NotificationArguments) {
        val identity = args.identity
        // With no identity, or a global request, every stale channel goes. Otherwise only the
        // channels whose id contains the owner's channelId are deleted.
        if (identity == null || args.global) {
            channels().deleteStaleChannels()
            return
        }
        notificationManager.notificationChannels
            .filter { it.id.contains(identity.channelId) }
            .forEach { notificationManager.deleteNotificationChannel(it.id) }
    }

    /**
     * Channels of an older layout are dropped once, when the stored version is behind.
     */
    fun migrateChannelsIfNeeded() {
        // Without the core's settings nothing happens, and the check runs again on the next call.
        val settings = settings() ?: return
        if (settings.notificationChannelsVersionValue >= CHANNELS_VERSION) return
        channels().deleteStaleChannels()
        channels().setupPermissionChannel()
        // The version is stored last, so if an earlier step throws, the migration runs again. A
        // stored 1 runs it once, and a stored 2 skips it.
        settings.setNotificationChannelsVersion(CHANNELS_VERSION)
    }

    companion object {
        private const val CHANNELS_VERSION = 2

        /**
         * Renaming the getter to instanceValue keeps it from clashing on the JVM with the
         * getInstance() function below.
         */
        @get:JvmName("instanceValue")
        val instance: AppNotificationManager by lazy { AppNotificationManager(App.getInstance()) }

        /**
         * Java callers may use either name, and both return the same lazily created instance.
         */
        @JvmStatic
        fun getInstance(): AppNotificationManager = instance

        @JvmStatic
        fun getInstanceHolder(): AppNotificationManager = instance

        @JvmStatic
        fun accentColor(): Int = ContextCompat.getColor(App.getInstance(), R.color.colorPrimary)
    }
}
