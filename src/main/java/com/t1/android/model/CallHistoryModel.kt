/*
 * Holds the call history screen's request string, which may be null, and carries it through a
 * Parcel as a single string, so a null request is restored as null.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to keep information about call history screen state
 */
class CallHistoryModel(
        var request: String? = null
) : BaseModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(request)
    }

    class Creator : Parcelable.Creator<CallHistoryModel> {
        override fun createFromParcel(parcel: Parcel): CallHistoryModel {
            return CallHistoryModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<CallHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallHistoryModel> = Creator()
    }
}
