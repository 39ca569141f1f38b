/*
 * Shows the data-storage settings and acts as the StorageSettingsView for a
 * StorageSettingsPresenter. Tapping a row flips its switch, and the switch's change listener sends
 * the new value to the presenter. The presenter pushes stored values back through the set* view
 * methods. The background-networking switch asks for confirmation in a BiometricDialog before it
 * can be turned off, and ignoreRestrictChange keeps presenter reloads from opening that dialog.
 * The storage size uses a delayed spinner. Dialog callbacks are attached by fragment tag in
 * onAttachFragment, so recreated dialogs get their listeners again.
 */
package com.t1.android.view.activity.settings.data

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.silarc.android.R
import app.dialogs.BackupIntervalDialog
import app.dialogs.BiometricDialog
import app.drawable.SpinnerDrawable
import app.activity.BaseActivity
import app.activity.Navigator
import messenger.events.ReloadMessagesEvent
import sa.beldelix.ViewUtils
import sa.miratra.createLazy
import sa.miratra.postToMainThreadDelayed
import sa.miratra.removeFromMainThread
import sa.wg.StorageSettingsPresenter
import sa.wg.StorageSettingsView
import shared.core.NetworkMonitor

class DataSettingsActivity : BaseActivity<StorageSettingsPresenter>(), StorageSettingsView {

    /**
     * Each container is paired with the switch that follows it, and tapping the container toggles
     * that switch.
     */
    private val autoDownloadContainer: View by createLazy { findViewById<View>(R.id.autoDownloadContainer) }
    private val autoDownloadSwitch: SwitchCompat by createLazy { findViewById<SwitchCompat>(R.id.scAutoDownloadFiles) }

    private val autoDownloadGsmContainer: View by createLazy { findViewById<View>(R.id.autoDownloadWithGsmContainer) }
    private val autoDownloadGsmSwitch: SwitchCompat by createLazy { findViewById<SwitchCompat>(R.id.scAutoDownloadWithGsm) }

    private val allowBackgroundContainer: View by createLazy { findViewById<View>(R.id.settingsAllowBackgroundNetworkingContainer) }
    private val allowBackgroundSwitch: SwitchCompat by createLazy { findViewById<SwitchCompat>(R.id.scAllowBackgroundNetworking) }

    private val compressMediaContainer: View by createLazy { findViewById<View>(R.id.compressMediaContainer) }
    private val compressMediaSwitch: SwitchCompat by createLazy { findViewById<SwitchCompat>(R.id.scCompressMedia) }

    private val backupPeriodContainer: View by createLazy { findViewById<View>(R.id.backupPeriodContainer) }
    private val backupPeriodText: TextView by createLazy { findViewById<TextView>(R.id.tvBackupPeriod) }

    private val filesSizeText: TextView by createLazy { findViewById<TextView>(R.id.tvFilesSize) }
    private val fileSizeLoadingImage: ImageView by createLazy { findViewById<ImageView>(R.id.imgFileSizeLoading) }

    private val cleanupStorageContainer: View by createLazy { findViewById<View>(R.id.vCleanupStorageContainer) }

    private val braroNixContainer: View by createLazy { findViewById<View>(R.id.vBraroNixContainer) }

    private val spinnerDrawable: SpinnerDrawable by createLazy { SpinnerDrawable(this, R.color.colorPrimary) }

    /**
     * This is true from showContent until showStorageSize. While it is true, further showContent
     * calls are ignored, so only one spinner runnable is ever pending.
     */
    private var isSizeLoading: Boolean = false
    /**
     * This is kept so showStorageSize can cancel the spinner if it has not appeared yet.
     */
    private var showLoadingRunnable: Runnable? = null

    // Set while the presenter reloads, so switch updates from the reload don't open the confirmation dialog.
    private var ignoreRestrictChange: Boolean = false

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        setTitle(R.string.data_settings_title)

