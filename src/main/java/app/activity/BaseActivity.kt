/*
 * Gives every screen a shared base: onCreate either hands off and finishes (core not started, or a
 * restart needed after a recorded exception) or builds the layout, insets padding, toolbar and top
 * bar, attaches the injected presenter and registers on the EventBus. Each later lifecycle
 * callback is forwarded to LockManager and, when one was injected, to the presenter.
 * createTopbarNotification recomputes the top bar on resume, after request 50 and on several bus
 * events, from open checks that subclasses override. The session state, from the sticky bus event
 * or from App.getDataHub() on resume, decides whether the activation snackbar and dialog are shown
 * or removed.
 */
package app.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.text.ChatExtras
import sa.beldelix.AppConfig
import app.di.AppComponent
import app.dialogs.BiometricDialog
import app.dialogs.DeviceNotActivatedDialog
import messenger.events.OnlineFlag
import messenger.events.OnlineState
import messenger.events.RefreshAllEvent
import messenger.events.ReloadMessagesEvent
import messenger.events.SessionStateEvent
import messenger.events.SessionStateHolder
import sa.dd.LockManager
import shared.core.BatteryOptimizationHelper
import app.permissions.BgRestrictionsHelper
import shared.core.PermissionManager
import sa.miratra.setDisplayOptions
import com.app.core.generated.CoreStartStage
import com.app.core.generated.Hub
import com.app.core.generated.SessionState
import com.google.android.material.snackbar.Snackbar
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.lock.LockView
import com.t1.android.view.widget.NotificationTopBar
import java.util.Random
import javax.inject.Inject
import kotlin.math.max
import org.greenrobot.eventbus.ThreadMode

/**
 * Base screen that ties an injected presenter to the activity lifecycle, the lock manager, the
 * notification top bar and the device-activation snackbar and dialog. Subclasses supply getLayoutId()
 * and may override the open checks that decide what the top bar shows.
 */
abstract class BaseActivity<PR : BasePresenter?> : androidx.appcompat.app.AppCompatActivity(), PresenterView {
    /**
     * Set only through setPresenter; every lifecycle forward checks it for null, so an activity
     * that was never injected just skips the presenter calls.
     */
    private var presenterInstance: PR? = null

    /**
     * Read from App on each access; nothing is cached here.
     */
    val appComponent: AppComponent
        get() = App.getAppComponent()

    var toolbar: Toolbar? = null
        private set
    var toolbarTitle: TextView? = null
        private set
    private var topBar: NotificationTopBar? = null
    private var deviceSnackbar: Snackbar? = null
    /**
     * Exposed to Java as isActivityResumed(); set true in onResume and false in onPause.
     */
    @get:JvmName("isActivityResumed")
    var isResumed: Boolean = false
        private set
    /**
     * Falls back to Bundle.EMPTY so callers never handle null extras; that bundle is read-only.
     */
    val intentExtras: Bundle
        get() = intent.extras ?: Bundle.EMPTY
    /**
     * Non-null only when the subclass reports a client session and ChatExtras.findChat finds a
     * chat for this activity; passed to the pinned-messages bar.
     */
    private val hub: Hub?
        get() {
            if (hasClientSession()) {
                val contactIdentity = ChatExtras.findChat(this@BaseActivity)
                if (contactIdentity != null) {
                    return contactIdentity.hub
                }
            }
            return null
        }

    /**
     * Every touch is reported to LockManager before normal dispatch, including touches that views
     * later consume.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        LockManager.getInstance().onUserAction(ev.action)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Does nothing if no fragment carries DIALOG_TAG; commit() schedules the removal rather than
     * running it at once.
     */
    fun removeDeviceNotActivatedFragment() {
        val fm = supportFragmentManager
        val deviceDialog = fm.findFragmentByTag(DIALOG_TAG)
        if (deviceDialog != null) {
            fm.beginTransaction()
                .remove(deviceDialog)
                .commit()
        }
    }

