package sa.lanbetec

/**
 * The two kinds of rows of the chat gallery: a date section header, or a message.
 */
enum class GalleryItemType {
    HEADER,
    ITEM;

    companion object {
        /**
         * All kinds in ordinal order; the adapter's view types are these ordinals.
         */
        fun typeList(): List<GalleryItemType> = values().toList()
    }
}
