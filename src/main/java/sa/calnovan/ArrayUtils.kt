/*
 * Helpers for arrays that are only partly filled: shared empty arrays, binary search over a sorted
 * prefix, and growth sizes. The int and long size helpers turn element counts into bytes, size
 * those bytes, then divide back to elements.
 */
package sa.calnovan

object ArrayUtils {

    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    // Бинарный поиск только среди первых size элементов; при отсутствии возвращает ~(точка вставки)
    @JvmStatic
    fun binarySearch(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        // Example: searching 5 in [1,3,7] with size 3 ends with lo 2 and returns -3. Elements at
        // or past size are never read.
        return lo.inv()
    }

    @JvmStatic
    fun binarySearch(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    @JvmStatic
    fun equal(first: Any?, second: Any?): Boolean = first == second
    @JvmStatic
    fun idealByteArraySize(need: Int): Int {
        for (i in 4..31) {
            // Candidate sizes are powers of two minus 12, from 4 upward: need 30 gives 52, and 3
            // ints (12 bytes) get 20 bytes, which is 5 ints.
            val size = (1 shl i) - 12
            if (need <= size) return size
        }
        return need
    }

    @JvmStatic
    fun idealIntArraySize(need: Int): Int = idealByteArraySize(need * 4) / 4
    @JvmStatic
    fun idealLongArraySize(need: Int): Int = idealByteArraySize(need * 8) / 8
}