    /**
     * Override to provide in-call dependent logic
     */
    open val isInCall: Boolean
        get() {
            // Connecting, running and on-hold calls all count; a null current call means not in a
            // call.
            val currentCall = App.getDataHub().sip.currentCall
            return currentCall != null && (currentCall.isConnecting || currentCall.isRunning || currentCall.isOnHold)
        }

    /**
     * Override to provide missing c2c session notification logic
     */
    open val isC2cSessionMissing: Boolean
        get() {
            // True only when a chat is found whose hub reports no c2c session inited; without a
            // client session it is false.
            if (hasClientSession()) {
                val contactInfo = ChatExtras.findChat(this)
                return contactInfo != null && !contactInfo.hub.is_any_c2c_session_inited()
            }
            return false
        }

    /**
     * Override to provide logic to check if session should be running on current screen
     */
    open val isSessionRunning: Boolean
        get() = App.getDataHub().isChannelOpen && (App.getDataHub().sessionState == SessionState.Running || App.getDataHub().sessionState == SessionState.Login)

    /**
     * Override to provide critical update logic
     */
    open val isCriticalUpdateNeeded: Boolean
        get() = App.getDataHub().isForceUpdate

    /**
     * Override to provide call notification logic
     */
    open val isCallConnectable: Boolean
        get() {
            // Needs both a client session and a found chat; sip.containsCall is then asked with
            // that chat's remoteId.
            if (!hasClientSession()) return false
            val contactIdentity = ChatExtras.findChat(this)
            return contactIdentity != null && App.getDataHub().sip.containsCall(contactIdentity.remoteId)
        }

    /**
     * Override to provide active calls logic
     */
    open val isActiveCallsSupported: Boolean
        get() = false

    /**
     * Override to provide sessions logic
     */
    open fun hasClientSession(): Boolean {
        // Default false, which turns off every chat-based check here (hub, c2c, connectable call,
        // pinned messages) until a subclass overrides it.
        return false
    }

    /**
     * Override to provide update logic
     */
    open val isUpdateNeeded: Boolean
        get() = App.getDataHub().updates.hasNewVersions

    /**
     * Runs when the snackbar action is tapped; it goes through the dismissed-flag check instead of
     * showing the dialog directly.
     */
    fun checkDeviceActivation() {
        showActivationDialogIfAllowed()
    }

    /**
     * Override to provide additional prepare view logic
     */
    open fun prepareViews() {}

    /**
     * Override to specify layout
     */
    abstract fun getLayoutId(): Int

    /**
     * Override to refresh the session state on resume
     */
    open fun refreshSessionState() {
        // Called from onResume, so the snackbar and dialog catch up with state that changed while
        // the screen was paused.
        val sessionState = App.getDataHub().sessionState
        handleSessionState(sessionState)
    }

    /**
     * DeviceNotActivated shows the snackbar and maybe the dialog; any other state dismisses the
     * snackbar and removes the dialog fragment.
     */
    fun handleSessionState(sessionState: SessionState) {
        if (sessionState == SessionState.DeviceNotActivated) showDeviceNotActivated() else {
            dismissDeviceSnackbar()
            removeDeviceNotActivatedFragment()
        }
    }

    /**
     * Override and initialize state manually if needed
     */
    open fun onRestoreState(savedInstanceState: Bundle?) {}
    /**
     * Throws IllegalStateException while injection has not run yet.
     */
    fun requirePresenter(): PR {
        return checkNotNull(presenterInstance)
    }

    /**
     * Called by the injector; it must run before onCreate reaches attachView, or this code never
     * attaches the presenter.
     */
    @Inject
    fun setPresenter(presenter: PR) {
        this.presenterInstance = presenter
    }

    /**
     * Nullable access for callers that must not throw before injection.
     */
    val currentPresenter: PR?
        get() = presenterInstance

    /** The injected presenter, for subclasses and their fragments; throws until it is set. */
    val presenter: PR
        get() = requirePresenter()

    fun showDeviceNotActivated() {
        handleDeviceNotActivated()
    }

