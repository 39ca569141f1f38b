/*
 * Runs the folder settings screen by swapping three fragments in one container: the folder list,
 * the create or edit form, and the chat picker. The presenter's fragmentType records which one is
 * showing. Each show or open method changes that value, swaps the fragment, sets whether the done
 * item is visible and sets the toolbar title. The back callback steps from the chat picker to the
 * form, from the form to the list, and from the list closes the screen. On first creation the
 * intent's "FOLDER" id goes to the presenter, which marks that folder as deleted and shows the
 * list.
 */
package com.t1.android.view.activity.settings.folders

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.silarc.android.R
import app.activity.BaseActivity
import shared.core.Toaster
import shared.folders.FragmentType
import sa.zenvenia.CreateFolderFragment
import sa.zenvenia.FoldersFragment
import sa.zenvenia.SelectChatsFragment

class FoldersActivity : BaseActivity<FoldersPresenter>(), FoldersView {
    /**
     * Stays null until onCreateOptionsMenu runs, so the show methods called before then only
     * change fragmentType, and the menu later takes its visibility from that value.
     */
    private var doneMenuItem : MenuItem? = null
    /**
     * Survives returns to the form with an empty name, as when going back from the chat picker, so
     * an edited folder's name stays the title until showListFolders resets it.
     */
    private var editFolderTitle: CharSequence? = null
    /**
     * Read once from the intent on first use, and null when the extra is absent.
     */
    private val folderId: Int? by lazy { getIntentExtra("FOLDER") }

    override fun getLayoutId(): Int = R.layout.activity_folders

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        toolbarTitle?.setText(R.string.folders_settings_title)
        // Only on first creation: after recreation the folder is not marked again and no new list
        // fragment is placed over the restored one.
        if (savedInstanceState == null) {
            requirePresenter().deleteFolder(folderId)
        }
        // Bound to this activity's lifecycle and enabled from the start, so back presses and the
        // home button go through these steps instead of closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (requirePresenter().fragmentType) {
                    FragmentType.CREATE_FOLDER -> {
                        // Leaving the form drops the selected chats and the typed name, so the
                        // next form starts empty.
                        requirePresenter().clear()
                        requirePresenter().fragmentType = FragmentType.LIST_FOLDERS
                        toolbarTitle?.setText(R.string.folders_settings_title)
                        showListFolders()
                    }
                    FragmentType.LIST_FOLDERS -> {
                        finish()
                    }
                    FragmentType.SELECT_CHATS -> {
                        // Calls openCreateFolder with its default empty name, so the title comes
                        // from editFolderTitle when a folder is being edited and the title set on
                        // the line before is replaced.
                        requirePresenter().fragmentType = FragmentType.CREATE_FOLDER
                        toolbarTitle?.setText(R.string.folders_settings_create_folder)
                        openCreateFolder()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Used together with isCreatingFolder when the menu is built, to decide whether the done item
     * shows.
     */
    fun isSelectingChats(): Boolean {
        return requirePresenter().fragmentType == FragmentType.SELECT_CHATS
    }

    fun isCreatingFolder(): Boolean {
        return requirePresenter().fragmentType == FragmentType.CREATE_FOLDER
    }

    override fun showListFolders() {
        editFolderTitle = null
        requirePresenter().fragmentType = FragmentType.LIST_FOLDERS
        doneMenuItem?.isVisible = false
        // The list is added without a back-stack entry, because it is the root step.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, FoldersFragment.create(), "TAG_LIST_FOLDERS")
            .commit()
        toolbarTitle?.setText(R.string.folders_settings_title)
    }

    override fun openCreateFolder(name: String) {
        requirePresenter().fragmentType = FragmentType.CREATE_FOLDER
        doneMenuItem?.isVisible = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CreateFolderFragment.create(), "TAG_CREATE_FOLDER")
            .addToBackStack("TAG_CREATE_FOLDER")
            .commit()
        // When editing, the folder's name becomes the title and is kept until the list is shown.
        // Otherwise the form is for a new folder.
        if (name.isNotEmpty()) editFolderTitle = name
        val editTitle = editFolderTitle
        if (editTitle == null) {
            toolbarTitle?.setText(R.string.folders_settings_create_folder)
        } else {
            toolbarTitle?.text = editTitle
        }
    }

    override fun showSelectChats() {
        requirePresenter().fragmentType = FragmentType.SELECT_CHATS
        doneMenuItem?.isVisible = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SelectChatsFragment.create(), "TAG_SELECT_CHATS")
            .addToBackStack("TAG_SELECT_CHATS")
            .commit()
        toolbarTitle?.setText(R.string.folders_settings_add_chats_title)
    }

    override fun showCreateError() {
        Toaster.showToast(R.string.create_folder_error)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done, menu)
        doneMenuItem = menu.findItem(R.id.action_done)
        // The menu can be built after a show method has already run, so visibility is worked out
        // again from the current fragmentType.
        doneMenuItem?.isVisible = isSelectingChats() || isCreatingFolder()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sends the up arrow through the same back callback, so both follow one chain of
                // steps.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_done -> {
                // Done in the chat picker returns to the form and keeps the selection, because
                // clear defaults to false. Done in the form saves. In the list it does nothing.
                when (requirePresenter().fragmentType) {
                    FragmentType.SELECT_CHATS -> {
                        requirePresenter().openCreateFolder()
                    }
                    FragmentType.CREATE_FOLDER -> {
                        requirePresenter().saveFolder()
                    }
                    else -> {}
                }
            }
        }
        // Done falls through to here as well, so the result comes from the base class.
        return super.onOptionsItemSelected(item)
    }

    companion object
}
