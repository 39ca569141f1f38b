package core.model

import java.io.File

/**
 * One row of the file and folder chooser: a file or folder, or the "..." row that leads to the
 * parent folder.
 */
class FileItem(val name: String, val file: File) : Comparable<FileItem> {

    constructor(file: File) : this(file.name, file)

    /**
     * The row that goes up one folder is built with an explicit name ("...").
     */
    val isParent: Boolean
        get() = name != file.name

    fun isDirectory(): Boolean = file.isDirectory

    fun isBackupFile(): Boolean {
        val fileName = file.name
        return file.isFile && (fileName.endsWith(BACKUP_FILE_EXT, ignoreCase = true) ||
            fileName.endsWith(OLD_BACKUP_FILE_EXT, ignoreCase = true))
    }

    /**
     * The "..." row first, then folders, then files, each by name ignoring case.
     */
    override fun compareTo(other: FileItem): Int {
        if (isParent != other.isParent) return if (isParent) -1 else 1
        val folder = isDirectory()
        if (folder != other.isDirectory()) return if (folder) -1 else 1
        return name.compareTo(other.name, ignoreCase = true)
    }

    companion object {
        const val BACKUP_FILE_EXT = ".bak"
        const val OLD_BACKUP_FILE_EXT = ".backup"
    }
}
