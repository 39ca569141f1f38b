package sa.fm

import java.io.Serializable

// Implementation of EnumEntries interface which wraps entries of Enum class.
class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    /**
     * An ordinal past the array end gives null from getOrNull, so contains returns false instead
     * of throwing.
     */
    override operator fun contains(element: T): Boolean {
        // Check by identity
        return entries.getOrNull(element.ordinal) === element
    }

    override operator fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    // Lookups based on ordinal
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Each constant appears once, at its ordinal.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
