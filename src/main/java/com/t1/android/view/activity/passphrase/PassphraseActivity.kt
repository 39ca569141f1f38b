/*
 * Serves as a fallback screen while the app's core is not running. It picks one of two modes from
 * the last core exception message. In wrong-password mode the user enters a passphrase, and
 * App.getStateStore().unlock runs off the main thread. When the result is OK, the app is restarted
 * on that thread; the result is then posted back to the main thread, which updates the views and
 * runs the steps after an unlock. For any other error, the screen instead offers to copy the
 * formatted exception or to zip and send the log folder. A looping pseudo-progress animation runs
 * while an unlock is pending.
 */
package com.t1.android.view.activity.passphrase

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputLayout
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.utils.log.ZipUtils
import com.t1.android.view.photoviewer.utils.AndroidUtilities
import com.t1.android.view.widget.PassphraseEditText
import java.io.File
import shared.base.AppCompatActivityBase
import shared.concurrent.BackgroundExecutor
import sa.me.DiagnosticsUtils
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.uc.DbUnlocker.UnlockResult
import sa.miratra.postToMainThread
import shared.core.Toaster
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.beldelix.TextUtils2.formatLog
import sa.beldelix.isWrongPasswordError
import sa.fl.enqueueInstantCloudBackup

class PassphraseActivity : AppCompatActivityBase() {

    val passphraseEditText by lazy { findViewById<PassphraseEditText>(R.id.inputPassphrase) }

    private val passphraseLayout by lazy { findViewById<TextInputLayout>(R.id.tilPassphrase) }

    val acceptButton by lazy { findViewById<AppCompatButton>(R.id.acceptPassphrase) }

    val sendLogsButton by lazy { findViewById<AppCompatButton>(R.id.sendLogs) }

    private val passphraseTitle by lazy { findViewById<TextView>(R.id.passphraseTitle) }

    val resultTitle by lazy { findViewById<TextView>(R.id.resultTitle) }

    val progressBar by lazy { findViewById<SeekBar>(R.id.pseudoProgress) }

    /**
     * Kept so that cancelAnimation can stop the endlessly repeating progress animation started by
     * startProgressAnimation.
     */
    var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs which core error brought the user to this screen.
        LLog.i("PassphraseActivity coreException: ${App.instance.lastException?.message}")
        // FLAG_SECURE stops screenshots and recent-apps previews from capturing the passphrase
        // screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_passphrase)

        // The mode is decided once, in onCreate, from the stored exception message; a null message
        // is passed to isWrongPasswordError as it is.
        if(isWrongPasswordError(App.instance.lastException?.message)) {
            passphraseEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            passphraseEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // With saving disabled, the typed passphrase is not stored in the view's saved state
            // across recreation.
            passphraseEditText.isSaveEnabled = false
            passphraseLayout.isPasswordVisibilityToggleEnabled = true

            acceptButton.setOnClickListener { attemptUnlock() }

            // Only the keyboard's Done action is consumed and unlocks; all other editor actions
            // return false and keep their default handling.
            passphraseEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtils.hideActivityKeyboard(this)
                    attemptUnlock()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        } else {
            // The core failed for another reason: offer to copy the error and send logs instead
            passphraseEditText.visibility = View.GONE
            passphraseTitle.text = getString(R.string.passphrase_activity_title_core_error)
            acceptButton.text = getString(R.string.passphrase_activity_copy_error_to_clipboard)
            acceptButton.setOnClickListener { copyErrorToClipboard() }
            // Sending logs is offered only in non-production builds; copying the error is always
            // available.
            sendLogsButton.visibility = if(AppConfig.isProd) View.GONE else View.VISIBLE
            sendLogsButton.setOnClickListener { sendLogs() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once the core reports it is running, this screen is no longer needed, so it hands over
        // to the splash screen and closes.
        if (!App.instance.isNotRunning()) {
            Navigator.startSplash(this)
            finish()
        }
    }

    fun startProgressAnimation() {
        // Progress runs from 0 to 100 in 1300 ms and restarts from 0 indefinitely until cancelled.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1300
            start()
        }
    }

    fun cancelAnimation() {
        animator?.cancel()
    }

    fun attemptUnlock() {
        // The button is disabled and dimmed so a second unlock cannot start while one is in
        // flight; only the failure branch of handleUnlockResult enables it again.
        acceptButton.isEnabled = false
        acceptButton.alpha = 0.5f
        resultTitle.text = getString(R.string.please_wait)
        resultTitle.visibility = View.VISIBLE
        startProgressAnimation()
        BackgroundExecutor(1).execute {
            val result = App.getStateStore().unlock(passphraseEditText.text.toString())
            // The core's start failed on the locked databases: now that they open, it starts again.
            if (result == UnlockResult.OK) App.instance.restart()
            // handleUnlockResult touches views, so it is posted to the main looper after unlock
            // and the possible restart have finished.
            Handler(Looper.getMainLooper()).post {
                handleUnlockResult(result)
            }
        }
    }

    fun handleUnlockResult(result: UnlockResult) {
        cancelAnimation()
        // Anything other than OK, whatever the reason, is shown as an incorrect passphrase, and
        // the button becomes usable again.
        when(result) {
            UnlockResult.OK -> {
                resultTitle.text = getString(R.string.welcome)
                // After a good unlock, the passphrase notification is cleared, the secure service
                // started, the app marked as created and an instant cloud backup queued before
                // going to the splash screen.
                AppNotificationManager.getInstance().cancelNotificationDefault(Channel.PASSPHRASE_INVITATION)
                App.instance.startSecureService()
                App.instance.setCreated(true)
                enqueueInstantCloudBackup()
                Navigator.startSplash(this)
            }
            else -> {
                resultTitle.text = getString(R.string.passphrase_incorrect)
                acceptButton.isEnabled = true
                acceptButton.alpha = 1f
            }
        }

    }

    fun copyErrorToClipboard() {
        val ex = App.instance.lastException
        val errorDetail = formatLog("Critical Error", ex, "")
        // If formatLog returns null, an empty string is copied; the toast appears only when the
        // copy reports success.
        if(AndroidUtilities.copyTextToClipboard(errorDetail ?: "")) {
            Toaster.showCopyToClipboardComplete()
        }
    }

    fun sendLogs() {
        // This call runs before the logs folder is zipped.
        DiagnosticsUtils.getLogcatFile()
        val logsDirectory = File(App.getRootComponent().filesDir, "logs")
        val file = File(App.getRootComponent().filesDir, "logs.zip")
        // An old archive is deleted first, so each send zips filesDir/logs into a fresh
        // filesDir/logs.zip.
        if(file.exists()) {
            file.delete()
        }
        ZipUtils.zipFolder(logsDirectory.path, file.path)
        // Only the archive path is passed to Navigator.sendLogFile, which runs on the main thread.
        postToMainThread {
            Navigator.sendLogFile(this, file.path)
        }
    }
}
