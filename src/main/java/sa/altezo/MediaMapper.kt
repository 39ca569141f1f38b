/*
 * Maps a MediaStore Files row to a gallery item, rebuilding its URI under the image or video
 * collection according to the row's media type.
 */
package sa.altezo

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import sa.tellebex.SourceItem.GallerySourceItem

internal object MediaMapper : Function2<Cursor, Uri, GallerySourceItem> {
    override fun invoke(cursor: Cursor, contentUri: Uri): GallerySourceItem {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
        val isVideo = cursor.getInt(
            cursor.getColumnIndexOrThrow(
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )
        ) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        // The contentUri argument is not used here, and any media type other than video is
        // addressed under the images collection.
        val hostUri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = ContentUris.withAppendedId(hostUri, id)
        return GallerySourceItem(
            uri,
            isVideo
        )
    }
}
