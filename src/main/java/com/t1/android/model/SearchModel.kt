/*
 * Collects search criteria (text, chat ids, date range, optional colors, flags, ordering and a
 * chat id) and moves them through a Parcel or onto another instance. writeToParcel writes each
 * list as a count followed by its elements, and puts the optional color list behind a 0/1 presence
 * flag. The Parcel constructor reads everything back in that exact order, and copyFrom overwrites
 * every field of this instance with the given model's values.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class SearchModel(
        var text: String? = "",
        var chats: List<Int> = emptyList(),
        var from: Date? = null,
        var to: Date? = null,
        var colors: MutableList<Int>? = null,
        var favoriteOnly: Boolean = false,
        var searchOrder: Int = 0,
        var onlyFiles: Boolean = false,
        var onlyMessages: Boolean = false,
        var chatId: Int = -1
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readInt().let { exists ->
                when (exists) {
                    0 -> null;
                    else -> ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
                }
            },
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt())

    /**
     * Only references are assigned, so chats and colors end up shared with the source model rather
     * than copied.
     */
    fun copyFrom(model: SearchModel) {
        onlyFiles = model.onlyFiles
        searchOrder = model.searchOrder
        text = model.text
        chats = model.chats
        to = model.to
        from = model.from
        favoriteOnly = model.favoriteOnly
        colors = model.colors
        onlyMessages = model.onlyMessages
        chatId = model.chatId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(chats.size)
        chats.forEach { parcel.writeInt(it) }
        parcel.writeSerializable(from)
        parcel.writeSerializable(to)
        parcel.let {
            when (colors) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    parcel.writeInt(colors!!.size)
                    colors!!.forEach { parcel.writeInt(it) }
                }
            }
        }
        parcel.writeInt(if (favoriteOnly) 1 else 0)
        parcel.writeInt(searchOrder)
        parcel.writeInt(if (onlyFiles) 1 else 0)
        parcel.writeInt(if (onlyMessages) 1 else 0)
        parcel.writeInt(chatId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchModel> {
        override fun createFromParcel(parcel: Parcel): SearchModel {
            return SearchModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchModel?> {
            return arrayOfNulls(size)
        }
    }

}
