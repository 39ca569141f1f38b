/*
 * Holds the directory currently chosen in the directory chooser as a nullable string and passes it
 * through a Parcel as one string, so a missing choice comes back as null.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to keep information about selected in directory chooser current directory
 */
class ChooserDirectoryModel(
        var current: String? = null
) : BaseModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(current)
    }

    class Creator : Parcelable.Creator<ChooserDirectoryModel> {
        override fun createFromParcel(parcel: Parcel): ChooserDirectoryModel {
            return ChooserDirectoryModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<ChooserDirectoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChooserDirectoryModel> = Creator()
    }

}
