/*
 * Hands out NotificationCompat.Builder instances, each tied to a notification channel that is
 * first looked up in NotificationManager and created only when the lookup returns null. Most
 * channel ids come from PreferenceStore.getOrCreateNamedValue, which is called with false for the
 * lookup and, only on a miss, with true for the id to create. When settingsManager is null, the
 * fallback "NO_CORE_CHANNEL_ID" is used. Channel creation is mostly delegated to
 * NotificationChannels2. The call, GSM, video conference and wear channels are configured directly
 * here. deleteStaleChannels removes channels that the builder methods then recreate on their next
 * call.
 */
package sa.belrivio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.silarc.android.R
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import common.settings.ChannelSettings
import common.settings.PreferenceStore

class NotificationChannels(
    private val context: Context,
    private val settingsManager: PreferenceStore?,
    private val notificationManager: NotificationManager,
) {
    /**
     * The channel factory shares this class's context, settings and manager, so channels it
     * creates land in the same NotificationManager that the lookups here query.
     */
    private val channelFactory = NotificationChannels2(context, settingsManager, notificationManager)

    /**
     * Creates the channel directly without looking it up first, unlike the builder methods below.
     */
    fun setupPermissionChannel() {
        channelFactory.createSilentChannel(
            id = "notification_permission_channel_id",
            name = context.getString(R.string.notification_permission_chanel_name)
        )
    }

    /**
     * Deletes every channel whose id is not one of the kept ones, including channels this class
     * itself creates, such as "SECURE_LOCK_CHANNEL_ID_". The prefix match is case-sensitive
     * (ignoreCase is false). For example, "BACKUPS_CHANNEL_ID_x" is kept and "backups_channel_id"
     * is deleted. A deleted channel is created again the next time its builder method finds no
     * channel under its id.
     */
    fun deleteStaleChannels() {
        notificationManager.notificationChannels.forEach {
            // The backups channel is matched by the prefix of its key, while the other two kept ids
            // are compared as fixed strings.
            if ("secure_channel_id" != it.id && !it.id.startsWith(
                    "BACKUPS_CHANNEL_ID",
                    false
                ) && "RESTRICT_CHANNEL_ID" != it.id
            )
                notificationManager.deleteNotificationChannel(it.id)
        }
    }

    /**
     * Picks the chat's channel for reply notifications. Chats whose settings count as default use
     * the factory's per-chat channel; other chats look up an id from getChannelForChatInfo. On a
     * miss, a high-importance channel is created carrying the chat's settings. The "GROUP_ANSWERS"
     * group bundles these notifications together.
     */
    fun createAnswersBuilder(chat: HubConversation): NotificationCompat.Builder {
        var channel: NotificationChannel? = null
        val chatSettings = settingsManager?.getChannelFor(chat)

        // Comparing with true sends a null settingsManager to the else branch, where the id falls
        // back to "NO_CORE_CHANNEL_ID".
        if (settingsManager?.isDefaultChannel(chatSettings) == true) {
            channel = channelFactory.getChannelForChat(chat)
        } else {
            val channelId = settingsManager?.getChannelForChatInfo(chat.getPeer(), false) ?: "NO_CORE_CHANNEL_ID"
            channel = notificationManager.getNotificationChannel(channelId)
        }
        // This is reached both when the chat-info id has no channel and when getChannelForChat
        // returns null.
        if (channel == null) {
            val channelId = settingsManager?.getChannelForChatInfo(chat.getPeer(), true) ?: "NO_CORE_CHANNEL_ID"
            channel = channelFactory.createChannel(
                id = channelId,
                name = context.getString(R.string.notification_answer_chanel_name),
                settings = chatSettings,
                importance = NotificationManager.IMPORTANCE_HIGH,
            )
        }
        // The group is set only here, in createMqttBuilder and in createPassphraseBuilder; the
        // other builders leave it unset.
        return NotificationCompat.Builder(context, channel.id)
            .setGroup("GROUP_ANSWERS")
    }

    /**
     * Low-importance channel for backups, created with the default peer settings.
     * deleteStaleChannels keeps its id only if that id starts with "BACKUPS_CHANNEL_ID".
     */
    fun createBackupsBuilder(): NotificationCompat.Builder {
        val id = settingsManager?.getOrCreateNamedValue("BACKUPS_CHANNEL_ID", false)
            ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = channelFactory.createChannel(
                id = settingsManager?.getOrCreateNamedValue("BACKUPS_CHANNEL_ID", true)
                    ?: "NO_CORE_CHANNEL_ID",
                name = context.getString(R.string.notification_backups_chanel_name),
                settings = settingsManager?.defaultPeerSource,
                importance = NotificationManager.IMPORTANCE_LOW
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * isSilent picks between two base keys. Silent calls get a low-importance channel named for
     * the current call; non-silent calls get a high-importance channel named for second calls.
     */
    fun createCallBuilder(isSilent: Boolean): NotificationCompat.Builder {
        val channelId = if (isSilent)
            "low_importance_call_channel_v2_id"
        else
            "high_importance_call_channel_v3_id"

        // Unlike the other builders, this lookup has no "NO_CORE_CHANNEL_ID" fallback.
        var channel = notificationManager.getNotificationChannel(
            settingsManager?.getOrCreateNamedValue(channelId, false)
        )

        if (channel == null) {
            val id = settingsManager?.getOrCreateNamedValue(channelId, true) ?: "NO_CORE_CHANNEL_ID"
            val name =
                context.getString(if (isSilent) R.string.notification_current_call_channel_name else R.string.notification_second_calls_channel_name)
            val importance = if (isSilent)
                NotificationManager.IMPORTANCE_LOW
            else
                NotificationManager.IMPORTANCE_HIGH
            // Both call channels are public on the lock screen and have no lights, vibration or
            // badge.
            channel = NotificationChannel(id, name, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // A null sound URI makes the channel silent, while the factory's audio attributes
                // are still attached.
                setSound(null, channelFactory.audioAttributes())
                enableLights(false)
                enableVibration(false)
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
        // This builder is created on the application context; the other builders use the context
        // passed in.
        return NotificationCompat.Builder(context.applicationContext, channel.id)
    }

    /**
     * Low-importance channel for APK downloads, same lookup-then-create pattern as the backups
     * channel.
     */
    fun createApkDownloadBuilder(): NotificationCompat.Builder {
        val id = settingsManager?.getOrCreateNamedValue("apk_download_channel_id", false)
            ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = channelFactory.createChannel(
                id = settingsManager?.getOrCreateNamedValue("apk_download_channel_id", true)
                    ?: "NO_CORE_CHANNEL_ID",
                name = context.getString(R.string.apk_download_chanel_name),
                settings = settingsManager?.defaultPeerSource,
                importance = NotificationManager.IMPORTANCE_LOW
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * High-importance channel for GSM calls. It is private on the lock screen and uses the default
     * notification sound, lights and the short vibration pattern.
     */
    fun createGsmCallBuilder(): NotificationCompat.Builder {
        var channel = notificationManager.getNotificationChannel(
            settingsManager?.getOrCreateNamedValue("GSM_CALL_CHANNEL_ID", false)
                ?: "NO_CORE_CHANNEL_ID"
        )

        if (channel == null) {
            // Settings such as sound and vibration are applied only when the channel is first
            // created. Once the channel exists, Android keeps its settings, and later calls simply
            // return the existing channel.
            channel = NotificationChannel(
                settingsManager?.getOrCreateNamedValue("GSM_CALL_CHANNEL_ID", true)
                    ?: "NO_CORE_CHANNEL_ID",
                context.getString(R.string.notification_gsm_calls_chanel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    channelFactory.audioAttributes()
                )
                enableLights(true)
                enableVibration(true)
                vibrationPattern = VibrationPatterns.SHORT_PATTERN
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Uses a fixed id not taken from settings and creates it as an alert channel through the
     * factory. Because this id is not kept by deleteStaleChannels, it is deleted there and
     * recreated here on the next call.
     */
    fun createSecureLockBuilder(): NotificationCompat.Builder {
        var notificationChannel =
            notificationManager.getNotificationChannel("SECURE_LOCK_CHANNEL_ID_")
        if (notificationChannel == null) {
            val channelName = context.getString(R.string.notification_secure_service)
            notificationChannel =
                channelFactory.createAlertChannel("SECURE_LOCK_CHANNEL_ID_", channelName)
        }
        return NotificationCompat.Builder(context, notificationChannel.id)
    }

    /**
     * Same flow as createAnswersBuilder, but non-default ids come from getNotificationChannelFor
     * with the message, which may be null. The created channel is named for mentions, and no group
     * is set.
     */
    fun createMentionsBuilder(
        chat: HubConversation,
        message: MessageItem?
    ): NotificationCompat.Builder {
        var channel: NotificationChannel? = null
        val chatSettings = settingsManager?.getChannelFor(chat)

        if (settingsManager?.isDefaultChannel(chatSettings) == true) {
            channel = channelFactory.getChannelForChat(chat)
        } else {
            val channelId =
                settingsManager?.getNotificationChannelFor(chat, message, false) ?: "NO_CORE_CHANNEL_ID"
            channel = notificationManager.getNotificationChannel(channelId)
        }
        if (channel == null) {
            val channelId =
                settingsManager?.getNotificationChannelFor(chat, message, true) ?: "NO_CORE_CHANNEL_ID"
            channel = channelFactory.createChannel(
                id = channelId,
                name = context.getString(R.string.notification_mentions_chanel_name),
                settings = chatSettings,
                importance = NotificationManager.IMPORTANCE_HIGH,
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Only when isCollapsed is true and a message is present does the chat get its own channel:
     * the per-chat channel for default settings, otherwise a per-message channel named for
     * messages. Every other case shares one low-importance channel.
     */
    fun createMessageBuilder(
        settings: ChannelSettings,
        chat: HubConversation,
        message: MessageItem?,
        isCollapsed: Boolean
    ): NotificationCompat.Builder {
        val channel = if (isCollapsed && message != null) {
            if (settingsManager?.isDefaultChannel(settings) == true) {
                channelFactory.getChannelForChat(chat)
            } else {
                channelFactory.getChannelForMessage(
                    chatName = context.getString(R.string.notification_message_chanel_name),
                    chat = chat,
                    message = message,
                    settings = settings
                )
            }
        } else {
            // The shared channel is created only on a lookup miss, so its visibility is fixed by
            // whichever chat triggers the creation. For example, if a conference chat comes first,
            // the channel is created public, and later one-to-one chats reuse that public channel.
            notificationManager.getNotificationChannel("notification_low_importance_channel_v2_id")
                ?: channelFactory.createSilentChannel(
                    id = "notification_low_importance_channel_v2_id",
                    name = context.getString(R.string.notification_message_collapsed_channel_name),
                    visibility = if (!chat.isConference()) NotificationCompat.VISIBILITY_PRIVATE else NotificationCompat.VISIBILITY_PUBLIC
                )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Settings are resolved from both the chat and the message. Default settings reuse the
     * per-chat channel; other settings get a per-message channel named for missed calls. Unlike
     * the other chat builders, there is no separate lookup-then-create step here.
     */
    fun createMissedCallBuilder(
        chat: HubConversation,
        message: MessageItem?
    ): NotificationCompat.Builder {
        val chatSettings = settingsManager?.getChannelForMessage(chat, message)
        val channel = if (settingsManager?.isDefaultChannel(chatSettings) == true) {
            channelFactory.getChannelForChat(chat)
        } else {
            channelFactory.getChannelForMessage(
                chatName = context.getString(R.string.notification_missed_calls_channel_name),
                chat = chat,
                message = message,
                settings = chatSettings
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Silent channel for the MQTT service, grouped under "GROUP_MQTT".
     */
    fun createMqttBuilder(): NotificationCompat.Builder {
        val id = settingsManager?.getOrCreateNamedValue("MQTT_CHANNEL_ID", false)
            ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = channelFactory.createSilentChannel(
                id = settingsManager?.getOrCreateNamedValue("MQTT_CHANNEL_ID", true)
                    ?: "NO_CORE_CHANNEL_ID",
                name = context.getString(R.string.mqtt_service)
            )
        }
        return NotificationCompat.Builder(context, channel.id)
            .setGroup("GROUP_MQTT")
    }

    /**
     * The fixed id "secure_channel_id" is one of the ids that deleteStaleChannels keeps. This
     * channel uses the same display name string as the secure lock channel.
     */
    fun createPassphraseBuilder(): NotificationCompat.Builder {
        var channel =
            notificationManager.getNotificationChannel("secure_channel_id")

        if (channel == null) {
            channel = channelFactory.createSilentChannel(
                id = "secure_channel_id",
                name = context.getString(R.string.notification_secure_service)
            )
        }
        return NotificationCompat.Builder(context, channel.id)
            .setGroup("GROUP_PASSPHRASE")
    }

    /**
     * Silent channel under a fixed id that deleteStaleChannels keeps.
     */
    fun createRestrictModeBuilder(): NotificationCompat.Builder {
        var channel = notificationManager.getNotificationChannel("RESTRICT_CHANNEL_ID")
        if (channel == null) {
            channel = channelFactory.createSilentChannel(
                id = "RESTRICT_CHANNEL_ID",
                name = context.getString(R.string.notification_restrict_mode_enable)
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Low-importance channel for the task worker, created with the default peer settings.
     */
    fun createTaskWorkerBuilder(): NotificationCompat.Builder {
        val id = settingsManager?.getOrCreateNamedValue("TASK_WORKER_CHANNEL_ID", false)
            ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = channelFactory.createChannel(
                id = settingsManager?.getOrCreateNamedValue("TASK_WORKER_CHANNEL_ID", true)
                    ?: "NO_CORE_CHANNEL_ID",
                name = context.getString(R.string.notification_task_chanel_name),
                settings = settingsManager?.defaultPeerSource,
                importance = NotificationManager.IMPORTANCE_LOW
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Low-importance channel for update notifications, created with the default peer settings.
     */
    fun createUpdateBuilder(): NotificationCompat.Builder {
        val id = settingsManager?.getOrCreateNamedValue("update_channel_id", false)
            ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = channelFactory.createChannel(
                id = settingsManager?.getOrCreateNamedValue("update_channel_id", true)
                    ?: "NO_CORE_CHANNEL_ID",
                name = context.getString(R.string.notification_update_chanel_name),
                settings = settingsManager?.defaultPeerSource,
                importance = NotificationManager.IMPORTANCE_LOW
            )
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Default-importance channel for video conferences. It is private on the lock screen and uses
     * the default notification sound and the double vibration pattern, with lights off.
     */
    fun createVideoConferenceBuilder(): NotificationCompat.Builder {
        var channel = notificationManager.getNotificationChannel(
            settingsManager?.getOrCreateNamedValue("videoconference_channel_id", false)
                ?: "NO_CORE_CHANNEL_ID"
        )

        if (channel == null) {
            channel = NotificationChannel(
                settingsManager?.getOrCreateNamedValue("videoconference_channel_id", true)
                    ?: "NO_CORE_CHANNEL_ID",
                context.getString(R.string.notification_videoconferences_chanel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    channelFactory.audioAttributes()
                )
                enableLights(false)
                enableVibration(true)
                setShowBadge(false)
                vibrationPattern = VibrationPatterns.DOUBLE_PATTERN
            }
            notificationManager.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    /**
     * Default-importance channel for calls shown on wearables. It has no sound (both the sound URI
     * and the audio attributes are null) but uses lights and the long vibration pattern.
     */
    fun createWearCallBuilder(): NotificationCompat.Builder {
        var channel = notificationManager.getNotificationChannel(
            settingsManager?.getOrCreateNamedValue("call_wear_channel_id", false)
                ?: "NO_CORE_CHANNEL_ID"
        )
        if (channel == null) {
            channel = NotificationChannel(
                settingsManager?.getOrCreateNamedValue("call_wear_channel_id", true)
                    ?: "NO_CORE_CHANNEL_ID",
                context.getString(R.string.notification_wear_calls_chanel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                setSound(null, null)
                enableLights(true)
                enableVibration(true)
                setShowBadge(false)
                vibrationPattern = VibrationPatterns.LONG_PATTERN
            }
            notificationManager.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, channel.id)
    }

    companion object {

    }
}
