/*
 * Models source picker entries: gallery media, files and contacts that can be checked, plus
 * header, storage and empty entries with no selection state. Checked state changes only through
 * withChecked copies, isSameItem matches items across those copies, and toSelections keeps only
 * the checked items.
 */
package sa.tellebex

import android.graphics.Bitmap
import android.net.Uri
import sa.ag.SourceSelection
import sa.ag.SourceSelection.NameSelection
import sa.ag.SourceSelection.UriSelection
import sa.welvalia.AvatarSource

sealed class SourceItem {

    // Same underlying item (uri or remote id), regardless of the checked state.
    fun isSameItem(item: SourceItem): Boolean {
        // Only same-type pairs of the three selectable variants can match; header, storage and
        // empty items always return false, even two equal headers.
        return when {
            this is GallerySourceItem && item is GallerySourceItem -> this.uri == item.uri
            this is FileSourceItem && item is FileSourceItem -> this.uri == item.uri
            this is ContactSourceItem && item is ContactSourceItem -> this.remoteId == item.remoteId
            else -> false
        }
    }

    /**
     * Header, storage and the empty item have no checked field, so they come back unchanged.
     */
    fun withChecked(checked: Boolean) = when (this) {
        is GallerySourceItem -> copy(checked = checked)
        is FileSourceItem -> copy(checked = checked)
        is ContactSourceItem -> copy(checked = checked)
        else -> this
    }

    object EmptySourceItem : SourceItem()

    companion object {
        /**
         * Gallery and file items map to a UriSelection of their uri, and contacts to a
         * NameSelection of their remoteId; unchecked or non-selectable items give null.
         */
        fun SourceItem.toSelection() = when (this) {
            is GallerySourceItem -> if (checked) UriSelection(uri) else null
            is FileSourceItem -> if (checked) UriSelection(uri) else null
            is ContactSourceItem -> if (checked) NameSelection(remoteId) else null
            else -> null
        }

        fun List<SourceItem>.toSelections(): List<SourceSelection> {
            // mapNotNull drops the nulls and keeps list order, so [checked gallery, header,
            // unchecked file] yields one UriSelection.
            return mapNotNull { it.toSelection() }
        }
    }

    data class GallerySourceItem(
        val uri: Uri,
        val video: Boolean,
        val checked: Boolean = false,
    ) : SourceItem()

    data class FileSourceItem(
        val uri: Uri,
        val name: String,
        val size: Long,
        val extension: String,
        val checked: Boolean = false,
    ) : SourceItem()

    data class ContactSourceItem(
        val avatar: Bitmap?,
        val textAvatarProvider: AvatarSource,
        val remoteId: String,
        val name: String,
        val color: Int,
        val checked: Boolean = false,
    ) : SourceItem()

    data class HeaderSourceItem(
        val title: Int,
    ) : SourceItem()

    data class StorageSourceItem(
        val icon: Int,
        val title: Int,
        val subtitle: Int,
    ) : SourceItem()
}
