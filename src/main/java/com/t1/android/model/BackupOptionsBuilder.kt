/*
 * Collects backup choices as mutable fields, turns them into the generated BackupOptions and
 * BackupPartsStruct through buildBackupOptions, and saves them to and restores them from a Parcel.
 * The fields can be changed freely before buildBackupOptions is called. The parcel methods write
 * and read the seven fields in one shared order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import com.app.core.generated.BackupOptions
import com.app.core.generated.BackupPartsStruct
import com.t1.android.logic.entity.backup.BackupDuration

/**
 * Model that is used to store backup options during backup creation workflow.
 */
class BackupOptionsBuilder(
        var backupChats: Boolean = false,
        var backupMessagesDuration: BackupDuration = BackupDuration.FULL,
        var backupFiles: Boolean = false,
        var backupFilesDuration: BackupDuration = BackupDuration.FULL,
        var backupSettings: Boolean = false,
        var passphrase: String? = null,
        var filename: String? = null
) : BaseModel(), Parcelable {

    /**
     * Returns [BackupOptions] object according to stored backup options parameters.
     */
    fun buildBackupOptions(): BackupOptions = BackupOptions().also { backupOptions ->
        backupOptions.set_filename(filename ?: "")
        // As with the filename above, a null passphrase is passed on as an empty string, so the
        // options never receive null for either.
        backupOptions.setPassword(passphrase ?: "")
        // Several parts share one flag. backupChats enables contacts/chats and also messages.
        // backupSettings enables folders, storage, security, message and notification settings and stickers.
        backupOptions.set_parts(BackupPartsStruct().also { parts ->
            parts.set_contacts_and_chats(backupChats)
            parts.set_messages(backupChats)
            // Both interval types are set from the durations even when the matching part flag is
            // false, so the FULL default is still sent while messages or files are off.
            parts.set_messages_interval_type(backupMessagesDuration.toBackupInterval())
            parts.set_files_interval_type(backupFilesDuration.toBackupInterval())
            parts.set_files(backupFiles)
            parts.set_folders(backupSettings)
            parts.set_storage_settings(backupSettings)
            parts.set_security_settings(backupSettings)
            parts.set_messages_settings(backupSettings)
            // Notification settings follow the settings flag like the other settings parts.
            parts.set_notification_settings(backupSettings)
            parts.set_stickers(backupSettings)
        })
    }

    /**
     * Uses the same order that createFromParcel reads: booleans as 1 or 0, durations as enum
     * names, then the two nullable strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (backupChats) 1 else 0)
        parcel.writeString(backupMessagesDuration.name)
        parcel.writeInt(if (backupFiles) 1 else 0)
        parcel.writeString(backupFilesDuration.name)
        parcel.writeInt(if (backupSettings) 1 else 0)
        parcel.writeString(passphrase)
        parcel.writeString(filename)
    }

    /**
     * A null passphrase or filename stays null here and becomes empty only in buildBackupOptions.
     * A duration name unknown to BackupDuration makes valueOf throw.
     */
    class Creator : Parcelable.Creator<BackupOptionsBuilder> {

        override fun createFromParcel(parcel: Parcel): BackupOptionsBuilder = BackupOptionsBuilder(
            parcel.readInt() != 0,
            BackupDuration.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            BackupDuration.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BackupOptionsBuilder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackupOptionsBuilder> = Creator()
    }

}
