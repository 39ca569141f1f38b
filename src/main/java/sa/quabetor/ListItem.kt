/*
 * Row models for a department list; each subclass defaults its ItemKind so code can branch on
 * type.
 */
package sa.quabetor

import sa.departments.DepartmentList.ItemKind

sealed class ListItem {
    /**
     * Each subclass overrides this with a default matching its own kind.
     */
    abstract val type: ItemKind

    /**
     * The selection flag starts false and is held in the data class, so copy() yields a changed
     * row.
     */
    data class Department(
        val title: String,
        val uuid: String,
        val selected: Boolean = false,
        override val type: ItemKind = ItemKind.DEPARTMENT
    ) : ListItem()

    data class Title(
        val title: String,
        override val type: ItemKind = ItemKind.TITLE
    ) : ListItem()

    data class Subtitle(
        val title: String,
        override val type: ItemKind = ItemKind.SUBTITLE
    ) : ListItem()

    data class Option(
        val title: String,
        val isSelected: Boolean = false,
        override val type: ItemKind = ItemKind.OPTION
    ) : ListItem()
}
