/*
 * Callbacks the presenter uses to switch folder screens and report failed saves.
 */
package com.t1.android.view.activity.settings.folders

import app.activity.PresenterView

interface FoldersView : PresenterView {
    fun showListFolders()
    fun openCreateFolder(name: String = "")
    fun showSelectChats()
    fun showCreateError()
}
