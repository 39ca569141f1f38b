package app.media

import android.net.Uri
import android.provider.OpenableColumns
import com.t1.android.App

/**
 * Names of content shown by uri.
 */
object UriUtils {

    /**
     * The display name the provider gives, else the last path segment, else the whole uri.
     */
    fun getTitle(uri: Uri?): String {
        uri ?: return ""
        if (uri.scheme == "content") {
            try {
                App.getInstance().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val name = cursor.getString(0)
                            if (!name.isNullOrEmpty()) return name
                        }
                    }
            } catch (e: Exception) {
                // Providers that refuse the query fall back to the path.
            }
        }
        return uri.lastPathSegment ?: uri.toString()
    }
}
