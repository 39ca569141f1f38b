/*
 * Lets the user browse storage and pick a directory, optionally with files listed, and returns the
 * chosen path to the calling activity. It acts as the view for ChooserDirectoryPresenter. Clicks
 * on the root radio buttons, the back arrow, the path view, list entries, the done menu and the
 * folder-name result are passed to the presenter, which calls back into showDirectory,
 * setFolderAvailable, setBackButtonEnabled and finishWithSelection. onRestoreState binds every
 * lateinit view, so it must run before any method that touches them. The presenter is started from
 * onResume only after storage permission is granted, and two flags stop programmatic radio changes
 * from reaching the presenter.
 */
package com.t1.android.view.activity.files

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.silarc.android.R
import com.t1.android.view.widget.ChoosePathView
import sa.rh.AbstractRecyclerAdapter
import app.activity.BaseActivity
import app.activity.Navigator
import common.model.FileItem
import sa.ui.FileItemAdapter
import shared.core.PermissionManager
import shared.core.Toaster

class ChooserDirectoryActivity : BaseActivity<ChooserDirectoryPresenter>(), ChooserDirectoryView,
    AbstractRecyclerAdapter.OnItemClickListener<FileItem>, ChoosePathView.OnFolderSelectedListener {

    /**
     * Built when the activity is constructed, with the activity as its click listener;
     * showDirectory fills it, getSelectedFile reads from it, and rvList displays it.
     */
    private val folderAdapter = FileItemAdapter(this)

    lateinit var ivBack: ImageView
    lateinit var rbExternalStorage: RadioButton
    lateinit var rbSdCardStorage: RadioButton
    lateinit var rbImageDirectory: RadioButton
    lateinit var rbDownloadsDirectory: RadioButton
    lateinit var bgExternalStorage: View
    lateinit var bgSdCardStorage: View
    lateinit var bgImageDirectory: View
    lateinit var bgDownloadsDirectory: View
    lateinit var cpChoosePath: ChoosePathView
    lateinit var rvList: RecyclerView
    lateinit var vCreateFolder: FloatingActionButton
    lateinit var vProgress: View

    /**
     * Set in onRestoreState and read by onCreateOptionsMenu; it is true when the MODE extra
     * contains SELECT_DIRECTORY or BACKUP_CREATE.
     */
    var showDoneMenu: Boolean = false

    /**
     * This flag helps ignore clicking on radiobuttons,
     * when we restore state after configurations changes
     * [onRestoreState]
     * [onStorageChecked]
     */
    var restoringSelection = false

    /**
     * This flag helps ignore clicking on radiobutons,
     * when we want to do it programmatically
     * [onStorageChecked]
     * [selectExternalStorage]
     */
    var ignoreSelection = false

    /**
     * The view with id fabWord and the create-folder button are switched together, so both appear
     * or vanish at once.
     */
    override fun setCreateFolderVisible(isAllow: Boolean) {
        findViewById<View>(R.id.fabWord).visibility = if (isAllow) View.VISIBLE else View.GONE
        if (isAllow) {
            vCreateFolder.show()
        } else {
            vCreateFolder.hide()
        }
    }

    /**
     * Returns false when the intent has no IS_ALLOW_CREATE_FOLDERS extra.
     */
    override fun isCreateFoldersAllowed(): Boolean {
        return getIntentExtraOrDefault("IS_ALLOW_CREATE_FOLDERS", false)
    }

    /**
     * The typed path goes to the presenter unchecked; the presenter decides whether it can be
     * navigated to.
     */
    override fun onPathEntered(path: String) {
        requirePresenter().navigateToPath(path)
    }

    /**
     * Disabling also swaps the arrow icon, so the user can see whether going up is possible.
     */
    override fun setBackButtonEnabled(isEnable: Boolean) {
        ivBack.isEnabled = isEnable
        ivBack.setImageResource(if (isEnable) R.drawable.ic_arrow_prev_folder_available else R.drawable.ic_arrow_prev_folder_unavailable)
    }

    /**
     * Unlike folder creation, showing files defaults to true when the extra is absent.
     */
    override fun isShowFiles(): Boolean {
        return getIntentExtraOrDefault("IS_SHOW_FILES", true)
    }

    /**
     * The caller reads the path from the SELECTED extra of a RESULT_OK result; the activity closes
     * right after.
     */
    override fun finishWithSelection(selected: String) {
        val result = Intent()
        result.putExtra("SELECTED", selected)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun showDirectory(currentDirectory: String, files: List<FileItem>) {
        // The progress view is hidden once a directory is shown, even an empty one. The adapter is
        // cleared before refilling, so entries from the previous directory never stay.
        vProgress.visibility = View.GONE
        cpChoosePath.setCurrentDirectory(currentDirectory)
        folderAdapter.clearItems()
        folderAdapter.addItems(files)
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun showUnknownError() {
        Toaster.showToast(R.string.error_unknown)
    }

    /**
     * Only SDCARD, EXTERNAL, MEDIA and DOWNLOAD have radio buttons; any other root is ignored.
     */
    override fun setFolderAvailable(availableFolder: ChooserMode.Root, isAvailable: Boolean) {
        when (availableFolder) {
            ChooserMode.Root.SDCARD -> rbSdCardStorage.isEnabled = isAvailable
            ChooserMode.Root.EXTERNAL -> rbExternalStorage.isEnabled = isAvailable
            ChooserMode.Root.MEDIA -> rbImageDirectory.isEnabled = isAvailable
            ChooserMode.Root.DOWNLOAD -> rbDownloadsDirectory.isEnabled = isAvailable
            else -> return
        }
    }

    /**
     * All lateinit views are bound here, before listeners and adapters are attached. On recreation
     * the saved radio id is clicked again with restoringSelection set, so onStorageChecked only
     * restores highlight and checked state and does not ask the presenter to change root. If no
     * view matches the saved id, the safe call skips the click.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        ivBack = findViewById(R.id.back)
        ivBack.setOnClickListener { requirePresenter().navigateUp() }

        rbExternalStorage = findViewById(R.id.external_storage)
        rbSdCardStorage = findViewById(R.id.sdcard_storage)
        rbImageDirectory = findViewById(R.id.images_folder)
        rbDownloadsDirectory = findViewById(R.id.downloads_folder)

        bgExternalStorage = findViewById(R.id.external_storage_bg)
        bgSdCardStorage = findViewById(R.id.sdcard_storage_bg)
        bgImageDirectory = findViewById(R.id.images_folder_bg)
        bgDownloadsDirectory = findViewById(R.id.downloads_folder_bg)


        cpChoosePath = findViewById(R.id.choosePath)

        rvList = findViewById(R.id.list)
        vCreateFolder = findViewById(R.id.create_folder)
        vProgress = findViewById(R.id.progress)

        // The cast holds because all four targets are RadioButtons, and every one of them routes
        // through onStorageChecked.
        val listener = View.OnClickListener { view: View -> onStorageChecked(view as CompoundButton) }
        rbExternalStorage.setOnClickListener(listener)
        rbSdCardStorage.setOnClickListener(listener)
        rbImageDirectory.setOnClickListener(listener)
        rbDownloadsDirectory.setOnClickListener(listener)

        findViewById<View>(R.id.create_folder).setOnClickListener { Navigator.startEnterFolderName(this) }

        setTitle(R.string.turn_back)

        rvList.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(this@ChooserDirectoryActivity, R.drawable.view_list_divider)!!)
            })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = folderAdapter

        // BACKUP_CREATE turns on the done menu and also replaces the turn_back title set above.
        showDoneMenu = hasMode(ChooserMode.Purpose.SELECT_DIRECTORY)
        if (hasMode(ChooserMode.Purpose.BACKUP_CREATE)) {
            showDoneMenu = true
            setTitle(R.string.backup_creation)
        }
        cpChoosePath.setOnFolderSelectedListener(this)

        if (savedInstanceState != null) {
            // performClick runs the listener at once, so raising the flag before it and clearing
            // it after covers exactly the restored click.
            restoringSelection = true
            val selectedFolderId = savedInstanceState.getInt("SELECTED_FOLDER")
            val selectedFolderView = findViewById<RadioButton>(selectedFolderId)
            selectedFolderView?.performClick()
            restoringSelection = false
        }
    }

    /**
     * Called by the presenter to show the external root as selected. ignoreSelection keeps
     * onStorageChecked from calling onRootSelected back into the presenter, which would start a
     * second root change.
     */
    override fun selectExternalStorage() {
        ignoreSelection = true
        onStorageChecked(rbExternalStorage)
        ignoreSelection = false
    }

    /**
     * The non-null assertion throws when the adapter has no selected item, so callers must use
     * this only after an entry is selected.
     */
    override fun getSelectedFile(): FileItem {
        return folderAdapter.getSelectedItem()!!
    }

    /**
     * The MODE extra is expected to hold a collection of Purpose values, and a mode counts only if
     * it is contained in that collection.
     */
    override fun hasMode(mode: ChooserMode.Purpose): Boolean {
        val modes = getIntentExtra<Any>("MODE") as Collection<ChooserMode.Purpose>
        return modes.contains(mode)
    }

    /**
     * Only a RESULT_OK result for request code 10035 is handled. The folder name arrives in the
     * VALUE extra and is passed to the presenter to create the folder, while cancelled results are
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 10035) {
            requirePresenter().createFolder(data!!.getStringExtra("VALUE")!!)
        }
    }

    /**
     * The done item exists only when showDoneMenu is true; otherwise the base menu handling
     * applies.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (showDoneMenu) {
            menuInflater.inflate(R.menu.done, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home is sent through the back dispatcher, so it behaves the same as a hardware back
            // press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.action_done -> {
                // The presenter decides what the current directory means for the active mode and
                // may finish the activity through finishWithSelection.
                requirePresenter().selectCurrentDirectory()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The permission request repeats on every resume, so presenter init can run more than once.
     * Either the create-folders flag or backup mode selects the backup rationale text. init runs
     * only in the grant callback, and the activity finishes when the other callback reports killed
     * as true.
     */
    override fun onResume() {
        super.onResume()
        val isCreateFolderAllowed = getIntentExtraOrDefault("IS_ALLOW_CREATE_FOLDERS", false)
        val isBackupCreate = hasMode(ChooserMode.Purpose.BACKUP_CREATE)
        val rationaleText =
            if (isCreateFolderAllowed || isBackupCreate) PermissionManager.getRationaleTextForBackup() else PermissionManager.getRationaleText()
        PermissionManager.requestWithRationale(this, rationaleText, { requirePresenter().init() }) { killed: Boolean ->
            if (killed) finish()
        }
    }

    /**
     * Buttons are checked in order: external, sdcard, images, downloads. The first one that is
     * checked has its id stored, and nothing is stored when none is checked.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (rbExternalStorage.isChecked) {
            outState.putInt("SELECTED_FOLDER", rbExternalStorage.id)
        } else if (rbSdCardStorage.isChecked) {
            outState.putInt("SELECTED_FOLDER", rbSdCardStorage.id)
        } else if (rbImageDirectory.isChecked) {
            outState.putInt("SELECTED_FOLDER", rbImageDirectory.id)
        } else if (rbDownloadsDirectory.isChecked) {
            outState.putInt("SELECTED_FOLDER", rbDownloadsDirectory.id)
        }
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_directory_chooser
    }

    /**
     * The clicked item itself is not passed on; the presenter is only told that an entry was
     * clicked.
     */
    override fun onItemClicked(item: FileItem) {
        requirePresenter().onEntryClicked()
    }

    /**
     * Each branch tells the presenter the new root, unless restoringSelection or ignoreSelection
     * is set. It then gives only the chosen root's background view the bg_choose_storage highlight
     * and unchecks the other buttons explicitly. For example, tapping downloads_folder calls
     * onRootSelected(DOWNLOAD), highlights bgDownloadsDirectory and clears the other three
     * backgrounds. An id matching none of the four branches changes nothing.
     */
    fun onStorageChecked(view: CompoundButton) {
        when (view.id) {
            R.id.external_storage -> {
                if (!restoringSelection && !ignoreSelection) {
                    requirePresenter().onRootSelected(ChooserMode.Root.EXTERNAL)
                }
                bgExternalStorage.background = ContextCompat.getDrawable(this, R.drawable.bg_choose_storage)
                bgSdCardStorage.background = null
                bgImageDirectory.background = null
                bgDownloadsDirectory.background = null

                rbExternalStorage.isChecked = true
                rbSdCardStorage.isChecked = false
                rbImageDirectory.isChecked = false
                rbDownloadsDirectory.isChecked = false
            }
            R.id.sdcard_storage -> {
                if (!restoringSelection && !ignoreSelection) {
                    requirePresenter().onRootSelected(ChooserMode.Root.SDCARD)
                }
                bgExternalStorage.background = null
                bgSdCardStorage.background = ContextCompat.getDrawable(this, R.drawable.bg_choose_storage)
                bgImageDirectory.background = null
                bgDownloadsDirectory.background = null

                rbExternalStorage.isChecked = false
                rbImageDirectory.isChecked = false
                rbDownloadsDirectory.isChecked = false
            }
            R.id.images_folder -> {
                if (!restoringSelection && !ignoreSelection) {
                    requirePresenter().onRootSelected(ChooserMode.Root.MEDIA)
                }
                bgExternalStorage.background = null
                bgSdCardStorage.background = null
                bgImageDirectory.background = ContextCompat.getDrawable(this, R.drawable.bg_choose_storage)
                bgDownloadsDirectory.background = null

                rbExternalStorage.isChecked = false
                rbSdCardStorage.isChecked = false
                rbDownloadsDirectory.isChecked = false
            }
            R.id.downloads_folder -> {
                if (!restoringSelection && !ignoreSelection) {
                    requirePresenter().onRootSelected(ChooserMode.Root.DOWNLOAD)
                }
                bgExternalStorage.background = null
                bgSdCardStorage.background = null
                bgImageDirectory.background = null
                bgDownloadsDirectory.background = ContextCompat.getDrawable(this, R.drawable.bg_choose_storage)

                rbExternalStorage.isChecked = false
                rbSdCardStorage.isChecked = false
                rbImageDirectory.isChecked = false
            }
        }
    }

    companion object
}
