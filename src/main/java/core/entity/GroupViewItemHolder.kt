package core.entity

import android.graphics.Bitmap
import sa.lanbetec.Avatar
import sa.lanbetec.ItemType

/**
 * One chip of the group strip: the wrapped chat, contact or recipient. The picture, name and id
 * come from the item through Avatar. A chip that is not enabled cannot be removed.
 */
class GroupViewItemHolder(val type: ItemType, val item: Any, val isViewEnabled: Boolean = true) {

    private val source = Avatar(type, item, isViewEnabled)

    val avatar: Bitmap?
        get() = source.getAvatar()

    val name: String
        get() = source.getName2()

    val id: Int
        get() = source.getId()
}
