/*
 * Shows local and cloud backups in tabs and drives backup creation through several screens whose
 * results return to onActivityResult by request code. Options from one result are applied to the
 * presenter before password entry opens. A verified password leads to a target directory, either
 * the built-in one when AppConfig.isDebugEnabled or a chosen one, which is passed to the
 * presenter's importBackup. Progress, failure and success arrive as EventBus events that switch
 * between the list and progress containers. Success offers the file through SaveShareDialog, and
 * saving goes through a create-document picker.
 */
package com.t1.android.view.activity.backup.all

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.BackupOptionsBuilder
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.zenvevia.BackupListView
import sa.zenvevia.BackupNavigation
import shared.core.PermissionManager
import shared.core.Toaster
import app.dialogs.BiometricDialog
import app.dialogs.SaveShareDialog
import messenger.events.FilePathHolder
import messenger.events.ProgressEvent
import messenger.events.TextMessage
import sa.xd.FileUtils
import sa.pager.BackupsPagerAdapter
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher
import shared.backup.getBackupDirectory
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import sa.beldelix.ByteUtils
import app.activity.BaseActivity
import app.activity.Navigator
import sa.miratra.createLazy

class AllBackupsActivity : BaseActivity<BackupListView>(), BackupNavigation {
    companion object

    /**
     * Holds the file picked for saving, because the create-document result delivers only the
     * destination Uri, which copyBackupTo pairs with this file.
     */
    private var pendingFile: File? = null
    private val tabLayout by createLazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val viewPager by createLazy { findViewById<ViewPager2>(R.id.viewPager) }
    private val progressIndicator by createLazy { findViewById<CircularProgressIndicator>(R.id.pbBackupProgress) }
    /**
     * Read once from the launching intent. When true, starting a backup finishes the whole task
     * instead of showing progress.
     */
    private val isFromAnotherApp by lazy {
        getIntentExtraOrDefault("IS_FROM_ANOTHER_APP", false)
    }
    /**
     * Selects the registration pager adapter and suppresses the history menu.
     */
    private val isFromRegistration by lazy {
        getIntentExtraOrDefault("is_from_registration", false)
    }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Only an OK result carrying a Uri starts the copy.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri -> copyBackupTo(uri) }
        }
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(R.string.navigation_drawer_backups)

        viewPager.adapter = pagerAdapter
        // The tab strip is hidden when the adapter has one tab or none.
        tabLayout.isVisible = pagerAdapter.tabs.size > 1

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()
        if (!isFromRegistration) {
            addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.backup_history, menu)
                }

                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    return when (item.itemId) {
                        android.R.id.home -> {
                            onBackPressedDispatcher.onBackPressed()
                            true
                        }

                        R.id.action_backup_history -> {
                            Navigator.startBackupHistory(this@AllBackupsActivity)
                            true
                        }

                        else -> false
                    }
                }
            })
        }

        autoStartBackupIfRequested()
        // The state comes from the app config at this moment, so reopening the screen during a
        // running backup shows the progress container rather than the list.
        stateSwitcher.requestState(if (App.getConfig().isBackupInProgress()) ViewState.IN_PROGRESS else ViewState.DATA)
    }

    override fun showBackupDialog() {
        Navigator.startHubs(this, "is_from_backup")
    }

    private fun shareFile(filePath: String) {
        val shareDialog = SaveShareDialog()
        shareDialog.showDialog(supportFragmentManager, "SHARE", filePath)
    }

    override fun showProgress() {
        Toaster.showToast(R.string.cloud_backup_copy_error_title)
    }

    override fun showBackupList() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            10036 -> {
                // The output path comes from this activity's own launching intent, not from the
                // result. With a path, the backup goes straight there; without one,
                // startBackupFlow picks the directory. A null password does nothing.
                val outputPath = getIntentExtra<String>("output_path") as String?
                val password = data.getStringExtra("VALUE")
                if (password != null) {
                    requirePresenter().verifyPassword(password)
                    if (outputPath != null) {
                        startBackupTo(outputPath)
                    } else {
                        startBackupFlow()
                    }
                }
            }

            // Uses the selected path only when checkFreeSpace reports no shortfall. Otherwise its
            // dialog is the only feedback.
            10007 -> {
                data.getStringExtra("SELECTED")?.let { path ->
                    if (!checkFreeSpace()) startBackupTo(path)
                }
            }

            10057 -> {
                val options = (if (BuildVersion.isAtLeastTiramisu()) {
                    data.getParcelableExtra("OPTIONS", BackupOptionsBuilder::class.java)
                } else {
                    data.getParcelableExtra<BackupOptionsBuilder>("OPTIONS")
                }) ?: throw IllegalStateException("No value for key \"OPTIONS\" in intent")

                requirePresenter().applyOptions(options)
                Navigator.startEnterBackupPasswords(this)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_all_backups

    /**
     * Returns true when the backup cannot proceed, treating a negative backupSize as the missing
     * space. For example, -2048 shows the dialog with bytesToMegabytesCeil(2048) and returns true,
     * while 0 or any positive value returns false.
     */
    private fun checkFreeSpace(): Boolean {
        val freeBytes = requirePresenter().backupSize
        if (freeBytes < 0) {
            showNotEnoughSpaceDialog(freeBytes)
            return true
        }
        return false
    }

    private fun launchSaveDialog(filePath: String) {
        val file = File(filePath)
        pendingFile = file
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/octet-stream"
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
        activityLauncher.launch(intent)
    }

    private fun copyBackupTo(destinationUri: Uri) {
        FileUtils.copyFileAsync(this, pendingFile, destinationUri) { result ->
            val id = if (result) R.string.backup_saved else R.string.backup_save_error
            Toaster.showToast(id)
        }
    }

    private fun startBackupTo(path: String) {
        // The presenter is called only inside the permission callback. When coming from another
        // app, finishAffinity closes the task; otherwise the screen switches to progress and waits
        // for events.
        PermissionManager.runWithPermissions(this) {
            requirePresenter().importBackup(path, isFromAnotherApp)
            if (isFromAnotherApp) {
                finishAffinity()
            } else {
                stateSwitcher.requestState(ViewState.IN_PROGRESS)
            }
        }
    }

    private fun showNotEnoughSpaceDialog(freeBytes: Long) {
        // freeBytes is negative here, so it is negated before conversion.
        val leftMegabytes = ByteUtils.bytesToMegabytesCeil(-freeBytes)
        BiometricDialog().showMessage(
                supportFragmentManager,
                getString(R.string.dialog_not_enough_space_for_create_backup, leftMegabytes),
                R.string.action_ok,
                false,
                "TAG_NOT_ENOUGH_SPACE"
            )
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Listeners are set each time a SHARE-tagged dialog attaches, which includes dialogs the
        // fragment manager restores after recreation. This binds them to the current activity.
        if ("SHARE" == fragment.tag && fragment is SaveShareDialog) {
            fragment.setShareListener { FileUtils.shareFileWhenReady(this, fragment.getFilePath()) }
            fragment.setSaveListener { launchSaveDialog(fragment.getFilePath()) }
        }
    }

    private fun autoStartBackupIfRequested() {
        val isNotAutoStart = !getIntentExtraOrDefault("is_autostart_backup", false)
        if (isNotAutoStart) return

        // The extra is removed so a later call on the same intent does not start another backup.
        // Options, if present, are applied before createBackup.
        intent.removeExtra("is_autostart_backup")

        if (hasIntentExtra("OPTIONS")) {
            requirePresenter().applyOptions(getIntentExtra<BackupOptionsBuilder>("OPTIONS") as BackupOptionsBuilder)
        }

        requirePresenter().createBackup()
    }

    private fun startBackupFlow() {
        // With debug enabled, the built-in backup directory is used after the space check;
        // otherwise the directory chooser is opened.
        if (AppConfig.isDebugEnabled) {
            if (checkFreeSpace()) return
            startBackupTo(getBackupDirectory())
        } else {
            Navigator.startBackupDirectoryChooser(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackupProgressEvent(progressEvent: ProgressEvent) {
        progressIndicator.setProgress(progressEvent.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateBackupError(event: TextMessage) {
        stateSwitcher.requestState(ViewState.DATA)
        Toaster.showToast(R.string.error_backup_messages)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateBackupSuccess(event: FilePathHolder) {
        shareFile(event.filePath)
        requirePresenter().hideProgress()
        stateSwitcher.requestState(ViewState.DATA)
        // When the launching intent carries OPTIONS, the screen closes after success; otherwise it
        // stays on the list.
        if (hasIntentExtra("OPTIONS")) {
            finish()
        }
    }

    override fun startBackupCreation() {
        // Preset OPTIONS skip the settings screen, and the backup flow runs inside
        // PermissionManager.runWithPermissions.
        if (hasIntentExtra("OPTIONS")) {
            PermissionManager.runWithPermissions(this) {
                startBackupFlow()
            }
        } else {
            Navigator.startBackupSettings(this)
        }
    }

    private val pagerAdapter: BackupsPagerAdapter by createLazy {
        if (isFromRegistration) {
            BackupsPagerAdapter.RegistrationAdapter(this)
        } else {
            BackupsPagerAdapter(this)
        }
    }

  private val stateSwitcher by createLazy {
        val states = arrayListOf(
            ViewStateSwitcher.StateEntry(ViewState.DATA, R.id.llContainer),
            ViewStateSwitcher.StateEntry(ViewState.IN_PROGRESS, R.id.llProgressContainer)
        )
        ViewStateSwitcher(this, states, ViewState.DATA)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Positions index BackupSource.entries, so the adapter's tab order must follow the enum
        // order. A position past the last entry throws.
        tab.text = when (BackupsPagerAdapter.BackupSource.entries[position]) {
            BackupsPagerAdapter.BackupSource.LOCAL -> getString(R.string.all_backups_local)
            BackupsPagerAdapter.BackupSource.CLOUD -> getString(R.string.all_backups_server)
        }
    }
}
