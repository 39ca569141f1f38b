/*
 * Holds lock-screen security settings (a lock reason and two PIN entries) and passes them through
 * a Parcel. The reason is written as a presence flag plus its enum name. Both PIN values go
 * through Java serialization, so the round trip relies on LockPinData being Serializable and on
 * read order matching write order.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import com.t1.android.view.activity.lock.LockView.LockPinData
import com.t1.android.view.activity.lock.LockView.LockReason

class SecuritySettingsModel(
        var reason: LockReason? = null,
        var pin: LockPinData? = null,
        var confirmPin: LockPinData? = null
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { exists ->
                when (exists) {
                    0 -> null;
                    else -> LockReason.valueOf(parcel.readString()!!)
                }
            },
            parcel.readSerializable() as LockPinData?,
            parcel.readSerializable() as LockPinData?)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            when (reason) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    parcel.writeString(reason?.name)
                }
            }
        }
        // pin must be written before confirmPin because the constructor reads the two serialized
        // values in that order.
        parcel.writeSerializable(pin)
        parcel.writeSerializable(confirmPin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecuritySettingsModel> {
        override fun createFromParcel(parcel: Parcel): SecuritySettingsModel {
            return SecuritySettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<SecuritySettingsModel?> {
            return arrayOfNulls(size)
        }
    }

}
