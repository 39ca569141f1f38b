/*
 * Holds one inactive chat row. When they are not given, checked defaults to false and color to
 * null.
 */
package sa.fk

import android.graphics.Bitmap
import sa.welvalia.AvatarSource

data class UnusedChatItem(
  val localId: Int,
  val title: String,
  val subtitle: String?,
  val avatar: Bitmap?,
  val textAvatarProvider: AvatarSource?,
  val color: Int? = null,
  val checked: Boolean = false
)
