package sa.files

import android.content.Context
import android.content.Intent
import sa.xd.saveMessageFiles

/**
 * Saves the files of the given messages into the folder picked by the directory chooser.
 */
fun Context.processPickedFiles(data: Intent?, messageIds: List<Int>) {
    saveMessageFiles(data, messageIds)
}
