/*
 * Wraps a chat, contact or recipient object, tagged by an AvatarType, and exposes a bitmap, a
 * numeric id and a display name for it. Each accessor casts the untyped item according to type, so
 * a mismatched pair throws ClassCastException on first use rather than at construction. A bitmap
 * comes from the item's stored image when there is one. Otherwise it comes from a drawable built
 * from default colors and rendered with ARGB_8888.
 */
package sa.lanbetec

import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.graphics.drawable.toBitmap

import com.app.core.generated.Recipient

import sa.welvalia.AvatarDrawableFactory
import sa.garranor.ImageUtils

class Avatar(
    private val type: AvatarType,
    private val item: Any,
    private val viewEnabled: Boolean = true,
) {

    fun getAvatar(): Bitmap? {
        return when (type) {
            AvatarType.Chat -> {
                val item = item as HubConversation
                item.getSmallAvatar() ?: item.newSearchByTags(
                    AvatarDrawableFactory.getDefaultColors(),
                    25
                ).toBitmap(config = BITMAP_CONFIG)
            }
            AvatarType.Contact -> {
                val item = item as PeerItem
                // The fallback call may itself return null, so for contacts getAvatar can still
                // return null.
                item.avatarThumbnail ?: item.createLoadTask(
                    AvatarDrawableFactory.getDefaultColors(),
                    25
                )?.toBitmap(config = BITMAP_CONFIG)
            }
            AvatarType.Recipient -> {
                val item = item as Recipient
                // A decoded stored image is returned as is. Only when decoding yields null is a
                // text avatar drawn from the remote id and display name.
                val avatar = ImageUtils.decodeSampled(item.get_avatar())
                if (avatar != null) {
                    avatar
                } else {
                    val name = item.get_display_name()
                    val remoteId = item.get_remote_id()
                    createTextAvatar(remoteId, name)
                }
            }
        }
    }

    fun getItem(): Any {
        return item
    }

    fun getId(): Int {
        return when (type) {
            AvatarType.Chat -> {
                val item = item as HubConversation
                item.getLocalId()
            }
            AvatarType.Contact -> {
                val item = item as PeerItem
                item.getLocalId()
            }
            AvatarType.Recipient -> {
                val item = item as Recipient
                item.get_local_id()
            }
        }
    }

    fun getName2(): String {
        return when (type) {
            AvatarType.Chat -> {
                val item = item as HubConversation
                item.getDisplayName()
            }
            AvatarType.Contact -> {
                val item = item as PeerItem
                item.getDisplayNameOrRemoteId()
            }
            AvatarType.Recipient -> {
                // Falls back to the remote id when there is no display name. If both are null, the
                // !! throws NullPointerException.
                val item = item as Recipient
                (item.get_display_name() ?: item.get_remote_id())!!
            }
        }
    }

    fun getType(): AvatarType {
        return type
    }

    fun isViewEnabled(): Boolean {
        return viewEnabled
    }

    /**
     * Renders the factory's drawable at its intrinsic size into a new bitmap. A null remote id is
     * passed to the factory as an empty string.
     */
    private fun createTextAvatar(remoteId: String?, displayName: String?): Bitmap {
        val drawable = AvatarDrawableFactory.getOrCreateInstance().createAvatar(
            remoteId ?: "",
            displayName,
            AvatarDrawableFactory.getDefaultColors(),
            25
        )
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            BITMAP_CONFIG
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before drawing, because a drawable's default bounds are empty and
        // nothing would be painted.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    companion object {
        /**
         * Every bitmap built here uses this config, four bytes per pixel with alpha.
         */
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
    }
}
