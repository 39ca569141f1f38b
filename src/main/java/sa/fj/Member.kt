/*
 * Holds display state for one participant row: avatar, name, role, media flags and drag handle
 * visibility.
 */
package sa.fj

import android.graphics.Bitmap
import sa.lanbetec.SenderInfo

data class Member(
  val sender: SenderInfo?,
  val color: Int,
  val avatar: Bitmap?,
  val name: String,
  val role: String?,
  val alpha: Float,
  val micOn: Boolean,
  val videoOn: Boolean,
  val showDragIcon: Boolean,
  val remoteMic: Boolean,
)
