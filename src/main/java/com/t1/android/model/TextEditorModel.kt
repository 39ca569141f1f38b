/*
 * Holds a chat text editor's state (chat id, position, reply, send and delayed flags, the possibly
 * styled text, which formats are on, and two colours) and flattens it into a Parcel and back.
 * writeToParcel and Creator.createFromParcel must keep the same field order, because a Parcel
 * carries no field names. CREATOR is the field Android looks up to rebuild the object.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.app.core.generated.Format

class TextEditorModel(var chatLocalId: Int = 0, var position: Int = 0, var isReply: Boolean = false, var isSend: Boolean = false, var isDelayed: Boolean = false,
                      var text: CharSequence = "",
                      var selectedFormats: HashMap<Format, Boolean> = hashMapOf(Format.Bold to false, Format.Italic to false, Format.Strikethrough to false, Format.Underline to false, Format.Monospace to false, Format.TextColor to false, Format.BackgroundColor to false),
                      var textColor: Int = -1, var backgroundColor: Int = -1) : BaseModel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(chatLocalId)
        dest.writeInt(position)
        dest.writeInt(if (isReply) 1 else 0)
        dest.writeInt(if (isSend) 1 else 0)
        dest.writeInt(if (isDelayed) 1 else 0)
        // TextUtils keeps spans that implement ParcelableSpan, so styled text survives the round
        // trip.
        TextUtils.writeToParcel(text, dest, flags)
        // Writes a count, then one name and flag pair per entry. For example, the default map
        // gives 7 followed by seven pairs. HashMap order does not matter because each pair names
        // its own format.
        dest.writeInt(selectedFormats.size)
        for ((key, value) in selectedFormats) {
            dest.writeString(key.name)
            dest.writeInt(if (value) 1 else 0)
        }
        dest.writeInt(textColor)
        dest.writeInt(backgroundColor)
    }

    class Creator : Parcelable.Creator<TextEditorModel> {
        override fun createFromParcel(parcel: Parcel): TextEditorModel {
            val chatLocalId = parcel.readInt()
            val position = parcel.readInt()
            val isReply = parcel.readInt() != 0
            val isSend = parcel.readInt() != 0
            val isDelayed = parcel.readInt() != 0
            val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val selectedFormats = HashMap<Format, Boolean>(size)
            for (index in 0 until size) {
                // valueOf throws if a written name matches no Format constant, and the cast throws
                // on a null string.
                selectedFormats[Format.valueOf(parcel.readString() as String)] = parcel.readInt() != 0
            }
            val textColor = parcel.readInt()
            val backgroundColor = parcel.readInt()
            return TextEditorModel(chatLocalId, position, isReply, isSend, isDelayed, text, selectedFormats, textColor, backgroundColor)
        }

        override fun newArray(size: Int): Array<TextEditorModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextEditorModel> = Creator()
    }
}
