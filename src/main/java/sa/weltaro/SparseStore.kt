package sa.weltaro

/**
 * Int keys mapped to values in two parallel arrays sorted by key; the first size slots are in use
 * and garbage says some of them hold removed entries (see removeDeletedEntries).
 */
class SparseStore<E>(capacity: Int = 10) {
    var keys: IntArray = IntArray(capacity)
    var values: Array<Any?> = arrayOfNulls(capacity)
    var size: Int = 0
    var garbage: Boolean = false
}
