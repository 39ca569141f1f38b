package app.dialogs

/**
 * Provides the title of an item.
 */
interface HasItemTitle {

    /**
     * The title is given as an Int value, not as text.
     */
    val itemTitle: Int
}
