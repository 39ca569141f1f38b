/*
 * Supplies one WorkManager log tag, prefixed by the library, for storage-not-low tracking.
 */
package sa.u6

import androidx.work.Logger

object StorageNotLowTag {
    val tag: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
