/*
 * Lists the kinds of notification. Each kind has a base id, to which AppNotificationManager adds a
 * chat's or conference hub's local id, and a string resource used as the title when there is no
 * chat or hub name. Chat and call kinds are spaced a thousand apart. Backup, task, update and
 * service kinds use small fixed ids, and several kinds share a title string.
 */
package sa.belrivio

import com.silarc.android.R

/**
 * What a notification is about; each kind has its own notification id range and the title its
 * channel shows.
 */
enum class Channel(val baseId: Int, val titleRes: Int) {
    MESSAGE(1000, R.string.notification_message_chanel_name),
    ANSWER(2000, R.string.notification_answer_chanel_name),
    MENTION(3000, R.string.notification_mentions_chanel_name),
    CALL(4000, R.string.notification_current_call_channel_name),
    MISSED_CALL(5000, R.string.notification_missed_calls_channel_name),
    GSM_CALL(6000, R.string.notification_gsm_calls_chanel_name),
    VIDEOCONFERENCE(7000, R.string.notification_videoconferences_chanel_name),
    VIDEOCONFERENCE_STATUS(8000, R.string.notification_videoconference_messages_chanel_name),
    /**
     * The three backup kinds share one title but keep distinct ids (9, 10 and 15), so they can be
     * shown and cancelled separately.
     */
    BACKUP(9, R.string.notification_backups_chanel_name),
    BACKUP_SHARING(10, R.string.notification_backups_chanel_name),
    CLOUD_BACKUP(15, R.string.notification_backups_chanel_name),
    TASK_WORKER(11, R.string.notification_task_chanel_name),
    UPLOAD(13, R.string.notification_task_chanel_name),
    DOWNLOAD_APK(16, R.string.apk_download_chanel_name),
    UPDATE_AVAILABLE(17, R.string.notification_update_chanel_name),
    PASSPHRASE_INVITATION(18, R.string.passphrase_activity_title_core_error),
    PASSPHRASE_SERVICE(12331, R.string.app_name),
    RESTRICT_ENABLED(19, R.string.notification_restrict_mode_enable)
}
