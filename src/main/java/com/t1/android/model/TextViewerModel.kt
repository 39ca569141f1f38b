/*
 * Carries text for read-only display, with a title and remote chat and message ids, and parcels
 * them in declaration order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class TextViewerModel(var text: CharSequence = "",
                      var title: String = "", var chatRemoteId: String = "", var messageRemoteId: String = "") : BaseModel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(text, dest, flags)
        dest.writeString(title)
        dest.writeString(chatRemoteId)
        dest.writeString(messageRemoteId)
    }

    class Creator : Parcelable.Creator<TextViewerModel> {
        override fun createFromParcel(parcel: Parcel): TextViewerModel {
            // Arguments are evaluated left to right, so the reads follow the write order. A null
            // string in the parcel makes a cast throw.
            return TextViewerModel(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.readString() as String,
                    parcel.readString() as String, parcel.readString() as String)
        }

        override fun newArray(size: Int): Array<TextViewerModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextViewerModel> = Creator()
    }
}
