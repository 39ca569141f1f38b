package sa.miratra

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.DragEvent
import android.view.View
import com.silarc.android.R

/**
 * Handles dropped content and extracts URIs from ClipData.
 * Persists read permission for each URI.
 */
fun handleDrop(context: Context, event: DragEvent, onResult: (List<Uri>) -> Unit) {
    notifyActivityDrag(context, event)

    val clipData: ClipData? = event.clipData
    // A drop with no clip data or no items never calls onResult.
    if (clipData == null || clipData.itemCount == 0) return

    val uris = buildList {
        for (i in 0 until clipData.itemCount) {
            // Items without a URI are skipped. Each URI's permission is persisted before the URI
            // is added.
            clipData.getItemAt(i).uri?.let { uri ->
                persistUriPermission(uri, context)
                add(uri)
            }
        }
    }

    // onResult is never called with an empty list.
    if (uris.isNotEmpty()) {
        onResult(uris)
    }
}

/**
 * Hands the drag event on together with the activity, if context is an Activity.
 */
fun notifyActivityDrag(context: Context, event: DragEvent) {
    (context as? Activity)?.let { androidx.core.app.ActivityCompat.requestDragAndDropPermissions(it, event) }
}

/**
 * Sets up drag-and-drop listener for this View.
 * Calls 'onResult' when URIs are dropped.
 */
fun View.setOnDragAndDropListener(onResult: (List<Uri>) -> Unit) {
    this.setOnDragListener(View.OnDragListener { view, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                event.clipDescription?.hasMimeType("*/*") == true
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                view.setBackgroundColor(context.getColor(R.color.colorMessageSelection))
                true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                view.setBackgroundColor(Color.TRANSPARENT)
                true
            }

            // Also clears the highlight when the drag ends without a drop on this view.
            DragEvent.ACTION_DRAG_ENDED -> {
                view.setBackgroundColor(Color.TRANSPARENT)
                true
            }

            DragEvent.ACTION_DROP -> {
                view.setBackgroundColor(Color.TRANSPARENT)
                handleDrop(context, event, onResult)
                true
            }

            else -> false
        }
    })
}

/**
 * Persists read access to the given URI.
 */
fun persistUriPermission(uri: Uri, context: Context) {
    // Failures are ignored, such as the SecurityException thrown when no persistable grant exists,
    // and the URI is still reported.
    runCatching {
        context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
