/*
 * Turns the current MediaStore cursor row into a file item with its content URI, display name,
 * byte size and uppercase extension.
 */
package sa.altezo

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import sa.tellebex.SourceItem.FileSourceItem

internal object FileMapper : Function2<Cursor, Uri, FileSourceItem> {

    override fun invoke(cursor: Cursor, contentUri: Uri): FileSourceItem {
        // getColumnIndexOrThrow throws if the projection lacks _ID, DISPLAY_NAME or SIZE.
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
        val uri = ContentUris.withAppendedId(contentUri, id)
        val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
        val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))

        // Ensure the extension is in uppercase
        val extension = name.substringAfterLast('.', "").uppercase()

        // A name like report.final.pdf gives PDF, and a name with no dot gives an empty extension.
        return FileSourceItem(uri, name, size, extension)
    }
}
