/*
 * Models file picker rows as three variants (media, file, audio) that share an id, a byte size, a
 * display size and a checked flag. withChecked toggles selection while keeping the variant and its
 * other fields.
 */
package sa.draberex

import android.graphics.Bitmap
import sa.lanbetec.MessageItem

sealed class FileSelectItem {
    abstract val localId: Int
    abstract val size: Long
    abstract val displaySize: String
    abstract val checked: Boolean

    data class FileSelectMediaItem(
        override val localId: Int,
        override val size: Long,
        override val displaySize: String,
        override val checked: Boolean,
        val inputBitmap: Bitmap?,
        val showDrawable: Boolean
    ) : FileSelectItem()

    data class FileSelectFilesItem(
        override val localId: Int,
        override val size: Long,
        override val displaySize: String,
        override val checked: Boolean,
        val fileName: String,
        val extension: String,
        val sender: String,
        val date: String
    ) : FileSelectItem()

    data class FileSelectAudioItem(
        override val localId: Int,
        override val size: Long,
        override val displaySize: String,
        override val checked: Boolean,
        val message: MessageItem,
        val date: String
    ) : FileSelectItem()

    /**
     * Each branch calls that subclass's own data-class copy, so the result keeps its concrete
     * type. The when is exhaustive over the sealed class, so a new variant won't compile until it
     * gets a branch here.
     */
    fun withChecked(checked: Boolean) = when (this) {
        is FileSelectFilesItem -> copy(checked = checked)
        is FileSelectMediaItem -> copy(checked = checked)
        is FileSelectAudioItem -> copy(checked = checked)
    }
}
