/*
 * Describes one app build that can be offered as an update. Its level marks it as critical (0) or
 * dangerous (2), and it defaults to UPDATE_LEVEL_CURRENT (3). writeToParcel and UpdateCreator must
 * keep the same field order. The nullable level travels as a presence int followed by the value.
 * fromInfo copies a generated UpdateInfo, and createCurrent describes the running build from
 * AppConfig.
 */
package com.t1.android.logic.entity.data

import android.os.Parcel
import android.os.Parcelable
import com.app.core.generated.UpdateInfo
import com.t1.android.utils.log.LLog
import sa.beldelix.AppConfig
import java.util.Calendar

class Update(
    val link: String? = null,
    val version: String? = null,
    var buildNumber: Int = 0,
    var suffix: String? = null,
    val platform: String? = null,
    val date: String?,
    val description: String? = null,
    val md5hash: String? = null,
    val arch: String? = null,
    val level: Int? = UPDATE_LEVEL_CURRENT
) : Parcelable {
    /**
     * A null level matches neither critical nor dangerous.
     */
    val isCritical: Boolean
        get() = level == UPDATE_LEVEL_CRITICAL

    val isDangerous: Boolean
        get() = level == UPDATE_LEVEL_DANGEROUS

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(link)
        out.writeString(version)
        out.writeInt(buildNumber)
        out.writeString(suffix)
        out.writeString(platform)
        out.writeString(date)
        out.writeString(description)
        out.writeString(md5hash)
        out.writeString(arch)
        // presence flag followed by the value
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level)
        }
    }

    class UpdateCreator : Parcelable.Creator<Update> {
        override fun createFromParcel(source: Parcel): Update {
            // Arguments are read in write order, so the positional parameters line up with the
            // fields. The last one reads the flag, then reads a second int only when the flag is
            // non-zero.
            return Update(
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Update?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        const val UPDATE_LEVEL_CURRENT = 3
        private const val UPDATE_LEVEL_CRITICAL = 0
        private const val UPDATE_LEVEL_DANGEROUS = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Update> = UpdateCreator()
        fun fromInfo(info: UpdateInfo?): Update? {
            if (info == null) {
                return null
            }
            var buildNumber = 0
            try {
                // If reading build_number throws, the error is logged and the build number stays 0
                // rather than the whole conversion failing.
                buildNumber = info.build_number
            } catch (e: Exception) {
                LLog.e(e)
            }
            return Update(info.link, info.version, buildNumber, info.suffix,
                    info.platform, info.date, info.description, info._md5, info._arch, info.level)
        }

        fun createCurrent(): Update {
            // Dated with the current time as a string, with an empty description and level left at
            // UPDATE_LEVEL_CURRENT.
            return Update(null, AppConfig.versionName, AppConfig.versionCode, null, null, Calendar.getInstance().time.toString(), "")
        }
    }
}
