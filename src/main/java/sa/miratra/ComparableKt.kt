/*
 * Compares two nullable values; returns false whenever either side is null.
 */
package sa.miratra

fun <T : Comparable<T>> T?.isGreaterThan(other: T?): Boolean {
    if (this != null && other != null) {
        return this > other
    }

    return false
}
