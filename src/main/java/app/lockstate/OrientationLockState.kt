/*
 * Reacts to activity starts, pauses and orientation changes, using orientationChanged to remember
 * that a change was accepted. A start diverts to CallLockState when a picture-in-picture activity
 * exists and no change is pending; otherwise it pushes a fresh OrientationLockState. An accepted
 * change made while PAUSED pushes PausedLockState, and a qualifying pause pushes ResumedLockState.
 * Every case pushed here gets this one as its parent.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import sa.miratra.findPictureInPictureActivity
import sa.miratra.hasNonLocking
import sa.miratra.lacksNonLocking
import sa.beldelix.BuildVersion
import java.lang.ref.WeakReference

/*
=============================
      ORIENTATION CHANGED
=============================
 */

class OrientationLockState(
    parent: LockCase? = null,
    activity: WeakReference<Activity>? = null
) :
    TimerLockCase(parent, activity) {
    /**
     * Set only in onOrientationChanged and cleared only on the else branch of onActivityStarted.
     * While it is true, both the picture-in-picture diversion and the pause handling are skipped.
     */
    @JvmField
    var orientationChanged = false
    override fun onActivityStarted(lockManager: LockManager, activity: Activity) {
        super.onActivityStarted(lockManager, activity)
        cancelTimer()
        // All five conditions must hold, including a clear flag. A start right after an accepted
        // orientation change therefore takes the else branch, which clears the flag.
        if (BuildVersion.isPipSupported && lockManager.isCollapseLockEnabled() && activity.lacksNonLocking()
            && !orientationChanged && lockManager.findPictureInPictureActivity() != null
        ) {
            onSwitchCase(lockManager, CallLockState(this, WeakReference(activity)))
            // Replays the start to whichever case the manager reports after the switch, so the
            // newly pushed case also handles this start.
            lockManager.getLockCase().onActivityStarted(lockManager, activity)
        } else {
            orientationChanged = false
            onSwitchCase(lockManager, OrientationLockState(this, WeakReference(activity)))
        }
    }

    override fun onOrientationChanged(lockManager: LockManager, orientation: Int) {
        // Repeated orientation values are ignored, as are changes while the lock is disabled. The
        // flag is set before the base handler runs.
        if (orientation != this.orientation && lockManager.isLockEnabled()) {
            orientationChanged = true
            super.onOrientationChanged(lockManager, orientation)
            cancelTimer()
            if (lockManager.isCollapseLockEnabled() && state == LockCase.State.PAUSED) {
                onSwitchCase(lockManager, PausedLockState(this, activityRef))
            }
        }
    }

    override fun onActivityPaused(lockManager: LockManager, activity: Activity) {
        super.onActivityPaused(lockManager, activity)
        if (lockManager.isCollapseLockEnabled() && !activity.hasNonLocking() && !orientationChanged) {
            // Qualifies when the foreground depth is 0, or when it is 1 and a picture-in-picture
            // activity other than the paused one exists. If the paused activity is itself the
            // picture-in-picture activity, depth 1 does not qualify.
            val hasRootPaused = lockManager.getForegroundDepth() == 0
            val pipActivity = lockManager.findPictureInPictureActivity()
            val multiScreenOrFreeForm = (lockManager.getForegroundDepth() == 1 && pipActivity != null
                    && pipActivity !== activity) && !orientationChanged
            if (hasRootPaused || multiScreenOrFreeForm) {
                cancelTimer()
                onSwitchCase(lockManager, ResumedLockState(this, WeakReference(activity)))
            }
        }
    }

}
