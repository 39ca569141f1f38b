/*
 * Holds a folder's id, name, deletion mark and fragment type, and makes it Parcelable.
 * writeToParcel writes the four fields in a fixed order, and Creator reads them back in that same
 * order, so the two must change together. The boolean travels as 1 or 0 and the enum as its name.
 */
package com.t1.android.model.folders

import android.os.Parcel
import android.os.Parcelable
import com.t1.android.model.BaseModel
import sa.sellerix.FragmentType

class FoldersModel(
    var folderId: Int = -1,
    var folderName: String? = "",
    var isMarkedDeleted: Boolean = false,
    var fragmentType: FragmentType = FragmentType.LIST_FOLDERS
) :
    BaseModel(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(folderId)
        out.writeString(folderName)
        out.writeInt(if (isMarkedDeleted) 1 else 0)
        out.writeString(fragmentType.name)
    }

    class Creator : Parcelable.Creator<FoldersModel> {
        override fun createFromParcel(parcel: Parcel): FoldersModel {
            return FoldersModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                FragmentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FoldersModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FoldersModel> = Creator()
    }
}
