/*
 * Models the rows of an update list as three data classes in a closed hierarchy, each exposing a
 * fixed ItemType through the abstract type property by default.
 */
package sa.galvalia

sealed class ListItem {
    abstract val type: ItemType

    /**
     * Download state defaults to not downloaded, not downloading and an empty progress string.
     */
    data class Header(
        val createBackupDangerous: Boolean,
        val createBackupCritical: Boolean,
        val installed: Boolean,
        val needUpdate: Boolean,
        val update: com.t1.android.logic.entity.data.Update,
        val updateDownloaded: Boolean = false,
        val downloading: Boolean = false,
        val progress: String = "",
        override val type: ItemType = ItemType.HEADER
    ) : ListItem()

    data class Title(
        val title: String,
        val version: String? = null,
        override val type: ItemType = ItemType.TITLE
    ) : ListItem()

    data class UpdateItem(
        val version: String? = null,
        val description: String?,
        val date: String?,
        override val type: ItemType = ItemType.UPDATE
    ) : ListItem()
}
