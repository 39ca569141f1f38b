/*
 * Decides where the app goes at launch. A user who is not logged in, or whom the presenter reports
 * ready to start, gets the enter screen or the import of a pending backup. Otherwise share
 * intents, API deep links and notification taps are routed to their screens, with the hubs screen
 * as the fallback, reached after a short fake progress animation before Android 12. As a
 * SplashView, the activity receives presenter callbacks such as showLogin, openBackupFile and
 * showInvalidLink. onRestoreState wires views and fragments before onStart routes.
 */
package com.t1.android.view.activity.splash

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import androidx.core.app.TaskStackBuilder
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.backup.all.AllBackupsActivity
import com.t1.android.view.activity.hubs.HubsActivity
import com.t1.android.view.activity.settings.SettingsActivity
import com.t1.android.view.activity.settings.extra.ExtraSettingsActivity
import com.t1.android.view.activity.update.UpdateActivity
import com.t1.android.view.activity.update.UpdateAvailableActivity
import sa.selbenor.ProgressLoader
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.he.ApiClient
import sa.hh.SplashContract
import sa.hh.SplashView
import sa.teldano.CallLauncher
import app.dialogs.BiometricDialog
import app.dialogs.UpdateDialog
import app.activity.BaseActivity
import app.activity.Navigator
import sa.beldelix.AppConfig
import sa.beldelix.BackupActionReceiver
import sa.beldelix.BuildVersion
import sa.beldelix.ByteUtils
import sa.miratra.NonLocking
import sa.miratra.getThemeDrawable
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.createLazy as unsafeLazy
import shared.core.PermissionManager
import shared.core.Toaster
import sa.xd.FileUtils
import sa.yd.AssetReader

@NonLocking
class SplashActivity : BaseActivity<SplashContract>(), SplashView {
    val welcomeView: View by unsafeLazy { findViewById<View>(R.id.vWelcome) }
    val enterView: View by unsafeLazy { findViewById<View>(R.id.vEnter) }

    /**
     * Set the first time onStart hands a pending backup to processBackupFile. onStart runs again
     * on every return to this activity, and without the flag the same file would be imported each
     * time.
     */
    private var backupHandled = false

