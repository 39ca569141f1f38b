package sa.u6

import sa.n6.u

/**
 * Initialized once, on first access to this object.
 */
object StorageNotLowTag {
    val tag: String = u.i("StorageNotLowTracker")
}