    fun showActivationDialogIfAllowed() {
        // Once the user has dismissed the dialog, this flag in App.getDataHub() stops it for every
        // activity.
        if (App.getDataHub().isActivationDialogDismissed) return
        showActivationDialog()
    }

    fun showActivationDialog() {
        val fm = supportFragmentManager
        // Skips when a dialog with the tag already exists, and when state is saved, because a
        // fragment commit after onSaveInstanceState throws.
        val deviceDialog = fm.findFragmentByTag(DIALOG_TAG)
        if (deviceDialog != null) return
        if (fm.isStateSaved) return
        DeviceNotActivatedDialog().show(fm, DIALOG_TAG)
    }

    fun handleDeviceNotActivated() {
        // The snackbar always appears; the dialog also needs the suppressed flag false and, inside
        // showActivationDialogIfAllowed, the dismissed flag false.
        showActivationSnackbar()
        if (!App.getDataHub().isActivationDialogSuppressed) {
            showActivationDialogIfAllowed()
        }
    }

    fun showActivationSnackbar() {
        try {
            // A visible snackbar is kept so repeated state events do not flash a new one; a hidden
            // leftover is dismissed and replaced.
            if (deviceSnackbar != null && deviceSnackbar!!.isShown()) return
            dismissDeviceSnackbar()
            // LENGTH_INDEFINITE keeps it up until it is dismissed, for example when
            // handleSessionState sees another state.
            deviceSnackbar = Snackbar.make(
                findViewById(android.R.id.content),
                R.string.device_not_activated,
                Snackbar.LENGTH_INDEFINITE
            )
            deviceSnackbar?.setAction(R.string.more_info) { checkDeviceActivation() }
            deviceSnackbar?.show()
        } catch (e: Exception) {
            // Any failure while building or showing is logged, and the field is reset so the next
            // call starts fresh.
            LLog.e(e)
            dismissDeviceSnackbar()
        }
    }

    /**
     * Random for each new instance, restored from saved state under EXTRA_INSTANCE_ID so it
     * survives recreation.
     */
    var instanceId: Long = 0
        private set


    /**
     * The cast is unchecked because of erasure, so a value of another type raises
     * ClassCastException where the caller uses it, not here; an absent key gives null.
     */
    fun <T> getIntentExtra(name: String): T? {
        return if (hasIntentExtra(name)) {
            intentExtras[name] as T?
        } else null
    }

    /**
     * The default applies only when the key is absent; a present key returns its stored value,
     * even a null one.
     */
    fun <T> getIntentExtraOrDefault(name: String, defaultValue: T): T {
        return if (hasIntentExtra(name)) {
            intentExtras[name] as T
        } else defaultValue
    }

    /**
     * Both getters above go through this, so an override changes which extras they treat as
     * present.
     */
    open fun hasIntentExtra(name: String): Boolean {
        return intent.hasExtra(name)
    }

    /**
     * Passes null to Navigator.startHubs; subclasses may navigate elsewhere.
     */
    open fun navigateToMain() {
        Navigator.startHubs(this, null)
    }

    /**
     * True only when the config asks to look after the overlay and the app cannot draw overlays.
     */
    fun needsOverlayPermission(): Boolean {
        return App.getConfig().settings().isLookAfterOverlay &&
                !Settings.canDrawOverlays(App.instance)
    }

    /**
     * Asks messageRepository for the chat's pinned list; false without a client session or chat.
     */
    fun hasPinnedMessages(): Boolean {
        if (hasClientSession()) {
            val contactIdentity = ChatExtras.findChat(this)
            return contactIdentity != null && App.getConfig().messageRepository.getPinned(contactIdentity.hub).size > 0
        }
        return false
    }

    /**
     * Subclasses must opt in through isActiveCallsSupported; a null or empty callMap counts as no
     * calls.
     */
    fun hasActiveCalls(): Boolean {
        return isActiveCallsSupported && !App.getDataHub().sip
            .callMap.isNullOrEmpty()
    }

