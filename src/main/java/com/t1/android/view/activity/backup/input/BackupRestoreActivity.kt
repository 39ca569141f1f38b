/*
 * Restores a backup file whose path arrives in the BACK_RETURN_VALUE intent extra. On start it
 * shows the file name, size and expiry date. It then checks on a background thread whether the
 * file is valid and fits in free space, and posts the result to the size label. Confirming with
 * the button or the keyboard's Done action runs the restore through
 * PermissionManager.runIfAllowed, switches to a progress layout, and passes the path and password
 * to the presenter. ProgressEvent messages then update the percentage text and the bar. If a
 * restore is already processing when the screen opens, it goes straight to the progress layout.
 */
package com.t1.android.view.activity.backup.input

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.core.generated.BackupOptions
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.CustomEditText
import java.io.File
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import sa.xe.BackupService
import sa.miratra.createLazy
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import messenger.events.ProgressEvent
import org.greenrobot.eventbus.Subscribe
import shared.core.PermissionManager
import sa.beldelix.ViewUtils
import sa.beldelix.ByteUtils
import sa.beldelix.TextUtils2
import sa.beldelix.DateUtils
import app.activity.BaseActivity
import app.activity.PresenterView

class BackupRestoreActivity : BaseActivity<BackupService>(), PresenterView {

    private val nameView by createLazy { findViewById<TextView>(R.id.tvName) }
    private val sizeView by createLazy { findViewById<TextView>(R.id.tvSize) }
    private val dataView by createLazy { findViewById<TextView>(R.id.tvData) }
    private val passwordLayout by createLazy { findViewById<TextInputLayout>(R.id.tiPassword) }
    private val passwordField by createLazy { findViewById<CustomEditText>(R.id.etPassword) }
    private val acceptButton by createLazy { findViewById<TextView>(R.id.tvAccept) }
    private val progressText by createLazy { findViewById<TextView>(R.id.tvProgress) }
    private val backupWrapper by createLazy { findViewById<View>(R.id.llBackupWrapper) }
    private val processWrapper by createLazy { findViewById<View>(R.id.rlProcessWrapper) }
    private val progressIndicator by createLazy { findViewById<LinearProgressIndicator>(R.id.lpProgress) }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // While a restore is already processing, all form setup is skipped and only the progress
        // layout is shown.
        if (App.getConfig().processing) {
            showProcessState()
            return
        }
        setTitle(R.string.action_enter_password)
        passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // The Done action hides the keyboard, confirms, and consumes the event. Other actions
        // return false, so default handling continues.
        passwordField.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideActivityKeyboard(this)
                confirmRestore()
                return@setOnEditorActionListener true
            }
            false
        }
        // A missing extra gives an empty path, so the name shows empty and length() reports 0.
        val file = File(returnValue)
        nameView.text = file.name
        sizeView.text = TextUtils2.formatBytes(file.length())
        // The expiry timestamp comes from the backup manager for options naming this file, and it
        // is shown as a long date.
        dataView.text = DateUtils.formatLongDate(Date(App.getConfig().backupManager.getBackupExpirationDate(BackupOptions().apply {
            set_filename(returnValue)
        })))
        acceptButton.setOnClickListener {
            confirmRestore()
        }
        // The size label set above is later replaced by the validation result.
        verifyBackupFile(returnValue)
    }

    private fun confirmRestore() {
        // Requests are ignored while a restore is processing, so repeated taps or Done presses do
        // not start a second one.
        if (!App.getConfig().processing) {
            PermissionManager.runIfAllowed(this) {
                restoreBackup()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_backup_restore
    /**
     * The extra is read on every access and falls back to an empty string when absent.
     */
    private val returnValue: String
        get() = intent.getStringExtra("BACK_RETURN_VALUE") ?: ""

    private fun restoreBackup() {
        val password = passwordField.text.toString()
        val backupFile = returnValue
        val options = BackupOptions()
        options.setPassword(password)
        options.set_filename(backupFile)
        // The form is hidden before the presenter call, so it cannot be used while the restore
        // runs.
        showProcessState()
        requirePresenter().restoreBackup(backupFile, password)
    }

    private fun verifyBackupFile(backupFile: String) {
        // Validation runs off the main thread, and its result is posted back because the views may
        // only be touched on the main thread.
        runOnBackground {
            checkBackupSpace(backupFile)
        }
    }

    private fun checkBackupSpace(backupFile: String) {
        val needAvailableSpaceMb = requirePresenter().validateBackupFile(backupFile)
        postToMainThread { showBackupSize(needAvailableSpaceMb, backupFile) }
    }

    private fun showBackupSize(needAvailableSpace: Int, backupFile: String) {
        // -1: invalid file, 0: enough free space, otherwise the space still missing
        sizeView.text = when (needAvailableSpace) {
            -1 -> getString(R.string.dialog_invalid_backup_file)
            // A valid file re-reads its byte size. Any other value is passed on as bytes and
            // rounded up to whole megabytes for the not-enough-space message.
            0 -> TextUtils2.formatBytes(File(backupFile).length())
            else -> getString(R.string.dialog_not_enough_space_for_restore_backup, ByteUtils.bytesToMegabytesCeil(needAvailableSpace.toLong()))
        }
    }

    private fun showProcessState() {
        // Hides the form and toolbar and shows the progress wrapper; nothing in this screen
        // switches back.
        acceptButton.visibility = View.GONE
        toolbar?.visibility = View.GONE
        backupWrapper.visibility = View.GONE
        processWrapper.visibility = View.VISIBLE
    }

    /**
     * EventBus delivers the event on the main thread, so the views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackupProgressEvent(event: ProgressEvent) {
        // The same progress value feeds both the formatted text, using the default locale, and the
        // bar.
        progressText.text = String.format(Locale.getDefault(), getString(R.string.progress_value), event.progress)
        progressIndicator.progress = event.progress
    }
}