        ViewUtils.onClick(autoDownloadContainer) {
            // Setting isChecked in code also fires the checked-change listener. A tap on the row
            // and a tap on the switch therefore reach the presenter by the same path.
            autoDownloadSwitch.isChecked = !autoDownloadSwitch.isChecked
        }

        autoDownloadSwitch.setOnCheckedChangeListener { _, checked ->
            requirePresenter().setCleanupEnabled(checked)
        }
        // This removes only the click listener; the checked-change listener set above keeps
        // firing.
        autoDownloadSwitch.setOnClickListener(null)

        ViewUtils.onClick(autoDownloadGsmContainer) {
            autoDownloadGsmSwitch.isChecked = !autoDownloadGsmSwitch.isChecked
        }

        autoDownloadGsmSwitch.setOnCheckedChangeListener { _, checked ->
            requirePresenter().setLargeFilesEnabled(checked)
        }
        autoDownloadGsmSwitch.setOnClickListener(null)

        ViewUtils.onClick(allowBackgroundContainer) {
            allowBackgroundSwitch.isChecked = !allowBackgroundSwitch.isChecked
        }

        // Turning the switch on is saved at once, then NetworkMonitor is updated and the screen
        // reloaded. Turning it off saves nothing yet: the dialog decides. No dialog appears if the
        // switch is off-screen or a reload is in progress.
        allowBackgroundSwitch.setOnCheckedChangeListener { view, checked ->
            if (checked) {
                requirePresenter().setRestrictStatusLookAfter(true)
                NetworkMonitor.updateRestrictedState()
                reloadData()
            } else if (view.isShown && !ignoreRestrictChange) {
                // The tag lets onAttachFragment find this dialog and attach its confirm and
                // decline handlers.
                BiometricDialog()
                    .showDialog(
                        supportFragmentManager,
                        R.string.attention, R.string.do_not_look_after_restrict_explanation_message,
                        R.string.look_after,
                        R.string.do_not_look_after,
                        EXTRA_SETTINGS_RESTRICT_TAG
                    )
            }
        }
        allowBackgroundSwitch.setOnClickListener(null)

        ViewUtils.onClick(compressMediaContainer) {
            compressMediaSwitch.isChecked = !compressMediaSwitch.isChecked
        }

        compressMediaSwitch.setOnCheckedChangeListener { _, checked ->
            requirePresenter().setScheduleEnabled(checked)
        }
        compressMediaSwitch.setOnClickListener(null)

        ViewUtils.onClick(backupPeriodContainer) {
            // The listener for the chosen interval is attached in onAttachFragment through
            // BACKUP_TAG.
            BackupIntervalDialog()
                .show(supportFragmentManager, BACKUP_TAG)
        }

        ViewUtils.onClick(cleanupStorageContainer) {
            Navigator.startCleanupStorage(this)
        }

        ViewUtils.onClick(braroNixContainer) {
            Navigator.startBraroNix(this)
        }

