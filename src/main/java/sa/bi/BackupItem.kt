package sa.bi

/**
 * Data class representing a backup item
 */
data class BackupItem(
    val date: String,
    val fileSize: String,
    val fileName: String,
    val messagesDuration: String?,
    val filesDuration: String?,
    val showWarning: Boolean,
    val showDownload: Boolean,
    val upToDate: CharSequence,
    val backupFileExists: Boolean,
    val filePath: String,
    val expanded: Boolean = false
)