    /**
     * Does nothing while topBar is null, before onCreate or when the layout lacks the view. Four
     * groups are updated independently: information, permission, pinned and active calls, each
     * showing one item or hidden. Example: no critical update, session running, no current or
     * connectable call, and a missing c2c session in a non-prod build with currentChatLocal false
     * shows SESSION_RESTORE even when an update is available, because the chain stops at its first
     * match.
     */
    open fun createTopbarNotification(currentChatLocal: Boolean = false) {
        LLog.d("Create notification top bar")
        val topBar = this.topBar
        if (topBar != null) {
            // Only the most important connection or session state is shown
            if (isCriticalUpdateNeeded) {
                topBar.show(NotificationTopBar.Permission.CRITICAL_UPDATE_NEED)
            } else if (!isSessionRunning) {
                topBar.show(NotificationTopBar.Permission.NO_CONNECTION)
            } else if (isInCall) {
                topBar.show(NotificationTopBar.Permission.CALL_RETURN)
            } else if (isCallConnectable) {
                topBar.show(NotificationTopBar.Permission.CONNECT_TO_CALL)
            } else if (isC2cSessionMissing && AppConfig.isNotProd && !currentChatLocal) {
                topBar.show(NotificationTopBar.Permission.SESSION_RESTORE)
            } else if (isUpdateNeeded) {
                topBar.show(NotificationTopBar.Permission.UPDATE_NEED)
            } else {
                topBar.hide(NotificationTopBar.Group.INFORMATION)
            }
            // Only the most important permission request is shown
            if (BgRestrictionsHelper.isDataSaverActive) {
                topBar.show(NotificationTopBar.Permission.RESTRICT)
            } else if (!AppConfig.isAnalyticsEnabled
                && BatteryOptimizationHelper.needsBatteryOptimizationRequest()
            ) {
                topBar.show(NotificationTopBar.Permission.POWER_OPTIMIZATION)
            } else if (!AppConfig.isAnalyticsEnabled
                && needsOverlayPermission()
            ) {
                topBar.show(NotificationTopBar.Permission.OVERLAY)
            } else {
                // Reached when data saver is off and either analytics is enabled or neither
                // battery optimisation nor overlay is needed.
                topBar.hide(NotificationTopBar.Group.PERMISSION)
            }
            // hub is looked up again through the same session and chat checks that
            // hasPinnedMessages used.
            if (hasPinnedMessages()) {
                topBar.showPinned(
                    NotificationTopBar.Permission.PINNED_MESSAGES,
                    hub
                )
            } else topBar.hide(NotificationTopBar.Group.PINNED)
            if (hasActiveCalls()) {
                topBar.show(NotificationTopBar.Permission.ACTIVE_CALLS)
            } else topBar.hide(NotificationTopBar.Group.ACTIVE_CALLS)
        }
    }

    /**
     * Clears the field even with nothing shown, so showActivationSnackbar builds a new snackbar
     * next time.
     */
    fun dismissDeviceSnackbar() {
        if (deviceSnackbar != null) deviceSnackbar!!.dismiss()
        deviceSnackbar = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 50 only refreshes the top bar; 1101 is handled only with a non-null result
        // intent.
        if (requestCode == 50) {
            createTopbarNotification()
        } else if (data != null && requestCode == 1101) {
            // Enum constants are singletons, so === matches after deserialization; the dialog
            // needs both an UNLOCK reason and a changed biometric.
            val isUnlockResult = data.getSerializableExtra("REASON") === LockView.LockReason.UNLOCK
            val isBiometricChanged = data.getBooleanExtra("IS_BIOMETRIC_CHANGED", false)
            if (isUnlockResult && isBiometricChanged) {
                // Tagged so that onAttachFragment gives it the listener that opens security
                // settings, also after recreation.
                BiometricDialog().showMessage(
                    supportFragmentManager,
                    R.string.biometric_has_changed_and_reset,
                    R.string.action_ok,
                    true,
                    DIALOG_BIOMETRIC_CHANGED
                )
            }
        }
    }

