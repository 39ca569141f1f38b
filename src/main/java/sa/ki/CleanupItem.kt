/*
 * Describes one storage entry for display: a title resource, formatted size text, raw size and
 * color.
 */
package sa.ki

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

data class CleanupItem(
    @StringRes val title: Int,
    val displaySize: String,
    val size: Long,
    @ColorInt val color: Int
) {

    override fun toString(): String =
        "CleanupStorageItem(title=$title, displaySize=$displaySize, size=$size, color=$color)"
}
