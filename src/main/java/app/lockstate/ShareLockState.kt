/*
 * Holds an auto-lock timer that is started on every pause. When the timer fires, the case switches
 * to a parentless ShareReturnLockState; an activity change that leaves a lone ShareActivity in
 * front does the same.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import com.t1.android.view.activity.share.ShareActivity
import java.lang.ref.WeakReference

/*
=============================
        SHARE ACTIVITY
=============================
*/

class ShareLockState(parent: LockCase, activity: WeakReference<Activity>?) :
    TimerLockCase(parent, activity) {
    override fun onTimerFired(lockManager: LockManager) {
        // The identity check means a timer belonging to a case the manager has already replaced
        // does nothing.
        if (lockManager.isLockEnabled() && lockManager.getLockCase() === this) {
            onSwitchCase(lockManager, ShareReturnLockState(null, activityRef))
        }
    }

    override fun onActivityChanged(lockManager: LockManager, activity: Activity) {
        super.onActivityChanged(lockManager, activity)
        // Requires no child, a foreground depth of 1 and a ShareActivity. Failing that, a
        // ShareReturnLockState parent leads to a parentless OrientationLockState, and any other
        // parent pops.
        if (lockManager.isLockEnabled() && child == null && lockManager.getForegroundDepth() == 1 && activity is ShareActivity) {
            onSwitchCase(lockManager, ShareReturnLockState(null, WeakReference(activity)))
        } else if (parent is ShareReturnLockState) {
            onSwitchCase(lockManager, OrientationLockState(null, WeakReference(activity)))
        } else {
            pop(lockManager)
        }
    }

    override fun onActivityPaused(lockManager: LockManager, activity: Activity) {
        // The timer is started before the base pause handling runs.
        startAutoLockTimer(lockManager)
        super.onActivityPaused(lockManager, activity)
    }
}