    /**
     * Listeners are set here, not where the dialogs are created, so dialogs that the fragment
     * manager restores after recreation get them too. Each tag assumes a specific dialog class in
     * its cast.
     */
    override fun onAttachFragment(fragment: Fragment) {
        PermissionManager.instance.bindRationale(fragment)
        if (fragment.tag != null) {
            when (fragment.tag) {
                DIALOG_BIOMETRIC_CHANGED -> (fragment as BiometricDialog).setPositiveListener {
                    Navigator.startSecuritySettingsOnTop(this, true)
                }

                "TOP_BAR_DIALOG_TAG" -> (fragment as BiometricDialog).setPositiveListener { data ->
                    if (data[0] is NotificationTopBar.Permission) {
                        // The positive answer passes true, while negative and neutral both pass
                        // false; when data[0] is not a NotificationTopBar.Permission the answer is
                        // dropped.
                        topBar?.onDialogResult(
                            data[0] as NotificationTopBar.Permission,
                            true
                        )
                    }
                }
                    .setNegativeListener { data ->
                        if (data[0] is NotificationTopBar.Permission) {
                            topBar?.onDialogResult(
                                data[0] as NotificationTopBar.Permission,
                                false
                            )
                        }
                    }
                    .setNeutralListener { data ->
                        if (data[0] is NotificationTopBar.Permission) {
                            topBar?.onDialogResult(
                                data[0] as NotificationTopBar.Permission,
                                false
                            )
                        }
                    }

                // The dismissal is stored in App.getDataHub() and blocks the dialog everywhere, so the
                // snackbar is shown again as the remaining hint.
                DIALOG_TAG -> (fragment as DeviceNotActivatedDialog).setDismissListener { _ ->
                    App.getDataHub().isActivationDialogDismissed = true
                    showActivationSnackbar()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Core has not finished starting: hand the intent over and close this screen
        if (App.getRootComponent().stage != CoreStartStage.End && App.instance.lastException == null) {
            LLog.i("coreStartStage = " + App.getRootComponent().stage)
            Navigator.startUpdateCore(intent, this)
            finish()
            return
        }

        // The restart check only redirects when an exception was recorded; both redirects return
        // before setContentView, so nothing below runs.
        if (App.instance.needsRestart && App.instance.lastException != null) {
            Navigator.startPassphrase(this)
            finish()
            return
        }
        // Both registrations are undone in onDestroy.
        LockManager.getInstance().onActivityCreated(this)
        BgRestrictionsHelper.register()
        // A saved id takes priority, so recreation keeps the same instanceId; a fresh launch draws
        // a random Long.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_INSTANCE_ID)) {
            instanceId = savedInstanceState.getLong(EXTRA_INSTANCE_ID)
        } else {
            instanceId = Random().nextLong()
        }
        setContentView(getLayoutId())
        // Pad the content so it stays clear of the system bars and the keyboard
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v: View, insets: androidx.core.view.WindowInsetsCompat ->
            val system = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime())
            // Bottom padding takes the larger of the system-bar and keyboard heights, e.g. 48 and
            // 300 give 300; the insets are returned unconsumed so child views still see them.
            v.setPadding(system.left, system.top, system.right, max(system.bottom, ime.bottom))
            insets
        }
        // These lookups return null when the layout lacks the ids; createTopbarNotification and
        // setTitle then do nothing.
        topBar = findViewById(R.id.top_bar_coordinator_layout)
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayOptions()
        }
        // Runs once the views and action bar exist and before the presenter is attached.
        prepareViews()
        // The presenter is attached before onRestoreState and onViewReady, so it sees saved state
        // first. The cast assumes a BasePresenter2.
        if (presenterInstance != null) {
            (presenterInstance as BasePresenter2<*, PresenterView>).attachView(this, savedInstanceState)
        }
        // Subclass restore runs between attachView and onViewReady.
        onRestoreState(savedInstanceState)
        if (presenterInstance != null) {
            presenterInstance!!.onViewReady()
        }
        // Registered last, so the sticky SessionStateEvent delivered at registration reaches a
        // fully built activity.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // LockManager is told about destruction only while the app reports running.
        if (App.instance.isRunning) {
            LockManager.getInstance().onActivityDestroyed(this)
        }
        PermissionManager.instance.clearPendingRequests(this)
        BgRestrictionsHelper.unregister()
        if (presenterInstance != null) {
            presenterInstance!!.onDestroy()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts like Back through the dispatcher, so registered back callbacks still
        // run.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Network, restriction, session and refresh events rebuild the top bar on the main thread;
     * subclasses may override each handler.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNetworkChanged(event: OnlineState) {
        createTopbarNotification()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNetworkConnectionChangedEvent(event: OnlineFlag) {
        // Only logs; the top bar is not rebuilt for this event.
        LLog.d("onNetworkConnectionChangedEvent isOnline = " + event.online)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRestrictBackgroundStatus(event: ReloadMessagesEvent) {
        createTopbarNotification()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSessionStateChangedEvent(event: SessionStateHolder) {
        LLog.d("onSessionStateChangedEvent " + event.sessionState.name)
        createTopbarNotification()
    }

    /**
     * Sticky, so the latest state arrives on registration in onCreate as well as on each later
     * change.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onSessionStateStrictChangedEvent(event: SessionStateEvent) {
        handleSessionState(event.sessionState)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUpdateNeeded(event: RefreshAllEvent) {
        createTopbarNotification()
    }

    override fun onPause() {
        super.onPause()
        // Cleared before LockManager and the presenter hear about the pause.
        isResumed = false
        LockManager.getInstance().onActivityPaused(this)
        if (presenterInstance != null) {
            presenterInstance!!.onPause()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        LockManager.getInstance().onPictureInPictureChanged(this, isInPictureInPictureMode)
    }

    override fun onPostResume() {
        super.onPostResume()
        if (presenterInstance != null) {
            presenterInstance!!.onPostResumed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request codes 55 and 10062 go to PermissionManager; others are left to super.
        if (requestCode == 55 || requestCode == 10062) {
            PermissionManager.instance.onPermissionsResult(this, permissions)
        }
    }

    override fun onResume() {
        super.onResume()
        App.getInstance().registerProcessLifecycle()
        isResumed = true
        // Session state and the top bar are refreshed before LockManager sees the resume and
        // before the presenter's onResume.
        refreshSessionState()
        createTopbarNotification()
        LockManager.getInstance().onActivityResumed(this)
        BgRestrictionsHelper.updateRestrictedState()
        if (presenterInstance != null) {
            presenterInstance!!.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the id that onCreate reads back and lets the presenter add its state to the same
        // bundle attachView later receives.
        outState.putLong(EXTRA_INSTANCE_ID, instanceId)
        if (presenterInstance != null) {
            (presenterInstance as BasePresenter2<*, PresenterView>).saveState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        LockManager.getInstance().onActivityStarted(this)
        // FLAG_SECURE keeps the window out of screenshots and hides it in recents while a lock is
        // required.
        if (LockManager.getInstance().isLockRequired()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        if (presenterInstance != null) {
            presenterInstance!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        LockManager.getInstance().onActivityStopped(this)
        if (presenterInstance != null) {
            presenterInstance!!.onStop()
        }
    }

    override fun recreate() {
        super.recreate()
        // LockManager is notified after recreation is requested.
        LockManager.getInstance().onLifecycleEvent()
    }

    override fun setTitle(title: CharSequence) {
        // Writes to the custom toolbarTitle view instead of the platform title; without that view
        // the call is ignored.
        if (toolbarTitle == null) return
        toolbarTitle!!.text = title
    }

    override fun setTitle(titleId: Int) {
        if (toolbarTitle != null) toolbarTitle!!.setText(titleId)
    }

    companion object {
        /**
         * Tags link dialogs to their listeners in onAttachFragment.
         */
        private const val DIALOG_BIOMETRIC_CHANGED = "TAG_BIOMETRIC_CHANGED"
        private const val DIALOG_TAG = "device_not_activated"
        /**
         * Key under which instanceId is saved and restored.
         */
        private const val EXTRA_INSTANCE_ID = "UUID"
    }
}
