/*
 * Drives a directory chooser over external storage and an optional SD card. init works out which
 * storage roots the view may enable, then opens a starting folder or restores the saved one. Every
 * later move goes through navigateTo. navigateTo records the folder in currentDir and the model
 * and shows an empty list at once. It then lists, filters and sorts the folder on a background
 * thread and posts the result back to the main thread.
 */
package com.t1.android.view.activity.files

import android.os.Environment
import com.t1.android.model.ChooserDirectoryModel
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.files.ChooserMode.Root
import java.io.File
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.xd.FileUtils
import core.model.FileItem
import sa.beldelix.SortedLists

class ChooserPresenter : BasePresenter2<ChooserDirectoryModel, ChooserMode>(), ChooserDirectoryPresenter {

    /**
     * Folder on screen, set by navigateTo once a folder passes its checks, or by init when
     * restoring. The actions below read it with !!, so a navigation must have happened first.
     */
    private var currentDir: File? = null
    /**
     * Root chosen in onRootSelected, starting at externalDir; navigateToPath uses only its path
     * length.
     */
    private var rootDir: File? = null
    private var externalDir: File? = null
    private var sdCardDir: File? = null
    private var pictureDir: File? = null
    private var downloadDir: File? = null

    override fun init() {
        try {
            // A failure is only logged; sdCardDir stays null and the SD card root is disabled.
            sdCardDir = FileUtils.findExternalStorage()
        } catch (e: Exception) {
            LLog.e(e)
        }

        view.setRootEnabled(Root.SDCARD, sdCardDir != null)
        externalDir = Environment.getExternalStorageDirectory()

        // If external storage is not mounted, externalDir is cleared, so the external, media and
        // download roots are disabled and init opens no starting folder.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState(externalDir)) {
            pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            externalDir = null
        }

        val canWrite = externalDir != null && externalDir!!.canWrite()

        view.setRootEnabled(Root.EXTERNAL, canWrite)
        view.setRootEnabled(Root.MEDIA, canWrite && pictureDir != null)
        view.setRootEnabled(Root.DOWNLOAD, canWrite && downloadDir != null)
        rootDir = externalDir

        // currentDir outlives a restore, so it wins over the saved model path; the saved path is
        // used only when nothing is current yet.
        if (model.isRestored || currentDir != null) {
            //restore state
            if (currentDir == null && model.isRestored) {
                currentDir = File(model.current ?: "")
            }
            navigateTo(currentDir!!)
        } else {
            //navigate to root
            externalDir?.let { navigateTo(it) }
        }
    }

    private fun navigateTo(dir: File) {
        // Unmounted storage and missing paths show an error; a path that exists but is not a
        // folder returns without feedback.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState(dir)) {
            view.showError()
            return
        }

        if (!dir.isDirectory || !dir.exists()) {
            if (!dir.exists()) {
                view.showError()
            }

            return
        }

        currentDir = dir
        model.current = currentDir!!.absolutePath
        val initEntries = ArrayList<FileItem>()
        view.showEntries(currentDir!!.absolutePath, initEntries)
        if (currentDir == externalDir) {
            //only on main storage
            if (!model.isRestored) {
                view.resetRestoredState()
            }
        }
        // Cleared after the first navigation, so later visits to the main storage folder call
        // resetRestoredState but the restoring visit does not.
        model.isRestored = false
        view.setCreateFolderEnabled(currentDir!!.canWrite() && (view.canCreateFolders() || view.hasPurpose(ChooserMode.Purpose.BACKUP_CREATE)))

        // load entries asynchronously
        runOnBackground {
            val backupSelect = view.hasPurpose(ChooserMode.Purpose.BACKUP_SELECT)
            val showFiles = view.showFiles()
            val entries = ArrayList<FileItem>()
            val files = dir.listFiles()
            var canGoUp = true
            if (files != null) {
                for (file in files) {
                    // Folders are always kept; files only when showFiles is on and, in backup
                    // selection, only when the name ends with either backup extension, ignoring
                    // case.
                    if (!showFiles && file.isFile) {
                        continue
                    }

                    if (backupSelect && file.isFile) {
                        val fileName = file.name
                        if (!(fileName.endsWith(FileItem.OLD_BACKUP_FILE_EXT, ignoreCase = true) || fileName.endsWith(FileItem.BACKUP_FILE_EXT, ignoreCase = true))) {
                            continue
                        }
                    }
                    entries.add(FileItem(file))
                }
            }


            if (!SortedLists.isSortedUntil(entries, entries.size)) {
                entries.sort()
            }

            // The parent entry goes in at index 0 after sorting so it stays first, and is left out
            // at the top of external storage or the SD card.
            if (dir == externalDir || dir == sdCardDir) {
                canGoUp = false
            }
            if (canGoUp) {
                entries.add(0, FileItem("...", dir.parentFile))
            }

            postToMainThread {
                // Drops the result if the user moved to another folder while this one loaded.
                if (dir == currentDir) {
                    view.setCanGoUp(canGoUp)
                    view.showEntries(currentDir!!.absolutePath, entries)
                }
            }
        }
    }

    override fun selectCurrentDirectory() {
        view.returnSelection(currentDir!!.absolutePath)
    }

    override fun createFolder(name: String) {
        // mkdir makes one level only; if the name exists or cannot be created, the view shows an
        // error.
        val path = currentDir!!.absolutePath + File.separator + name
        val file = File(path)
        if (file.mkdir()) {
            navigateTo(file)
        } else {
            view.showError()
        }
    }

    override fun navigateUp() {
        val parent = currentDir!!.parentFile
        navigateTo(parent)
    }

    override fun navigateToPath(path: String) {
        // Compares only lengths: with a root of /storage/emulated/0 (19 characters), /storage (8)
        // is ignored, while any path of 19 or more characters is opened.
        if (path.length >= rootDir!!.absolutePath.length) {
            navigateTo(File(path))
        }
    }

    override fun onRootSelected(selected: Root) {
        when (selected) {
            Root.EXTERNAL -> {
                rootDir = externalDir
                navigateTo(externalDir!!)
            }

            // Media and download stay under the external root; if their folder does not exist,
            // nothing happens.
            Root.MEDIA -> {
                rootDir = externalDir
                if (pictureDir!!.exists()) {
                    navigateTo(pictureDir!!)
                }
            }

            Root.DOWNLOAD -> {
                rootDir = externalDir
                if (downloadDir!!.exists()) {
                    navigateTo(downloadDir!!)
                }
            }

            Root.SDCARD -> {
                rootDir = sdCardDir
                navigateTo(sdCardDir!!)
            }

            else -> {
            }
        }
    }

    override fun onEntryClicked() {
        val entry = view.selectedEntry()
        // A file is returned only in file selection, or in backup selection when it is a backup
        // file; otherwise clicking it does nothing.
        if (entry.isParent || entry.isDirectory()) {
            navigateTo(entry.file)
        } else if (view.hasPurpose(ChooserMode.Purpose.SELECT_FILE)) {
            view.returnSelection(entry.file.absolutePath)
        } else if (view.hasPurpose(ChooserMode.Purpose.BACKUP_SELECT) && entry.isBackupFile()) {
            view.returnSelection(entry.file.absolutePath)
        }
    }
}
