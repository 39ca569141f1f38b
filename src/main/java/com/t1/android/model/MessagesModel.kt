/*
 * Parcels the index of the current search item, which defaults to -1 and is written and read back
 * as a single int.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

class MessagesModel(
        var currentSearchItem: Int = -1,
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt())

    /**
     * One int is the whole payload, so the constructor reads exactly one int back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentSearchItem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessagesModel> {
        override fun createFromParcel(parcel: Parcel): MessagesModel {
            return MessagesModel(parcel)
        }

        override fun newArray(size: Int): Array<MessagesModel?> {
            return arrayOfNulls(size)
        }
    }

}
