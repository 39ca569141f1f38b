/*
 * Extension functions for a SparseStore whose first size keys are kept sorted for binary search;
 * value slots holding this file's DELETED sentinel count as absent.
 */
package sa.weltaro

import sa.calnovan.ArrayUtils

fun SparseStore<*>.compact() {
    removeDeletedEntries()
}

private val DELETED: Any = Any()

/**
 * A miss, shown by a negative index, and a DELETED slot both give null.
 */
fun <E> SparseStore<E>.get(key: Int): E? {
    val i = ArrayUtils.binarySearch(
        this.keys, this.size,
        key
    )
    if (i >= 0) {
        if (this.values.get(i) !== DELETED) {
            return this.values.get(i) as E?
        }
    }
    return null
}

/**
 * Slides live entries left in place, e.g. values [a, DELETED, b] become [a, b, null] with size 2,
 * then clears garbage.
 */
fun SparseStore<*>.removeDeletedEntries() {
    val n = this.size
    val keys = this.keys
    val values = this.values
    var o = 0
    for (i in 0..<n) {
        val `val` = values.get(i)

        if (`val` !== DELETED) {
            if (i != o) {
                keys[o] = keys[i]
                values.set(o, `val`)
                values.set(i, null)
            }

            ++o
        }
    }

    this.garbage = false
    this.size = o
}
