/*
 * Records whether the splash screen has already checked permissions, and parcels that single flag
 * as an int.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

class SplashModel(
        var isAlreadyCheckPermissions: Boolean = false
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and the Parcel constructor treats any nonzero int as
        // true.
        parcel.writeInt(if (isAlreadyCheckPermissions) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SplashModel> {
        override fun createFromParcel(parcel: Parcel): SplashModel {
            return SplashModel(parcel)
        }

        override fun newArray(size: Int): Array<SplashModel?> {
            return arrayOfNulls(size)
        }
    }

}
