package sa.scroll

/**
 * Where a row ends up in the visible list after a jump to it.
 */
object Alignment {

    enum class Type {
        /** The row's top at the top of the list. */
        TOP,
        /** The row in the middle of the list. */
        CENTER,
        /** The row's bottom at the bottom of the list. */
        BOTTOM
    }
}
