/*
 * Lists the actions a chooser presenter answers: setup, picking a root or entry, moving up or to a
 * path, creating a folder and choosing the current folder.
 */
package com.t1.android.view.activity.files

import com.t1.android.view.activity.files.ChooserMode.Root
import app.activity.BasePresenter

interface ChooserView : BasePresenter {

    fun init()

    fun selectCurrentDirectory()

    fun createFolder(name: String)

    fun navigateUp()

    fun navigateToPath(path: String)

    fun onRootSelected(selected: Root)

    fun onEntryClicked()
}
