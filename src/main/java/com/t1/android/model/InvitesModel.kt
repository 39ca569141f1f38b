/*
 * Stores an invite request string and an optional invite status, and writes both to a Parcel for
 * restore through CREATOR. The status is encoded as a presence flag followed by its enum name, and
 * the Parcel constructor decodes it in that order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import sa.priritec.InviteItem

class InvitesModel(
        var request: String = "",
        var status: InviteItem.InviteStatus? = null
) : BaseModel(), Parcelable {
    /**
     * The request is asserted non-null on read, which holds because the non-null property is
     * always written. A 0 flag yields a null status without reading a name.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt().let { exists ->
        when (exists) {
            0 -> null;
            else -> InviteItem.InviteStatus.valueOf(parcel.readString()!!)
        }
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(request)
        parcel.let {
            when (status) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    parcel.writeString(status?.name)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvitesModel> {
        override fun createFromParcel(parcel: Parcel): InvitesModel {
            return InvitesModel(parcel)
        }

        override fun newArray(size: Int): Array<InvitesModel?> {
            return arrayOfNulls(size)
        }
    }

}
