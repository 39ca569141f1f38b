/*
 * Gives every ChooserMode method a default body that only passes the call to a
 * ChooserDirectoryView method under another name. An implementing screen therefore writes the
 * methods declared here, and the presenter's calls reach them unchanged.
 */
package com.t1.android.view.activity.files

import common.model.FileItem

/**
 * The chooser screen's own operations. The chooser presenter's calls (ChooserMode) are answered
 * through them.
 */
interface ChooserDirectoryView : ChooserMode {

    fun setCreateFolderVisible(isAllow: Boolean)

    fun isCreateFoldersAllowed(): Boolean

    fun setBackButtonEnabled(isEnable: Boolean)

    fun isShowFiles(): Boolean

    fun finishWithSelection(selected: String)

    fun showDirectory(currentDirectory: String, files: List<FileItem>)

    fun showUnknownError()

    /**
     * Reached through setRootEnabled, with the same root and flag.
     */
    fun setFolderAvailable(availableFolder: ChooserMode.Root, isAvailable: Boolean)

    fun selectExternalStorage()

    fun getSelectedFile(): FileItem

    fun hasMode(mode: ChooserMode.Purpose): Boolean

    /**
     * Like every override below, this forwards the arguments unchanged and returns whatever the
     * target method returns.
     */
    override fun setRootEnabled(root: ChooserMode.Root, enabled: Boolean) = setFolderAvailable(root, enabled)

    override fun showError() = showUnknownError()

    override fun showEntries(path: String, entries: List<FileItem>) = showDirectory(path, entries)

    /**
     * The presenter's reset is answered by selecting the external storage root.
     */
    override fun resetRestoredState() = selectExternalStorage()

    override fun setCreateFolderEnabled(enabled: Boolean) = setCreateFolderVisible(enabled)

    override fun canCreateFolders(): Boolean = isCreateFoldersAllowed()

    override fun hasPurpose(purpose: ChooserMode.Purpose): Boolean = hasMode(purpose)

    override fun showFiles(): Boolean = isShowFiles()

    override fun setCanGoUp(canGoUp: Boolean) = setBackButtonEnabled(canGoUp)

    override fun returnSelection(path: String) = finishWithSelection(path)

    override fun selectedEntry(): FileItem = getSelectedFile()
}