    val registerButton: Button by unsafeLazy { findViewById<Button>(R.id.btnRegister) }
    val migrateButton: Button by unsafeLazy { findViewById<Button>(R.id.btnMigrate) }
    /**
     * Display-only bar: the touch listener set in onRestoreState swallows every touch, and
     * createProgressAnimator drives it from 0 to 100.
     */
    val pseudoProgressBar: SeekBar by unsafeLazy { findViewById<SeekBar>(R.id.sbPseudoProgress) }
    private val loader: ProgressLoader by unsafeLazy { ProgressLoader(this) }
    /**
     * Invite code read from assets by loadSenderId and passed to Navigator.startRegister in
     * showLogin, which overwrites it first when AppConfig.isCoreEnabled.
     */
    private var senderId = ""

    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * Finishes only when this activity is not the root of its task and was started with
     * ACTION_MAIN plus the launcher category, which is a repeated launcher start on top of an
     * existing task.
     */
    fun finishIfDuplicateLauncher() {
        val action = intent.action
        if (!isTaskRoot && action != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (action == Intent.ACTION_MAIN) {
                finish()
            }
        }
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        installSplashScreen()

        super.onRestoreState(savedInstanceState)
        // Before Android 12 both the activity transition and window animations are turned off; on
        // those versions onStart plays the pseudo-progress animation instead of leaving at once.
        if (!BuildVersion.isAndroid12OrLater()) {
            overridePendingTransition(0, 0)
            window.setWindowAnimations(0)
        }
        // Only on a fresh start with no saved state, so a recreated activity keeps the fragment
        // the fragment manager restored instead of replacing it with a new instance.
        if (savedInstanceState == null && AppConfig.isLoggingEnabled && !requirePresenter().isLoggedIn) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.vEnter, RegistrationFragment.newInstance())
                .commit()
        }

        registerButton.setOnClickListener {
            requirePresenter().onLogin()
        }
        migrateButton.setOnClickListener {
            requirePresenter().onSignUp()
        }

        // Check duplicate launcher
        finishIfDuplicateLauncher()

        pseudoProgressBar.setOnTouchListener { _: View, _: MotionEvent ->
            // Don't allow user to change SeekBar manually
            return@setOnTouchListener true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10058 re-runs the permission request whatever resultCode is;
        // requestPermissions itself returns early once the presenter records the check as done.
        if (requestCode == 10058) {
            requestPermissions()
            return
        }
        // The picked file is resolved to a path and opened off the main thread, with the loader
        // shown until openBackupFile resets it.
        if (resultCode == Activity.RESULT_OK && requestCode == 10007) {
            loader.setVisible(true)
            runOnBackground { openBackupFile(FileUtils.getPathFromIntent(this, data)) }
        }
    }

    override fun onStart() {
        super.onStart()
        val isNewUser = !requirePresenter().isLoggedIn
        val backupFile = BackupActionReceiver.getBackupFile()
        // The first branch serves new or ready-to-start users; only if it does not apply are share
        // intents, then API deep links, then notification taps checked, and anything else goes to
        // hubs. For example, a logged-in user tapping a notification reaches the notification
        // branch only when the intent is neither a share nor a deep link.
        if (isNewUser || requirePresenter().getIsReadyToStart()) {
            when {
                // The file from BackupActionReceiver is taken at most once per activity instance;
                // later starts show the enter screen.
                !backupHandled && backupFile != null -> {
                    backupHandled = true
                    processBackupFile(backupFile.path)
                }
                else -> {
                    showEnterScreen()
                }
            }
        } else if (isSendIntent()) {
            openMainScreen()
        } else if (isApiDeepLink(intent)) {
            handleIntentAsync(intent)
        } else if (hasIntentExtra("NOTIFICATION_TYPE")) {
            handleNotification()
        } else {
            // Before Android 12 the bar animates for 500 ms and its end listener calls
            // finishAndOpen; from Android 12 on, the activity goes straight to hubs.
            val isAnimated = !BuildVersion.isAndroid12OrLater()
            if (isAnimated) {
                createProgressAnimator().start()
            } else {
                finishAndOpen()
            }
        }
    }

    override fun showBackupError() {
        Navigator.startBackupFilePicker(this)
    }

    /**
     * The presenter flag is set right after the request is sent, not in the completion callback,
     * so a second call returns even if the user has not answered yet.
     */
    fun requestPermissions() {
        if (requirePresenter().isPermissionChecked) {
            return
        }
        val permissions = arrayListOf(
            Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
        )
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 and POST_NOTIFICATIONS
        // only from Android 13, so each is added on those versions.
        if (BuildVersion.isAndroid12OrLater()) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (BuildVersion.isAndroid13OrLater()) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (!AppConfig.isDebugEnabled) {
            permissions.add(PermissionManager.getWriteSettingsPermission())
        }
        if (AppConfig.isCrashReportingEnabled) {
            permissions.addAll(PermissionManager.getOverlayPermission())
        }

        // Once PermissionManager reports completion, the callback clears shown notifications and
        // logs the requested list.
        PermissionManager.requestPermissions(this, permissions.toTypedArray()) {
            AppNotificationManager.getInstance().clearNotifications()
            LLog.d("checkPermissions $permissions: done")
        }
        requirePresenter().setPermissionChecked(true)
    }

    private fun isSendIntent(): Boolean {
        return intent?.action == Intent.ACTION_SEND ||
                intent?.action == Intent.ACTION_SEND_MULTIPLE
    }

    /**
     * Matches only https links to one fixed host, whatever their path; handleIntentAsync then
     * splits them into conference and file links.
     */
    fun isApiDeepLink(intent: Intent?): Boolean {
        val data = intent?.data
        return data != null && data.scheme == "https" && data.host == "api.messenger.example"
    }

    /**
     * Runs on a background thread. A deep link takes precedence over a share intent, and an intent
     * that is neither is ignored.
     */
    fun handleIntentAsync(intent: Intent?) {
        runOnBackground {
            when {
                isApiDeepLink(intent) -> {
                    intent?.data?.let {
                        LLog.d("handleIntent ${it.path}")
                        val path = it.path ?: ""
                        when {
                            ApiClient.isConferencePath(path) -> {
                                requirePresenter().handleConferenceUri(it)
                            }
                            else -> {
                                requirePresenter().handleFileUri(it)
                            }
                        }
                    }
                }
                isSendIntent() -> {
                    openMainScreen()
                }
            }
        }
    }

    /**
     * Not started here; onStart starts it. The end listener calls finishAndOpen, so the bar
     * reaching 100 after 500 ms leads to hubs. The Android animator framework also calls
     * onAnimationEnd after a cancel.
     */
    fun createProgressAnimator(): ObjectAnimator {
        val animator = ObjectAnimator.ofInt(pseudoProgressBar, "progress", 0, 100)
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                finishAndOpen()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        return animator
    }

    /**
     * A non-empty invite code hides the migrate button, leaving only the register button on the
     * enter screen.
     */
    fun loadSenderId() {
        senderId = AssetReader.readInviteCode(this)
        if (senderId.isNotEmpty()) {
            migrateButton.visibility = View.GONE
        }
    }

    fun handleNotification() {
        val type = getIntentExtra<Channel>("NOTIFICATION_TYPE") as Channel
        // Removing the extra after reading it means a later pass through onStart with the same
        // intent no longer treats it as a notification tap.
        intent?.removeExtra("NOTIFICATION_TYPE")
        LLog.d("handleNotification ${type}")
        when (type) {
            // Missed calls, conference status and messages open the chat named in the extras, or
            // hubs when openChatFromIntent finds no id.
            Channel.MISSED_CALL, Channel.VIDEOCONFERENCE_STATUS, Channel.MESSAGE -> {
                openChatFromIntent()
            }
            // Mentions and answers both open the chat at the highlighted message, using the chat
            // and message local ids from the extras.
            Channel.MENTION -> {
                Navigator.startMessagingHighlight(
                    this, getIntentExtra<Int>("chat_local_id") as Int,
                    getIntentExtra<Int>("message_local_id") as Int
                )
            }
            Channel.ANSWER -> {
                Navigator.startMessagingHighlight(
                    this, getIntentExtra<Int>("chat_local_id") as Int,
                    getIntentExtra<Int>("message_local_id") as Int
                )
            }
            // A call starts only when the extra marks the conference ready and the chat id still
            // resolves in the data hub. A missing chat falls back to hubs, and a conference that
            // is not ready opens the chat instead.
            Channel.VIDEOCONFERENCE -> {
                val isConferenceReadyToStart =
                    getIntentExtraOrDefault("IS_CONFERENCE_READY_TO_START", false) as Boolean
                if (isConferenceReadyToStart) {
                    val chatLocalId = getIntentExtra<Int>("chat_local_id") as Int
                    val chat = App.getDataHub().hubs.findById(chatLocalId)
                    if (chat != null) {
                        CallLauncher.launchCall(this, chat)
                    } else {
                        finishAndOpen()
                    }
                } else {
                    openChatFromIntent()
                }
            }
            Channel.UPDATE_AVAILABLE -> {
                // The update-available screen opens over the update list, which Later returns to.
                TaskStackBuilder.create(this)
                    .addNextIntent(Intent(this, UpdateActivity::class.java))
                    .addNextIntent(Intent(this, UpdateAvailableActivity::class.java)
                        .putExtra("update_available_update", App.getDataHub().updates.latest))
                    .startActivities()
            }
            Channel.BACKUP, Channel.BACKUP_SHARING -> {
                // Each TaskStackBuilder starts a synthetic stack, so Back from the target screen
                // lands on the screens listed before it, down to hubs.
                TaskStackBuilder.create(this)
                    .addNextIntent(Intent(this, HubsActivity::class.java))
                    .addNextIntent(Intent(this, AllBackupsActivity::class.java))
                    .startActivities()
            }
            Channel.RESTRICT_ENABLED -> {
                TaskStackBuilder.create(this)
                    .addNextIntent(Intent(this, HubsActivity::class.java))
                    .addNextIntent(Intent(this, SettingsActivity::class.java))
                    .addNextIntent(Intent(this, ExtraSettingsActivity::class.java))
                    .startActivities()
            }
            else -> {
                // Any other channel is logged and sent to hubs.
                LLog.d(
                    SplashActivity::class.java.name, "Pass notification type ${type}"
                )
                finishAndOpen()
            }
        }
    }

    fun openChatFromIntent() {
        // The conference flag wins over a chat id; with neither extra the user goes to hubs.
        when {
            hasIntentExtra("CHAT_IS_CONFERENCE") -> {
                Navigator.startVideoconferences(this)
            }
            hasIntentExtra("chat_local_id") -> {
                val localId = getIntentExtra<Int>("chat_local_id") as Int
                Navigator.startMessagingForChatId(this, localId)
            }
            else -> {
                finishAndOpen()
            }
        }
    }

    /**
     * The presenter's sign-up path reuses backup import with no file path.
     */
    override fun showSignUp() {
        processBackupFile()
    }

    /**
     * Does nothing while the app config is restricted. With AppConfig.isLoggingEnabled it opens
     * profile registration; otherwise it registers with senderId.
     */
    override fun showLogin() {
        if (App.getConfig().isRestricted()) {
            return
        }
        if (AppConfig.isLoggingEnabled) {
            Navigator.startRegisterProfile(this)
        } else {
            if (AppConfig.isCoreEnabled) {
                senderId = "YOUR_SENDER_ID"
            }
            Navigator.startRegister(this, senderId)
        }
    }

    override fun showGuestLogin() {
        Navigator.startCloudBackup(this)
    }

    /**
     * Called on a background thread by onActivityResult, so every UI step is posted to the main
     * thread. loader.reset runs first, so the loader shown there is cleared whatever the outcome.
     * restoreBackup returning -1 means an invalid file and 0 starts the restore. Any other value
     * is treated as the bytes needed: 1,500,000 shows as 2 whether a megabyte is counted as
     * 1,000,000 or 1,048,576 bytes.
     */
    override fun openBackupFile(filePath: String?) {
        loader.reset()
        if (filePath == null) {
            postToMainThread { showInvalidBackupDialog() }
            return
        }
        val res = requirePresenter().restoreBackup(filePath)
        when (res) {
            -1 -> postToMainThread { showInvalidBackupDialog() }
            0 -> postToMainThread {
                Navigator.startBackupRestore(this, filePath)
            }
            else -> postToMainThread { showNotEnoughSpaceDialog(res) }
        }
    }

    override fun showSessionDialog() {
        Navigator.startTips(this)
    }

    override fun openConference(remoteId: String) {
        Navigator.startMessagingForRemoteId(this, remoteId)
        // Clearing the data stops onStart from treating the same intent as a deep link again when
        // the activity returns.
        intent.data = null
    }

    /**
     * Logs the link, clears it from the intent for the same reason as openConference, leaves for
     * hubs and shows a toast.
     */
    override fun showInvalidLink(uri: String) {
        LLog.e("handleDeepLinkNotFound: $uri")
        intent.data = null
        finishAndOpen()
        Toaster.showToast(R.string.link_to_chat_not_found)
    }

    fun showInvalidBackupDialog() {
        BiometricDialog().showMessageRes(
            supportFragmentManager,
            R.string.dialog_invalid_backup_file,
            R.string.action_ok, false,
            "TAG_NOT_ENOUGH_SPACE"
        )
    }

    fun showNotEnoughSpaceDialog(requiredMemory: Int) {
        // requiredMemory is in bytes and is rounded up to whole megabytes for the message.
        val diffInMo = ByteUtils.bytesToMegabytesCeil(requiredMemory.toLong())
        BiometricDialog().showMessage(
            supportFragmentManager,
            getString(R.string.dialog_not_enough_space_for_restore_backup, diffInMo),
            R.string.action_ok, false,
            "TAG_NOT_ENOUGH_SPACE"
        )
    }

    /**
     * Swaps the welcome view for the enter view, which hosts the buttons and the vEnter fragment,
     * and sets the themed window background. loadSenderId then decides whether the migrate button
     * stays.
     */
    fun showEnterScreen() {
        val background = getThemeDrawable(this, R.attr.splashThemeBackgroundDrawable)
        window.setBackgroundDrawable(background)
        welcomeView.visibility = View.GONE
        enterView.visibility = View.VISIBLE
        loadSenderId()
    }

    override fun showUpdateDialog(update: Update, onConfirmed: () -> Unit) {
        UpdateDialog().showUpdate(supportFragmentManager, update, onConfirmed)
    }

    /**
     * Finishes first, then forwards the original share intent to the share screen.
     */
    fun openMainScreen() {
        finish()
        Navigator.startShareIntent(this, intent)
    }

    fun finishAndOpen() {
        // Finishes on every version, so Back from hubs leaves the app instead of starting the
        // splash again.
        finish()
        Navigator.startHubs(this, null)
    }

    companion object {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, in onStart and isSendIntent, see this intent, so
        // links arriving while the activity is alive are routed the same way.
        setIntent(intent)
        handleIntentAsync(intent)
    }

    /**
     * Does nothing while restricted. Otherwise the import waits until
     * PermissionManager.runWhenReady runs it, and a null path asks the presenter to import without
     * a given file.
     */
    fun processBackupFile(filePath: String? = null) {
        if (App.getConfig().isRestricted()) {
            return
        }
        PermissionManager.runWhenReady(this) {
            requirePresenter().importBackup(filePath)
        }
    }
}
