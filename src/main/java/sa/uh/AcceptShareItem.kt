/*
 * Holds a display name with an optional bitmap and avatar source.
 */
package sa.uh

import android.graphics.Bitmap
import sa.welvalia.AvatarSource

data class AcceptShareItem(
    val name: String,
    val bitmap: Bitmap?,
    val textAvatarProvider: AvatarSource?
)
