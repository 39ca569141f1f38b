package com.t1.android.view.activity.files

import app.activity.PresenterView
import core.model.FileItem

/**
 * The chooser screen as the chooser presenter drives it.
 */
interface ChooserMode : PresenterView {

    /**
     * What the chooser was opened for; the "MODE" extra holds a set of these.
     */
    enum class Purpose {
        SELECT_DIRECTORY,
        SELECT_FILE,
        BACKUP_SELECT,
        BACKUP_CREATE
    }

    /**
     * The storage roots offered at the top of the chooser.
     */
    enum class Root {
        EXTERNAL,
        SDCARD,
        MEDIA,
        DOWNLOAD
    }

    fun setRootEnabled(root: Root, enabled: Boolean)

    fun showError()

    fun showEntries(path: String, entries: List<FileItem>)

    /**
     * Back on the main storage after a fresh start: the external storage root is shown selected.
     */
    fun resetRestoredState()

    fun setCreateFolderEnabled(enabled: Boolean)

    fun canCreateFolders(): Boolean

    fun hasPurpose(purpose: Purpose): Boolean

    /**
     * True when files are listed besides folders.
     */
    fun showFiles(): Boolean

    fun setCanGoUp(canGoUp: Boolean)

    fun returnSelection(path: String)

    fun selectedEntry(): FileItem
}
