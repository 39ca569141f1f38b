/*
 * Holds the stage, avatar Uri, name and description of a group being created, and writes these
 * four values to a Parcel and reads them back in the same fixed order.
 */
package com.t1.android.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.t1.android.view.activity.hubs.create.AddGroupActivity.Stage

/**
 * Simple model class to keep new group's details during group creation workflow
 */
class AddGroupModel(
    var stage: Stage = Stage.SELECT_CONTACTS,
    var avatar: Uri? = null,
    var name: String = "",
    var description: String = ""
) : ContactsModel(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stage.name)
        parcel.writeParcelable(avatar, flags)
        parcel.writeString(name)
        parcel.writeString(description)
    }

    class Creator : Parcelable.Creator<AddGroupModel> {

        /**
         * Reads the values in the order writeToParcel wrote them. A stage name that matches no
         * Stage constant makes valueOf throw, and a null name or description fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): AddGroupModel = AddGroupModel(
            Stage.valueOf(parcel.readString()!!),
            parcel.readParcelable(AddGroupModel::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AddGroupModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddGroupModel> = Creator()
    }

}
