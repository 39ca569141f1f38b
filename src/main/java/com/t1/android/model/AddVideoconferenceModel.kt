/*
 * Keeps the details of a videoconference being set up and converts them to and from a Parcel.
 * writeToParcel and Creator.createFromParcel must stay in step: each collection goes in as its
 * size followed by its entries, enums go in as their constant names and booleans as 1 or 0, and
 * the creator reads them back in that same order. The constructor defaults apply only to models
 * built without those arguments, since the creator passes every value.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import app.conference.Lifetime
import app.conference.NotificationTime
import app.conference.Periodicity
import sa.beldelix.DateUtils
import java.util.Date

/**
 * Model that stores videoconference details while it is being created or edited.
 */
class AddVideoconferenceModel(
        var contactUserIds: HashSet<String> = HashSet(),
        var currentContactUserIds: HashSet<String> = HashSet(),
        var avatar: ByteArray? = null,
        var name: String = "",
        var description: String = "",
        var dateTime: Date = DateUtils.clearSeconds(Date(System.currentTimeMillis() + DEFAULT_START_TIME_DELAY)),
        var duration: Long = DEFAULT_DURATION,
        var periodicity: Periodicity = Periodicity.NONE,
        var lifetime: Lifetime = Lifetime.DAY,
        var notificationTime: NotificationTime = NotificationTime.IN_TIME,
        var selectedCalendars: LinkedHashMap<String, Long> = LinkedHashMap(),
        var isEdit: Boolean = false,
        var hubId: String? = null,
        var processed: Boolean = false
) : BaseModel(), Parcelable {

    /**
     * A HashSet has no fixed iteration order, which is harmless here because the reader rebuilds a
     * set. A null avatar is written as a null array, and createByteArray returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contactUserIds.size)
        for (contactUserId in contactUserIds) {
            parcel.writeString(contactUserId)
        }
        parcel.writeInt(currentContactUserIds.size)
        for (contactUserId in currentContactUserIds) {
            parcel.writeString(contactUserId)
        }
        parcel.writeByteArray(avatar)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeSerializable(dateTime)
        parcel.writeLong(duration)
        parcel.writeString(periodicity.name)
        parcel.writeString(lifetime.name)
        parcel.writeString(notificationTime.name)
        // LinkedHashMap keeps insertion order, so calendars added as A then B are written, and
        // rebuilt, as A then B.
        parcel.writeInt(selectedCalendars.size)
        for ((key, value) in selectedCalendars) {
            parcel.writeString(key)
            parcel.writeLong(value)
        }
        parcel.writeInt(if (isEdit) 1 else 0)
        parcel.writeString(hubId)
        parcel.writeInt(if (processed) 1 else 0)
    }

    class Creator : Parcelable.Creator<AddVideoconferenceModel> {

        /**
         * Kotlin evaluates these arguments left to right, so the reads follow the writes.
         * Reordering the constructor parameters or the writes without the other moves every later
         * read onto the wrong value.
         */
        override fun createFromParcel(parcel: Parcel): AddVideoconferenceModel = AddVideoconferenceModel(
                run {
                    // The stored count decides how many strings are read, so it must match what
                    // was written for this set. A null entry fails the !! check.
                    val size: Int = parcel.readInt()
                    val contactUserIds = HashSet<String>(size)
                    for (i in 0 until size) {
                        contactUserIds.add(parcel.readString()!!)
                    }
                    contactUserIds
                },
                run {
                    val size: Int = parcel.readInt()
                    val contactUserIds = HashSet<String>(size)
                    for (i in 0 until size) {
                        contactUserIds.add(parcel.readString()!!)
                    }
                    contactUserIds
                },
                parcel.createByteArray(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readLong(),
                Periodicity.valueOf(parcel.readString()!!),
                Lifetime.valueOf(parcel.readString()!!),
                NotificationTime.valueOf(parcel.readString()!!),
                run {
                    val size: Int = parcel.readInt()
                    val selectedCalendars = LinkedHashMap<String, Long>(size)
                    for (i in 0 until size) {
                        // The key is read before the long because an indexed assignment evaluates
                        // its index first, which matches the key-then-value writes.
                        selectedCalendars[parcel.readString()!!] = parcel.readLong()
                    }
                    selectedCalendars
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AddVideoconferenceModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * 3,600,000 ms, the default duration.
         */
        const val DEFAULT_DURATION = 1000L * 60L * 60L // 1 hour
        /**
         * 600,000 ms is added to the current time for the default dateTime. That default is
         * computed anew for each model built without a date and then passed through
         * DateUtils.clearSeconds.
         */
        const val DEFAULT_START_TIME_DELAY = 1000L * 60L * 10L // 10 minutes
        @JvmField
        val CREATOR: Parcelable.Creator<AddVideoconferenceModel> = Creator()
    }

}
