/*
 * Holds contact-list screen state (search flag, query, filter chain, group names) and flattens it
 * into a Parcel so it can be rebuilt later. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR routes unparceling through that constructor.
 */
package com.t1.android.model

import android.os.Parcel
import android.os.Parcelable
import com.t1.android.logic.entity.data.CustomFilter

open class ContactsModel(
        var isSearchMode: Boolean = false,
        var query: String? = null,
        var filterChain: MutableList<CustomFilter> = ArrayList(),
        var group: MutableList<String> = ArrayList()
) : BaseModel(), Parcelable {
    /**
     * Filters come back as a count followed by that many parcelables, and each entry is asserted
     * non-null as it is added.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString(),
            ArrayList<CustomFilter>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(ContactsModel::class.java.classLoader)!!) } },
            parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSearchMode) 1 else 0)
        parcel.writeString(query)
        // The size goes first so the reader knows how many filters follow; an empty list writes
        // only 0.
        parcel.writeInt(filterChain.size)
        filterChain.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeStringList(group)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactsModel> {
        override fun createFromParcel(parcel: Parcel): ContactsModel {
            return ContactsModel(parcel)
        }

        override fun newArray(size: Int): Array<ContactsModel?> {
            return arrayOfNulls(size)
        }
    }

}
