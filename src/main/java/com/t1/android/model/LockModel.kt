/*
 * Keeps the remaining lock-timer milliseconds and a was-blocked flag so lock state can pass
 * through a Parcel. The constructor reads the long and then the int flag, in write order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

class LockModel(
        var millisUntilFinishedLockTimer: Long = 0,
        var isWasBlocked: Boolean = false
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(millisUntilFinishedLockTimer)
        // The boolean is stored as 1 or 0 because the constructor decodes it with != 0.
        parcel.writeInt(if (isWasBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockModel> {
        override fun createFromParcel(parcel: Parcel): LockModel {
            return LockModel(parcel)
        }

        override fun newArray(size: Int): Array<LockModel?> {
            return arrayOfNulls(size)
        }
    }

}
