/*
 * Records one backup create or restore event: its time, device name, backup file path and action.
 * Lists of records are converted to and from JSON with Gson. The fields marked @Transient are
 * JVM-transient, which Gson skips by default, so they are null after parsing. Their getters
 * rebuild and cache them on first read: the Date from the stored seconds, the file name from the
 * path, and the existence check from the file system.
 */
package com.t1.android.logic.entity.backup

import com.google.gson.reflect.TypeToken
import com.t1.android.utils.log.LLog
import sa.beldelix.DateUtils
import sa.beldelix.GsonHolder
import java.io.File
import java.util.Date

class BackupHistory {
    private var mDateUnixTime: Long = 0

    @Transient
    private var mDate: Date? = null
    /**
     * Returns the cached Date, or converts mDateUnixTime and caches the result. The setter updates
     * both fields together, so the cache and the serialized value stay in step.
     */
    var date: Date
        get() = mDate?.let {
            return it
        } ?: DateUtils.dateFromSeconds(mDateUnixTime).also {
            mDate = it
        }!!
        set(date) {
            mDate = date
            mDateUnixTime = DateUtils.toUnixSeconds(date).toLong()
        }

    private var mDeviceMarketName: String = ""
    var deviceMarketName: String
        get() = mDeviceMarketName
        set(deviceMarketName) {
            mDeviceMarketName = deviceMarketName
        }

    private var mFilePath: String = ""

    @Transient
    private var mFileName: String? = null

    /**
     * An empty cached name is not trusted, so it is recomputed on every read. For example, a path
     * of "/a/b/x.bak" gives "x.bak".
     */
    val fileName: String
        get() = mFileName?.takeIf { it.isNotEmpty() }?.let {
            return it
        } ?: File(mFilePath).name.also {
            mFileName = it
        }


    @Transient
    private var mFileExist: Boolean? = null
    /**
     * The first result is cached on the object, so later creating or deleting the file is not seen
     * by this instance.
     */
    fun fileExist(): Boolean {
        return mFileExist?.let {
            return@fileExist it
        } ?: File(mFilePath).exists().also {
            mFileExist = it
        }
    }

    fun getFilePath() = mFilePath

    fun setFilePath(filePath: String) {
        mFilePath = filePath
    }

    fun getFileSize(): Long {
        // 0 when the path has no file name, and also when the file is missing.
        if (fileName.isEmpty()) return 0
        // Unlike fileExist, this checks the file again on every call.
        val file = File(mFilePath)
        if (file.exists()) {
            return file.length()
        }
        return 0
    }

    val isBackupCreate: Boolean
        get() = mAction == BACKUP_CREATE

    /**
     * It defaults to 0, which is neither constant, so isBackupCreate is false for both restore and
     * unset records.
     */
    private var mAction: Int = 0

    fun setAction(create: Boolean) {
        if (create) {
            mAction = BACKUP_CREATE
        } else {
            mAction = BACKUP_RESTORE
        }
    }

    class BackupHistoryDateComparatorDesc : Comparator<BackupHistory> {
        override fun compare(left: BackupHistory, right: BackupHistory): Int {
            // Comparing right to left reverses the natural order, so newer dates sort first.
            return right.date.compareTo(left.date)
        }
    }

    companion object {
        const val BACKUP_CREATE: Int = 1
        const val BACKUP_RESTORE: Int = 2

        @JvmField
        val COMPARATOR_DESC: BackupHistoryDateComparatorDesc =
            BackupHistoryDateComparatorDesc()

        @JvmStatic
        fun listFromGson(gson: String): ArrayList<BackupHistory> {
            try {
                val type = object : TypeToken<ArrayList<BackupHistory>?>() {}.type
                return GsonHolder.gson.fromJson<ArrayList<BackupHistory>>(gson, type)!!
            } catch (e: Exception) {
                LLog.e(e)
                return ArrayList<BackupHistory>()
            }
        }

        @JvmStatic
        fun listToGson(list: ArrayList<BackupHistory>): String {
            return GsonHolder.gson.toJson(list)
        }
    }
}
