/*
 * Drives an inactivity auto-lock timer: startAutoLockTimer stores a deadline and posts
 * onTimerFired on the main looper, and user actions, resumes, activity changes and orientation
 * changes restart it. The deadline and handler sit in the companion, so all TimerLockCase
 * instances share one timer, and a cancel from any instance clears it. Expiry moves control to a
 * ShareReturnLockState through onSwitchCase, whether the callback sees it or a resume finds the
 * deadline already passed. Pause, detach and case switches cancel the timer first.
 */
package app.lockstate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.t1.android.utils.log.LLog
import java.lang.ref.WeakReference
import sa.dd.LockManager
import sa.miratra.isSameActivityRef
import sa.miratra.lacksNonLocking

abstract class TimerLockCase(parent: LockCase?, activity: WeakReference<Activity>?) :
    LockCase(parent, activity) {

    companion object {
        /**
         * Wall-clock expiry time in ms; 0 means no timer is running.
         */
        private var timerDeadline = 0L
        /**
         * Only this class posts here, so clearing all its messages drops just the timer callback.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    fun cancelTimer() {
        LLog.d(tag, "TimerLockCase::cancelTimer - cancelTimer")
        Companion.timerDeadline = 0
        Companion.mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Lets onResumed detect a deadline that passed before the posted callback ran; an unset
     * deadline never counts as expired.
     */
    fun isTimerExpired(lockManager: LockManager, activity: Activity): Boolean {
        return lockManager.isLockEnabled() &&
                !lockManager.isCollapseLockEnabled() &&
                Companion.timerDeadline != 0L &&
                Companion.timerDeadline < System.currentTimeMillis() &&
                activity.lacksNonLocking()
    }

    fun startAutoLockTimer(lockManager: LockManager) {
        // Dropping any earlier timer keeps at most one callback pending; with lock disabled no new
        // timer starts.
        cancelTimer()

        if (!lockManager.isLockEnabled()) {
            return
        }

        LLog.d(tag, "TimerLockCase::startAutoLockTimer - start timer")

        // The level's entry is read as minutes: an entry of 5 gives 300000 ms.
        val timerDuration =
            (LockManager.lockTimeLevels[lockManager.getLockLevel()] * 60000).toLong()

        Companion.timerDeadline = System.currentTimeMillis() + timerDuration

        Companion.mainHandler.postDelayed(
            { this.onTimerFired(lockManager) },
            timerDuration
        )
    }


    open fun onTimerFired(lockManager: LockManager) {
        LLog.d(tag, "TimerLockCase::timer - timer run")

        // Falls back to the manager's top activity when this case's reference is missing or
        // cleared.
        val topActivity = activityRef()?.get()
            ?: lockManager.getTopActivity()
        if (topActivity == null) {
            onSwitchCase(lockManager, ShareReturnLockState(this))
            return
        }

        LLog.d(tag, "TimerLockCase::timer run after check activity")
        // Nothing happens if lock was disabled, another case became current meanwhile, or the
        // activity does not lack non-locking.
        if (!lockManager.isLockEnabled()
            || lockManager.getLockCase() !== this
            || !topActivity.lacksNonLocking()
        ) {
            return
        }

        LLog.d(tag, "TimerLockCase::timer - pass checks")

        cancelTimer()

        // With an activity started, the case switch and the lock screen both happen now.
        if (lockManager.isAnyActivityStarted()) {
            LLog.d(tag, "TimerLockCase::timer - locked because is foreground")
            onSwitchCase(lockManager, ShareReturnLockState(this, activityRef()))
            lockManager.showLockScreen(topActivity)
            return
        }

        // Otherwise only the case switch happens, and only with collapse lock off; with it on, the
        // timer just ends.
        if (!lockManager.isCollapseLockEnabled()) {
            LLog.d(tag, "TimerLockCase::timer - locked because collapse lock disabled")
            onSwitchCase(lockManager, ShareReturnLockState(this, activityRef()))
        }
    }

    override fun onSwitchCase(lockManager: LockManager, lockCase: LockCase) {
        cancelTimer()
        super.onSwitchCase(lockManager, lockCase)
    }

    override fun onPause(lockManager: LockManager) {
        cancelTimer()
        super.onPause(lockManager)
    }

    /**
     * Needs lock enabled and this case's activity alive and lacking non-locking; action 0 stops
     * the timer, 3 restarts it, and other codes change nothing.
     */
    override fun onAction(lockManager: LockManager, action: Int) {
        if (!lockManager.isLockEnabled()) {
            return
        }

        val reference = activityRef()
        reference ?: return

        val activity = reference.get()
        if (activity == null || !activity.lacksNonLocking()) {
            return
        }

        when (action) {
            0 -> cancelTimer()
            3 -> startAutoLockTimer(lockManager)
        }
    }

    override fun onDetach(lockManager: LockManager) {
        cancelTimer()
        super.onDetach(lockManager)
    }

    override fun onResumed(lockManager: LockManager, topActivity: Activity) {
        super.onResumed(lockManager, topActivity)

        if (!lockManager.isLockEnabled()) {
            return
        }

        // The new case is bound to the resumed activity and receives this same resume so it can
        // handle it.
        if (isTimerExpired(lockManager, topActivity)) {
            LLog.d("TimerLockCase::resumed - handler run is failure")
            val lockCase = ShareReturnLockState(this, WeakReference(topActivity))
            onSwitchCase(lockManager, lockCase)
            lockCase.onResumed(lockManager, topActivity)
            return
        }

        if (lockManager.getLockCase() !== this) {
            return
        }

        if (topActivity.isSameActivityRef(activityRef())) {
            startAutoLockTimer(lockManager)
            return
        }

        // Back on the parent's activity: pop this case and hand the resume to whichever case is
        // now current.
        if (topActivity.isSameActivityRef(parent?.activityRef())) {
            popCase(lockManager)
            lockManager.getLockCase().onResumed(lockManager, topActivity)
        }

    }

    override fun onActivityChanged(lockManager: LockManager, activity: Activity) {
        super.onActivityChanged(lockManager, activity)
        if (!lockManager.isLockEnabled()) {
            return
        }

        // Reaching the parent's activity pops this case; any other activity restarts the timer.
        if (!activity.isSameActivityRef(parent?.activityRef())) {
            startAutoLockTimer(lockManager)
        } else {
            popCase(lockManager)
        }
    }

    override fun onOrientationChanged(lockManager: LockManager, orientation: Int) {
        // Read before super runs, so the comparison uses the orientation held on entry.
        val changed = orientation != this.orientation
        super.onOrientationChanged(lockManager, orientation)
        if (changed) {
            startAutoLockTimer(lockManager)
        }
    }
}
