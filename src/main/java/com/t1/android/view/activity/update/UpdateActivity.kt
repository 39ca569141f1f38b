/*
 * Shows a pull-to-refresh list of update items, where a presenter pushes content through the
 * UpdateView callbacks and the screen forwards user actions and EventBus events back to it. A
 * refresh calls presenter.requestUpdates, and showItems or showError later stop the spinner. Items
 * call showOfferToCreateBackup, which shows a BiometricDialog under one of two tags.
 * onAttachFragment reads that tag to attach the dialog's button actions, which start backups
 * through Navigator. The options menu handles home navigation and sharing a download link.
 */
package com.t1.android.view.activity.update

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.silarc.android.R
import com.t1.android.logic.entity.backup.BackupDuration
import com.t1.android.model.BackupOptionsBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.rallazo.UpdateAdapter
import app.dialogs.BiometricDialog
import messenger.events.ChatsReloaded
import messenger.events.DownloadState
import sa.miratra.createLazy
import sa.galvalia.ListItem
import shared.core.ShareIntentHandler
import app.activity.BaseActivity
import app.activity.Navigator
import sa.solvefen.UpdateContract
import sa.solvefen.UpdateView
import sa.beldelix.AppConfig
import java.util.Locale

class UpdateActivity : BaseActivity<UpdateContract>(), UpdateView {

    /**
     * Looked up on first access, so it must not be read before the layout is in place.
     */
    private val recyclerView by createLazy { findViewById<RecyclerView>(R.id.recyclerView) }
    val swipeRefreshLayout by createLazy { findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) }
    /**
     * The adapter gets a reference to showOfferToCreateBackup, so list items can request a backup
     * dialog with a critical flag.
     */
    val adapter by lazy { UpdateAdapter(::showOfferToCreateBackup) }

    /**
     * Both update flags are fixed to false for this screen, whatever the list shows.
     */
    override val isCriticalUpdateNeeded: Boolean get() = false

    override val isUpdateNeeded: Boolean get() = false

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_updates

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        title = getString(R.string.instruction_activity_title_app).uppercase(Locale.ROOT)
        recyclerView.adapter = adapter
        // With no item animator, changes from updateItem redraw in place without change
        // animations.
        recyclerView.itemAnimator = null
        // The spinner keeps running until the presenter calls showItems or showError.
        swipeRefreshLayout.setOnRefreshListener { presenter.requestUpdates() }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
    }

    override fun updateItem(item: ListItem, position: Int) {
        adapter.updateItem(item, position)
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
        // showError only clears the refresh indicator, so it is reused here to end the
        // pull-to-refresh after a successful load.
        showError()
    }

    override fun showError() {
        swipeRefreshLayout.isRefreshing = false

    }

    /**
     * EventBus delivers this event on the main thread, and the handler passes it to the presenter
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApkDownloadProgress(event: DownloadState) {
        presenter.onDownloadProgress(event)
    }

    /**
     * Dialogs are matched by tag, so a dialog that is attached again after the activity is
     * recreated also gets its callbacks. A fragment with one of these tags that is not a
     * BiometricDialog throws on the cast, and any other tag is ignored.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment.tag) {
            CREATE_BACKUP -> (fragment as BiometricDialog)
                .onPositive { Navigator.startAutoBackup(this) }

            CREATE_BACKUP_CRITICAL -> (fragment as BiometricDialog)
                .onPositive {
                    // The critical positive choice backs up chats and files, using the FULL
                    // duration for both messages and files.
                    val defaultDurations = BackupDuration.FULL

                    val backupOptions = BackupOptionsBuilder(
                        backupChats = true,
                        backupMessagesDuration = defaultDurations,
                        backupFiles = true,
                        backupFilesDuration = defaultDurations
                    )

                    Navigator.startBackupWithOptions(this, backupOptions)
                }
                .onNegative {
                    // Only the first builder argument is set to true, and the other options keep
                    // the builder's defaults.
                    val backupOptions = BackupOptionsBuilder(true)
                    Navigator.startBackupWithOptions(this, backupOptions)
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_updates, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigateToMain()
                return true
            }
            // After sharing, control falls through to the superclass call, whose result is
            // returned.
            R.id.action_share -> ShareIntentHandler.share(this, AppConfig.buildDownloadUrl("android", null))
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateListChanged(event: ChatsReloaded) {
        // A ChatsReloaded event makes the presenter reload the whole list.
        presenter.loadItems()
    }

    companion object {

        /**
         * These tags link showOfferToCreateBackup to onAttachFragment, so renaming one side alone
         * leaves the dialog without button actions.
         */
        private const val CREATE_BACKUP = "CREATE_BACKUP"

        private const val CREATE_BACKUP_CRITICAL = "CREATE_BACKUP_CRITICAL"
    }

    /**
     * A critical request shows a two-choice dialog (full or profile backup), and a non-critical
     * one shows a single confirm offer.
     */
    private fun showOfferToCreateBackup(isCritical: Boolean) {
        if (isCritical) {
            BiometricDialog()
                .showCriticalBackup(
                    supportFragmentManager,
                    R.string.attention,
                    R.string.backup_need_to_update,
                    R.string.backup_full_critical,
                    R.string.backup_profile_critical,
                    CREATE_BACKUP_CRITICAL
                )
        } else {
            BiometricDialog()
                .showBackupOffer(
                    supportFragmentManager,
                    R.string.attention,
                    R.string.backup_need_to_update,
                    R.string.auto_backup_dialog_button_yes_text,
                    CREATE_BACKUP
                )
        }
    }
}
