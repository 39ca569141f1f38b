package sa.dd

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import com.t1.android.App
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.lock.LockActivity
import com.t1.android.view.activity.lock.LockView.LockReason
import java.util.LinkedList
import javax.inject.Inject
import app.lockstate.LockCase
import app.lockstate.OrientationLockState
import app.lockstate.ResumedLockState
import app.lockstate.ShareReturnLockState
import app.text.ChatExtras
import common.settings.PreferenceStore
import sa.miratra.NonLocking

class LockManager {

    @Inject
    lateinit var settingsManager: PreferenceStore

    private var lockCase: LockCase

    /**
     * push adds at the front, so index 0 is the newest activity and peekFirst returns it.
     */
    private val activityStack = LinkedList<Activity>()


    init {
        LLog.d(TAG, "LockManager()")
        App.getAppComponent().inject(this)
        // Settings must be injected first, since isLockEnabled reads them.
        lockCase = if (isLockEnabled()) ShareReturnLockState() else OrientationLockState()

    }

    fun isTooManyFailedAttempts(): Boolean {
        // Three or more stored failures count as too many.
        return getSettings().getBiometricAttempts() >= 3
    }

    fun isAttemptFlagSet(): Boolean {
        // True when any bit from 7 up is set, e.g. penalty 0x83 gives true.
        return getSettings().getPinAttempts() shr 7 != 0
    }

    fun checkPin(enteredPin: String, reason: LockReason): Boolean {
        val isPinRight = enteredPin.equals(getSettings().getLockPin())
        // Only an UNLOCK check restores the earlier lock case; other reasons just report the
        // match.
        if (isPinRight && reason === LockReason.UNLOCK) {
            resetLockCase()
        }
        LLog.d(TAG, "isPinRight - $isPinRight")
        return isPinRight
    }

    fun isNonLockingActivityTop(): Boolean {
        // Index 1 is the activity created just before the newest one; its NonLocking isLocker
        // value is returned.
        if (activityStack.size > 1) {
            val c = activityStack[1].javaClass
            if (c.isAnnotationPresent(NonLocking::class.java)) {
                val annotation = c.getAnnotation(NonLocking::class.java)
                return annotation.isLocker
            }
        }
        return false
    }

