/*
 * Carries a message body and a decrypted flag across a Parcel. The content length is written
 * first, then the bytes, then the flag as 1 or 0, and reading gives null when the content is
 * empty.
 */
package org.symevik.android.connector.data

import android.os.Parcel
import android.os.Parcelable

class PushMessage(
    val content: ByteArray,
    val decrypted: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader needs this count to size the array it passes to readByteArray.
        dest.writeInt(content.size)
        dest.writeByteArray(content)
        dest.writeInt(if (decrypted) 1 else 0)
    }

    class PushMessageCreator : Parcelable.Creator<PushMessage?> {
        override fun createFromParcel(source: Parcel): PushMessage? {
            val size = source.readInt()
            val content = ByteArray(size)
            source.readByteArray(content)
            val isDecrypted = source.readInt() == 1

            // Checked only after the flag is read, so an empty message is fully consumed yet comes
            // back as null.
            if (size == 0) return null

            return PushMessage(content, isDecrypted)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PushMessageCreator()
    }
}
