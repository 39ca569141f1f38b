/*
 * Carries the edit state of a delayed message (chat id, scheduled time, styled text, link and
 * three change flags) across a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order. The text goes through TextUtils so its spans survive, and spannedText exposes it as
 * an immutable SpannedString.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.TextUtils
import java.util.Date

class DelayedMessageEditModel(
        var chatId: Int = 0,
        var messageTime: Date? = null,
        var text: CharSequence? = null,
        var link: String? = null,
        var isAttachmentRemoved: Boolean = false,
        var isQuoteRemoved: Boolean = false,
        var isHasChanges: Boolean = false
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readSerializable() as Date?,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatId)
        parcel.writeSerializable(messageTime)
        // This must stay at the same position as the CHAR_SEQUENCE_CREATOR read in the
        // constructor, or every later field is misread.
        TextUtils.writeToParcel(text, parcel, flags)
        parcel.writeString(link)
        parcel.writeInt(if (isAttachmentRemoved) 1 else 0)
        parcel.writeInt(if (isQuoteRemoved) 1 else 0)
        parcel.writeInt(if (isHasChanges) 1 else 0)
    }

    /**
     * This is recomputed from text on each access, so later edits to text show up on the next
     * read.
     */
    val spannedText: SpannedString
        get() {
            return SpannedString.valueOf(text)
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelayedMessageEditModel> {
        override fun createFromParcel(parcel: Parcel): DelayedMessageEditModel {
            return DelayedMessageEditModel(parcel)
        }

        override fun newArray(size: Int): Array<DelayedMessageEditModel?> {
            return arrayOfNulls(size)
        }
    }

}
