package sa.fm

/**
 * Wraps the given entries array as an [EnumEntries] list.
 */
internal fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
