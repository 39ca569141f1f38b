/*
 * Carries a public key string and an auth string across a Parcel as two strings written and read
 * in the same order. Reading gives null instead of a set when either string is missing.
 */
package org.symevik.android.connector.data

import android.os.Parcel
import android.os.Parcelable

class PublicKeySet(
    val pubKey: String,
    val auth: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pubKey)
        dest.writeString(auth)
    }

    class PublicKeySetCreator : Parcelable.Creator<PublicKeySet?> {
        override fun createFromParcel(source: Parcel): PublicKeySet? {
            val pubKey = source.readString()
            val auth = source.readString()

            // Both strings are read before either is checked, so both are consumed even when null
            // is returned.
            if (pubKey == null) return null
            if (auth == null) return null

            return PublicKeySet(pubKey, auth)
        }

        override fun newArray(size: Int): Array<PublicKeySet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PublicKeySetCreator()
    }
}