        // The spinner is installed once here, but it is only started by the delayed runnable in
        // showContent.
        fileSizeLoadingImage.setImageDrawable(spinnerDrawable)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_data_settings
    }

    override fun setCleanupEnabled(enable: Boolean) {
        autoDownloadSwitch.isChecked = enable
    }

    override fun setCategoryEnabled(globalEnabled: Boolean, enable: Boolean) {
        // When globalEnabled is false the switch is blocked, but its checked state is still set
        // from enable.
        ViewUtils.setSwitchBlocked(autoDownloadGsmSwitch, autoDownloadGsmContainer, !globalEnabled)
        autoDownloadGsmSwitch.isChecked = enable
    }

    override fun setScheduleEnabled(enable: Boolean) {
        compressMediaSwitch.isChecked = enable
    }

    override fun setRestrictStatusLookAfter(enable: Boolean) {
        allowBackgroundSwitch.isChecked = enable
    }

    override fun setPeriod(period: Int) {
        // Only 0, 7 and 31 have labels. For example, setPeriod(14) gives null, and the label keeps
        // its previous text.
        val textID = when (period) {
            STORAGE_AUTO_DELETE_DISABLED -> R.string.data_settings_time_disabled
            STORAGE_AUTO_DELETE_ONE_WEEK -> R.string.data_settings_time_every_week
            STORAGE_AUTO_DELETE_ONE_MONTH -> R.string.data_settings_time_every_month
            else -> null
        }

        if (textID != null) {
            backupPeriodText.setText(textID)
        }
    }

    override fun showStorageSize(size: String) {
        // Removing the pending runnable matters: if the size arrives 300 ms after showContent, the
        // spinner is never shown at all.
        spinnerDrawable.stop()

        isSizeLoading = false

        showLoadingRunnable?.let { removeFromMainThread(it) }

        showLoading(isSizeLoading)

        filesSizeText.text = size
    }

    override fun showContent() {
        if (isSizeLoading) return

        isSizeLoading = true
        val runnable = Runnable {
            // This reads the flag when the runnable runs, not when it is posted.
            showLoading(isSizeLoading)
            spinnerDrawable.start()
        }
        showLoadingRunnable = runnable
        // Loads that finish within 900 ms never flash the spinner.
        postToMainThreadDelayed(runnable, 900L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 10054 triggers a refresh; other results go to super alone.
        if (requestCode == 10054) {
            requirePresenter().refresh()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestrictBackgroundStatus(event: ReloadMessagesEvent) {
        super.onRestrictBackgroundStatus(event)

        // The flag is cleared as soon as refresh returns, so it only covers switch updates made
        // during that call.
        ignoreRestrictChange = true
        requirePresenter().refresh()
        ignoreRestrictChange = false
    }

    /**
     * Pushes the stored values back into the switches, with the flag set as in
     * onRestrictBackgroundStatus.
     */
    private fun reloadData() {
        ignoreRestrictChange = true
        requirePresenter().refresh()
        ignoreRestrictChange = false
    }

    private fun showLoading(loading: Boolean) {
        fileSizeLoadingImage.visibility = if (loading) View.VISIBLE else View.GONE
        filesSizeText.visibility = if (!loading) View.VISIBLE else View.GONE
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Fragments without a tag are skipped. The casts below assume each tag belongs to the
        // matching dialog type.
        if (fragment.tag == null) return

        when (fragment.tag) {
            BACKUP_TAG -> {
                (fragment as BackupIntervalDialog).setListener {
                    // The period is both saved and shown at once, without waiting for the
                    // presenter to push it back.
                    requirePresenter().setPeriod(it)
                    setPeriod(it)
                }
            }

            EXTRA_SETTINGS_RESTRICT_TAG -> {
                (fragment as BiometricDialog)
                    .onConfirm {
                        // This is the view method: checking the switch runs the listener's checked
                        // branch, which saves true through the presenter.
                        setRestrictStatusLookAfter(true)
                        reloadData()
                    }
                    .onDecline {
                        // Declining saves false. The reload then pushes the stored value back with
                        // the flag set, so the unchecked switch does not reopen the dialog.
                        requirePresenter().setRestrictStatusLookAfter(false)
                        reloadData()
                    }
            }
        }
    }

    companion object {
        private const val EXTRA_SETTINGS_RESTRICT_TAG = "EXTRA_SETTINGS_RESTRICT_TAG"
        private const val BACKUP_TAG = "BACKUP_TAG"

        /**
         * These are the period values passed to setPeriod and saved by the presenter from the
         * interval dialog.
         */
        private const val STORAGE_AUTO_DELETE_DISABLED = 0
        private const val STORAGE_AUTO_DELETE_ONE_WEEK = 7
        private const val STORAGE_AUTO_DELETE_ONE_MONTH = 31
    }

}
