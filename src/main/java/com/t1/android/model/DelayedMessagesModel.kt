/*
 * Parcels a single nullable request string, which CREATOR reads back through the Parcel
 * constructor.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

class DelayedMessagesModel(
        var request: String? = null
) : BaseModel(), Parcelable {
    /**
     * The string is read without a null check, so a null request written by writeToParcel comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(request)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelayedMessagesModel> {
        override fun createFromParcel(parcel: Parcel): DelayedMessagesModel {
            return DelayedMessagesModel(parcel)
        }

        override fun newArray(size: Int): Array<DelayedMessagesModel?> {
            return arrayOfNulls(size)
        }
    }

}
