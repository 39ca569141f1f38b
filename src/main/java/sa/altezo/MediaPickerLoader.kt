/*
 * Loads MediaStore entries in pages of 20 for a media or files picker and feeds them into the base
 * view model's item list. A load call builds a projection and a filter. loadPage then starts a
 * background query unless one is running or the end was reached. Results are posted back to the
 * main thread, where showItems replaces or appends items, advances the page and updates the end
 * and loading flags.
 */
package sa.altezo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.silarc.android.R
import sa.altezo.MediaPickerFragment.FragmentType
import app.mediasource.BaseMediaSourceViewModel
import sa.tellebex.SourceItem
import sa.tellebex.SourceItem.EmptySourceItem
import sa.tellebex.SourceItem.HeaderSourceItem
import sa.tellebex.SourceItem.StorageSourceItem
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class MediaPickerLoader : BaseMediaSourceViewModel() {

    /**
     * Zero-based page to read next, advanced only after a non-empty page is shown.
     */
    private var pageIndex = 0
    /**
     * Set before a background query starts and cleared in showItems, so overlapping requests are
     * dropped rather than queued.
     */
    private var loading = false
    /**
     * Once true, no further pages are requested, and nothing in this class resets it.
     */
    private var reachedEnd = false

    companion object {

        private fun queryPage(
            context: Context,
            projection: Array<String>,
            selection: String?,
            whereArgs: Array<String>?,
            picker: MediaPickerLoader,
            mapCursor: Function2<Cursor, Uri, SourceItem>,
            fragmentType: FragmentType
        ) {
            val contentUri = MediaStore.Files.getContentUri("external")
            val media = mutableListOf<SourceItem>()
            // Page size, which showItems repeats as the literal 20 to detect a short last page, so
            // both must change together.
            val length = 20

            // A null cursor leaves the list empty, which showItems treats as the end of data.
            context.contentResolver.query(
                contentUri,
                projection,
                selection,
                whereArgs,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
            )?.use { cursor ->
                if (cursor.moveToPosition(picker.pageIndex * length)) {
                    // Each page reruns the full query and skips ahead, so page 2 starts at row 40.
                    // If that row does not exist, the empty list marks the end. The loop reads at
                    // most 20 rows and stops early at the cursor's end.
                    var i = 0
                    do {
                        media.add(mapCursor(cursor, contentUri))
                        i++
                    } while (cursor.moveToNext() && i < length)
                }
            }

            // Delivery happens on the main thread, where the paging flags are changed.
            postToMainThread {
                deliverResults(picker, media, fragmentType)
            }
        }

        private fun deliverResults(
            picker: MediaPickerLoader,
            mediaList: List<SourceItem>,
            fragmentType: FragmentType
        ) {
            picker.showItems(mediaList, fragmentType)
        }
    }

    fun isLastPageLoaded(): Boolean {
        return reachedEnd
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Types other than MEDIA and FILES start no load.
     */
    fun loadForType(context: Context, fragmentType: FragmentType) {
        when (fragmentType) {
            FragmentType.MEDIA -> loadMedia(context)
            FragmentType.FILES -> loadFiles(context)
            else -> {
                //nop
            }
        }
    }

    private fun loadPage(
        context: Context,
        projection: Array<String>,
        selection: String?,
        whereArgs: Array<String>?,
        fragmentType: FragmentType,
        mapCursor: Function2<Cursor, Uri, SourceItem>
    ) {
        // Skips the request while a query is in flight or after the last page, and the background
        // block captures this loader.
        if (!loading && !reachedEnd) {
            loading = true
            runOnBackground {
                queryPage(
                    context,
                    projection,
                    selection,
                    whereArgs,
                    this,
                    mapCursor,
                    fragmentType
                )
            }
        }
    }

    private fun loadFiles(context: Context) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        // Excludes directory entries, and rows with a null MIME type also drop out, since an SQL
        // comparison with NULL is not true.
        val selection = MediaStore.Files.FileColumns.MIME_TYPE + " != ?"
        val whereArgs = arrayOf("vnd.android.document/directory")

        loadPage(context, projection, selection, whereArgs, FragmentType.FILES, FileMapper)
    }

    private fun loadMedia(context: Context) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE
        )
        // Keeps only image and video rows, with the media type constants bound as strings.
        val selection =
            MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?"
        val whereArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )

        loadPage(context, projection, selection, whereArgs, FragmentType.MEDIA, MediaMapper)
    }

    /**
     * Runs on the main thread with the rows of the page just read.
     */
    private fun showItems(itemList: List<SourceItem>, fragmentType: FragmentType) {
        if (itemList.isEmpty()) {
            reachedEnd = true
        } else {
            // The first page replaces the whole list so it begins with fixed leading entries: one
            // empty item for media, or a storage entry and a recent-files header for files.
            if (pageIndex == 0) {
                // Prepare the list of items based on the first page
                val items = when (fragmentType) {
                    FragmentType.MEDIA -> listOf(EmptySourceItem) + itemList
                    FragmentType.FILES -> listOf(
                        StorageSourceItem(
                            R.drawable.ic_external_storage_primary,
                            R.string.internal_storage_title,
                            R.string.internal_storage_subtitle
                        ),
                        HeaderSourceItem(R.string.recent_files)
                    ) + itemList
                }
                replaceItems(items)
            } else {
                // Just add newly found items to the end of the list
                addItems(itemList)
            }

            // A short page, for example 7 rows, marks the end with no extra empty query, while a
            // full page of 20 allows another load.
            pageIndex++
            if (itemList.size < 20) {
                reachedEnd = true
            }
        }
        // Cleared in every case, including an empty page, so a later call can load again unless
        // the end was reached.
        loading = false
    }
}
