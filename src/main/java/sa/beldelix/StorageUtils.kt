/*
 * Reports storage figures for the app's files directory: the combined size of the known database
 * files, and the free and total bytes of the filesystem that holds it. The StatFs functions log
 * any exception and return 0, so a result of 0 can mean either an empty filesystem or a failed
 * query.
 */
package sa.beldelix

import android.os.StatFs
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.File

@JvmField
val dbFileNames = listOf(
    "base.sql",
    "base.sql-shm",
    "base.sql-wal",
    "tacrypto.sql",
    "tacrypto.sql-shm",
    "tacrypto.sql-wal"
)

fun getDatabaseSize(): Long {
    var size: Long = 0
    val appDir = File(App.getInstance().filesDir, "data")
    for (name in dbFileNames) {
        val file = File(appDir, name)
        // File.length returns 0 for a file that does not exist, so absent shm or wal files add
        // nothing to the total.
        size += file.length()
    }
    return size
}

/**
 * Returns the number of bytes available in the app's files directory
 */
fun getAvailableBytes(): Long {
    var bytesAvailable: Long = 0
    try {
        val stat = StatFs(App.getInstance().filesDir.path)
        val bytesPerBlock = stat.blockSizeLong
        bytesAvailable = stat.availableBlocksLong * bytesPerBlock
        LLog.d("bytesAvailable $bytesAvailable")
    } catch (e: Exception) {
        LLog.e("checkAvailableSpace " + e.message)
    }
    return bytesAvailable
}


fun getTotalBytes(): Long {
    var totalBytes: Long = 0
    try {
        val stat = StatFs(App.getInstance().filesDir.path)
        val bytesPerBlock = stat.blockSizeLong
        totalBytes = stat.blockCountLong * bytesPerBlock
        LLog.d("totalBytes $totalBytes")
    } catch (e: Exception) {
        LLog.e("getSystemCapacity " + e.message)
    }
    return totalBytes
}
