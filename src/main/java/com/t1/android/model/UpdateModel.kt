/*
 * Wraps one flag for showing an update bar and parcels it as a single int.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

class UpdateModel(var showUpdateBar: Boolean = false) : BaseModel(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showUpdateBar) 1 else 0)
    }

    class Creator : Parcelable.Creator<UpdateModel> {
        override fun createFromParcel(parcel: Parcel): UpdateModel {
            // Any nonzero int reads back as true, matching the 1 or 0 written above.
            return UpdateModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UpdateModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateModel> = Creator()
    }
}
