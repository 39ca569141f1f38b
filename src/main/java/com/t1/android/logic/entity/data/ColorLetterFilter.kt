/*
 * Holds a filter value that is either a contact color or a letter string, and can be ordered,
 * hashed and parcelled. Ordering looks only at letters. Equality matches the same color instance
 * when this filter has no letter, and otherwise compares letters. The parcel form is the color
 * ordinal, or -1 for none, followed by the letter, and the Parcel constructor reads them back in
 * that order.
 */
package com.t1.android.logic.entity.data

import android.os.Parcel
import android.os.Parcelable
import sa.selviro.ContactColor
import sa.belvitro.PeerCache
import sa.beldelix.TextUtils2
import java.util.Objects

class ColorLetterFilter() : Comparable<ColorLetterFilter>, Parcelable {

    var color: ContactColor? = null
    var letter: String? = null

    constructor(parcelColor: ContactColor) : this() {
        color = parcelColor
    }

    constructor(letter: String) : this() {
        this.letter = letter
    }

    /**
     * PeerCache.compareNames decides the order only when both letters are non-empty.
     */
    override fun compareTo(other: ColorLetterFilter): Int {
        if (letter != null && !letter!!.isEmpty() && other.letter != null && !other.letter!!.isEmpty()) {
            return PeerCache.compareNames(letter, other.letter)
        }
        // A filter with a null or empty letter, such as a color-only one, ranks equal to any other
        // filter.
        return 0
    }

    fun hasColor(): Boolean {
        // NO_COLOR counts as having no color.
        return color != null && color != ContactColor.NO_COLOR
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val colorLetterFilter = other as ColorLetterFilter
        // If both colors are the same instance and this letter is null or empty, the result is
        // true whatever the other letter is. Otherwise the letters decide, so two filters with
        // null letters and different colors are equal.
        return if (color != null && colorLetterFilter.color != null && color === colorLetterFilter.color && (letter == null || letter!!.isEmpty())) {
            true
        } else letter == colorLetterFilter.letter
    }

    fun isPureLetter(): Boolean {
        // Needs a leading letter and also TextUtils2.startsWithCyrillic on the same string.
        return startsWithLetter() && TextUtils2.startsWithCyrillic(
            letter
        )
    }

    fun isNumeric(): Boolean {
        return letter != null && !letter!!.isEmpty() && TextUtils2.startsWithDigit(letter)
    }

    fun startsWithLetter(): Boolean {
        return letter != null && !letter!!.isEmpty() && Character.isLetter(letter!![0])
    }

    override fun hashCode(): Int {
        return Objects.hash(color, letter)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // -1 marks a missing color so that the reader stays aligned
        parcel.writeInt(color?.ordinal ?: -1)
        parcel.writeString(letter)
    }

    class ColorLetterFilterCreator : Parcelable.Creator<ColorLetterFilter> {
        override fun createFromParcel(parcel: Parcel): ColorLetterFilter {
            return ColorLetterFilter(parcel)
        }

        override fun newArray(i: Int): Array<ColorLetterFilter?> {
            return arrayOfNulls(i)
        }
    }

    constructor(parcel: Parcel) : this() {
        val position = parcel.readInt()
        // The ordinal indexes ContactColor.values(), so reading only matches writing while the
        // enum order stays the same, and -1 maps back to null.
        color = if (position >= 0) ContactColor.values()[position] else null
        letter = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = ColorLetterFilterCreator()
    }
}
