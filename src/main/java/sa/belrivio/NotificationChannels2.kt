/*
 * Builds and looks up Android notification channels: alert and silent channels with fixed
 * behaviour, and configurable channels whose lights, vibration and sound come from a
 * ChannelSettings. The lookup methods ask the PreferenceStore for a channel id and return the
 * existing platform channel for it. Only when none exists do they create one through
 * createChannel, which registers it with the NotificationManager before returning it. When the
 * store is absent, ids fall back to the literal NO_CORE_CHANNEL_ID.
 */
package sa.belrivio

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.silarc.android.R
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import common.settings.ChannelSettings
import common.settings.PreferenceStore

/**
 * Helper class for managing notification channels
 */
class NotificationChannels2(private val context: Context, private val settingsManager: PreferenceStore?,
                            private val notificationManager: NotificationManager) {

    /*
   * Audio attributes shared by all channels
   */
    fun audioAttributes(): AudioAttributes {
        // Each create method passes a new instance of these attributes to setSound, including when
        // the sound itself is null.
        return AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
    }

    /**
     * High-importance channel with private lockscreen visibility, vibration, a badge and the
     * device default notification sound, but no lights.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createAlertChannel(id: String, name: String): NotificationChannel {
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.enableLights(false)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes())
        notificationManager.createNotificationChannel(channel)
        return channel
    }

    /**
     * Low-importance channel with no lights, vibration or sound; visibility defaults to public and
     * the badge to off.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createSilentChannel(id: String, name: String,
                            visibility: Int = NotificationCompat.VISIBILITY_PUBLIC,
                            showBadge: Boolean = false): NotificationChannel {
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
        channel.lockscreenVisibility = visibility
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setShowBadge(showBadge)
        channel.setSound(null, audioAttributes())
        notificationManager.createNotificationChannel(channel)
        return channel
    }

    /**
     * Importance, visibility and badge come from the parameters, while lights, vibration and sound
     * come from settings; a null settings gives lights off and no sound.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String, settings: ChannelSettings?,
                      importance: Int = NotificationManager.IMPORTANCE_HIGH,
                      visibility: Int = NotificationCompat.VISIBILITY_PUBLIC,
                      showBadge: Boolean = false): NotificationChannel {
        val channel = NotificationChannel(id, name, importance)
        channel.lockscreenVisibility = visibility
        if (settings != null && settings.isLightEnabled) {
            channel.enableLights(true)
            channel.lightColor = AppNotificationManager.accentColor()
        } else {
            channel.enableLights(false)
        }
        channel.setShowBadge(showBadge)
        channel.enableVibration(true)
        val vibration = settings?.vibrationType() ?: VibrationPatterns.SHORT_PATTERN
        val pattern: LongArray?
        if (vibration == "off") {
            channel.enableVibration(false)
            pattern = null // No vibration
        } else if (vibration == "short") {
            pattern = VibrationPatterns.DOUBLE_PATTERN
        } else if (vibration == "long") {
            pattern = VibrationPatterns.LONG_PATTERN
        } else {
            pattern = VibrationPatterns.SHORT_PATTERN
        }
        channel.vibrationPattern = pattern

        val soundUri = settings?.soundUri() ?: ""

        val audioAttr = audioAttributes()
        // An empty URI, which is also the result when settings is null, or the store's off value
        // gives a silent channel.
        if (soundUri.isNotEmpty() && soundUri != PreferenceStore.offValue) {
            channel.setSound(Uri.parse(soundUri), audioAttr)
        } else {
            channel.setSound(null, audioAttr)
        }

        // Registering an id that already exists keeps the user's importance, sound and vibration
        // on Android, so these values apply only when an id is first registered.
        notificationManager.createNotificationChannel(channel)
        return channel
    }

    /**
     * name is a string resource id, resolved only when a channel must be created. The lookup uses
     * the store's value for channelId with false; if no channel exists under it, the store is
     * asked again with true, and that id is used to create the channel with the store's default
     * peer settings.
     */
    fun getOrCreateChannel(channelId: String, name: Int, showBadge: Boolean): NotificationChannel {
        val channelIdValue = settingsManager?.getOrCreateNamedValue(channelId, false) ?: "NO_CORE_CHANNEL_ID"

        var channel = notificationManager.getNotificationChannel(channelIdValue)
        if (channel == null) {
            val channelIdValue = settingsManager?.getOrCreateNamedValue(channelId, true) ?: "NO_CORE_CHANNEL_ID"
            channel = createChannel(
                channelIdValue,
                context.getString(name),
                settings = settingsManager?.getDefaultPeerSource(),
                showBadge = showBadge
            )
        }

        return channel
    }

    /**
     * A null chat, like any non-conference chat, gets the message channel.
     */
    fun getChannelForChat(chat: HubConversation?): NotificationChannel {
        if (chat?.isConference() == true) {
            return getConferenceChannel()
        }
        return getMessageChannel()
    }

    /**
     * Conference messages share one channel without a badge, while ordinary messages share one
     * with a badge.
     */
    fun getConferenceChannel(): NotificationChannel = getOrCreateChannel("messages_conferences_channelV2_id",
                                                                            R.string.notification_videoconference_messages_chanel_name,
                                                                            showBadge = false)
    fun getMessageChannel(): NotificationChannel = getOrCreateChannel(
        "messages_channel_id",
        R.string.notification_message_chanel_name, showBadge = true
    )

    /**
     * Same two-step lookup as getOrCreateChannel, but ids come from getNotificationChannelFor with
     * this chat and message, and a new channel is named chatName and takes the caller's settings.
     */
    fun getChannelForMessage(
        chatName: String,
        chat: HubConversation,
        message: MessageItem?,
        settings: ChannelSettings?
    ): NotificationChannel {
        val id = settingsManager?.getNotificationChannelFor(chat, message, false) ?: "NO_CORE_CHANNEL_ID"
        var channel = notificationManager.getNotificationChannel(id)
        if (channel == null) {
            channel = createChannel(
                settingsManager?.getNotificationChannelFor(chat, message, true) ?: "NO_CORE_CHANNEL_ID",
                chatName,
                settings,
                showBadge = true
            )
        }
        return channel
    }
}
