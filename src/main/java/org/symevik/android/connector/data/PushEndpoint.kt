/*
 * Carries an endpoint url and an optional PublicKeySet across a Parcel. An int flag between them
 * tells the reader whether the nested key set follows.
 */
package org.symevik.android.connector.data

import android.os.Parcel
import android.os.Parcelable

class PushEndpoint(
    val url: String,
    val pubKeySet: PublicKeySet?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // 1 means the key set's two strings follow; 0 means nothing more is written for it.
        dest.writeInt(if (pubKeySet != null) 1 else 0)
        pubKeySet?.writeToParcel(dest, flags)
    }

    class PushEndpointCreator : Parcelable.Creator<PushEndpoint?> {
        override fun createFromParcel(source: Parcel): PushEndpoint? {
            val url = source.readString()
            val hasPubKeySet = source.readInt() == 1
            // The nested set is read before the url check, so the whole record is consumed even
            // when null is returned; a key set that reads as null leaves pubKeySet null.
            val pubKeySet = if (hasPubKeySet) PublicKeySet.CREATOR.createFromParcel(source) else null
            if (url == null) return null

            return PushEndpoint(url, pubKeySet)
        }

        override fun newArray(size: Int): Array<PushEndpoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PushEndpointCreator()
    }
}
