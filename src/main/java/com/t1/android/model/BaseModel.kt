/*
 * Base for the model classes. It keeps only the isRestored flag, parcels it as 1 or 0, and
 * rebuilds it from that int.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base data class
 */
open class BaseModel(
        // flag to warn that the model has been restored
        var isRestored: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRestored) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BaseModel> {
        override fun createFromParcel(parcel: Parcel): BaseModel {
            return BaseModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BaseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseModel> = Creator()
    }
}
