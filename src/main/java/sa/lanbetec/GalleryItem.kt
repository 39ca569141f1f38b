/*
 * Two kinds of gallery row: a header titled by a string and an item wrapping a message. Both carry
 * a last-in-group flag and a type tag that defaults to their own kind.
 */
package sa.lanbetec

sealed class GalleryItem {
    abstract fun isLastInGroup(): Boolean
    abstract val type: GalleryItemType

    data class Header(
        val title: String,
        val lastInGroup: Boolean = false,
        override val type: GalleryItemType = GalleryItemType.HEADER
    ) : GalleryItem() {
        override fun isLastInGroup(): Boolean = lastInGroup
    }

    data class Item(
        val message: MessageItem,
        val lastInGroup: Boolean,
        override val type: GalleryItemType = GalleryItemType.ITEM
    ) : GalleryItem() {
        override fun isLastInGroup(): Boolean = lastInGroup
    }
}