    fun showLockScreen(activity: Activity?) {
        LLog.d(TAG, "lock()")
        // Needs a non-null activity or a non-empty stack.
        val target = activity ?: activityStack.peekFirst()
        val intent = Intent(target, LockActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("activity_id", 0)
        bundle.putSerializable("REASON", LockReason.UNLOCK)
        intent.putExtras(bundle)
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing lock screen forward rather than
        // stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        target.startActivityForResult(intent, 1101)
    }

    fun onActivityCreated(activity: Activity) {
        LLog.d(TAG, "onActivityCreated - ${activity.javaClass.simpleName}")
        activityStack.push(activity)
        lockCase.onActivityCreated(this, activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        LLog.d(TAG, "onActivityDestroyed - ${activity.javaClass.simpleName}")
        activityStack.remove(activity)
        lockCase.onActivityDestroyed(this, activity)
    }

    fun onActivityPaused(activity: Activity) {
        LLog.d(TAG, "onActivityPaused - ${activity.javaClass.simpleName}")
        lockCase.onActivityPaused(this, activity)
    }

    fun onLifecycleEvent() {
        lockCase.onLifecycleEvent(this)
    }

    fun onActivityResumed(activity: Activity) {
        LLog.d(TAG, "onActivityResumed - ${activity.javaClass.simpleName}")
        lockCase.onActivityResumed(this, activity)
    }

    fun onActivityStarted(activity: Activity) {
        LLog.d(TAG, "onActivityStarted - ${activity.javaClass.simpleName}")
        // The count lives in the companion, so it outlives clearInstance and any new instance.
        setStartedCount(getStartedCount() + 1)
        lockCase.onActivityStarted(this, activity)
    }

    fun onActivityStopped(activity: Activity) {
        LLog.d(TAG, "onActivityStopped - ${activity.javaClass.simpleName}")
        setStartedCount(getStartedCount() - 1)
        lockCase.onActivityStopped(this, activity)
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        newConfig?.let { lockCase.onOrientationChanged(this, newConfig.orientation) }
    }

    fun onPictureInPictureChanged(activity: Activity, isInPictureInPictureMode: Boolean) {
        lockCase.onPictureInPictureChanged(this, activity, isInPictureInPictureMode)
    }

    fun onTrimMemory(level: Int) {
        // Only UI_HIDDEN and more severe trim levels reach the lock case.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) lockCase.onTrimMemory(this)
    }

    fun onUserAction(action: Int) {
        lockCase.onUserAction(this, action)
    }

    fun onSystemEvent() {
        lockCase.onSystemEvent(this)
    }

    fun clearInstance() {
        // The next getInstance call builds a fresh manager.
        instance = null
    }

    /**
     * Clears the lock settings and returns to the default lock case.
     */
    fun resetLock() {
        LLog.d(TAG, "resetLock()")
        getSettings().resetLockPin()
        getSettings().resetLockType()
        getSettings().setPinAttempts(0)
        getSettings().setPinEnterLockTime(0)
        setLockCase(OrientationLockState())
    }

    /**
     * Resets the pin state.
     */
    fun resetPinState() {
        // Writes back the count with bit 7 cleared, e.g. 0x83 becomes 3.
        getSettings().setPinAttempts(getPinFailureCount())
        setLockDelay(0)
    }

    fun clearFailedAttempts() {
        getSettings().setBiometricAttempts(0)
    }

    fun clearPenalties() {
        // Zeroing first makes resetPinState store a count of 0 as well.
        getSettings().setPinAttempts(0)
        resetPinState()
    }

    fun setAutoLockTime(time: Int) {
        LLog.d(TAG, "setAutoLockTime - $time")
        getSettings().setAutoLock(time)
    }

    fun setLockDelay(time: Int) {
        getSettings().setPinEnterLockTime(time)
    }

    fun setLockCase(lockCase: LockCase) {
        this.lockCase = lockCase
        LLog.d(TAG, "Current lock case - " + lockCase.javaClass.simpleName)
    }

    fun onLockCaseEntered() {
        lockCase.onEntered(this)
    }

    fun resetLockCase() {
        // The switch always goes through the current case's switchTo, falling back to
        // OrientationLockState when no earlier case exists.
        if (this.lockCase.getPreviousCase() == null) {
            this.lockCase.switchTo(this, OrientationLockState())
            return
        }
        // skip over resumed states to the first earlier case
        var lockCase = this.lockCase.getPreviousCase()
        while (lockCase is ResumedLockState) {
            lockCase = lockCase.getPreviousCase()
        }
        if (lockCase == null) {
            this.lockCase.switchTo(this, OrientationLockState())
        } else {
            this.lockCase.switchTo(this, lockCase)
        }
    }

    fun findActivity(clazz: Class<*>): Activity? {
        for (activity in activityStack) {
            // Exact class match; subclasses of clazz are not returned.
            if (activity!!.javaClass == clazz) {
                return activity
            }
        }
        return null
    }

    fun getLockCase(): LockCase {
        return lockCase
    }

    fun getLockStatus(): Int {
        return getSettings().getPinEnterLockTime()
    }

    fun getLockType(): LockType {
        return getSettings().getLockType()
    }

    // the low bits hold the failure count, bit 7 is the penalty flag
    fun getPinFailureCount(): Int {
        // Clears only bit 7; higher bits stay in the count.
        return getSettings().getPinAttempts() and 0x80.inv()
    }

    fun getLockLevel(): Int {
        // clamp a stored index that lies past the last level
        if (getSettings().getAutoLock() > lockTimeLevels.size - 1) getSettings().setAutoLock(lockTimeLevels.size - 1)
        return getSettings().getAutoLock()
    }

    fun getSettings(): PreferenceStore {
        return settingsManager
    }

    fun getActivityStack(): LinkedList<Activity> {
        // The live list is returned, not a copy.
        return activityStack
    }

    fun getForegroundDepth(): Int {
        return getStartedCount()
    }

    fun getTopActivity(): Activity? {
        if (isActivityStackEmpty()) {
            return null
        }

        return activityStack.peekFirst()
    }

    fun getTopWindow(): Window? {
        val activity = getTopActivity() ?: return null
        return activity.window
    }

    fun incrementFailedAttempts() {
        getSettings().setBiometricAttempts(getSettings().getBiometricAttempts() + 1)
    }

    fun incrementPinFailure() {
        // The raw value is incremented, so the flag bit is kept; failures 3, 6, 9 set it again.
        getSettings().setPinAttempts(getSettings().getPinAttempts() + 1)
        if (getPinFailureCount() % 3 == 0) {
            getSettings().setPinAttempts(getSettings().getPinAttempts() or 0x80)
        }
    }

    fun hasActivityWithId(chatLocalId: Int): Boolean {

        for (activity in activityStack) {
            if (ChatExtras.getChatLocalId(activity) == chatLocalId) {
                return true
            }
        }
        return false
    }

    fun isAnyActivityStarted(): Boolean {
        return (getStartedCount() > 0)
    }

    fun isCollapseLockEnabled(): Boolean {
        val result = getSettings().isCollapseLock() && isLockEnabled()
        LLog.d(TAG, "isCollapseLockEnabled - $result")
        return result
    }

    fun isLockRequired(): Boolean {

        // Suspension overrides an enabled lock.
        return isLockEnabled() && !getSettings().isLockSuspended()
    }

    fun isActivityStackEmpty(): Boolean {
        return activityStack.isEmpty()
    }

    fun isLockEnabled(): Boolean {
        return getLockType() !== LockType.DISABLE
    }

    companion object {

        private val TAG = LockManager::class.java.simpleName + " - %s"

        @Volatile private var instance: LockManager? = null

        /**
         * Double-checked locking; instance is volatile so the second null check sees other
         * threads' writes.
         */
        @JvmStatic fun getInstance(): LockManager {
            if (peekInstance() == null) {
                synchronized(LockManager::class.java) {
                    if (peekInstance() == null) {
                        LockManager.setInstance(LockManager())
                    }
                }
            }
            return peekInstance()!!
        }

        fun peekInstance(): LockManager? {
            return instance
        }

        fun setInstance(lockManager: LockManager?) {
            instance = lockManager
        }

        // auto lock time levels
        val lockTimeLevels =
            intArrayOf(
                1,
                1,
                3,
                5,
                10
            )

        fun getStartedCount(): Int {
            return startedCount
        }

        private fun setStartedCount(startedCount: Int) {
            Companion.startedCount = startedCount
            LLog.d(TAG, "activityStarted - " + getStartedCount())
        }

        // number of currently started activities
        private var startedCount = 0
    }
}
