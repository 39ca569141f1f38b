/*
 * Pops on any activity start. On a pause, it pushes ResumedLockState only if the paused activity
 * is still the manager's top activity and is not finishing; otherwise it pops.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import sa.miratra.isSameActivity
import java.lang.ref.WeakReference

/*
=============================
           PAUSED
=============================
*/

class PausedLockState(parent: LockCase, activity: WeakReference<Activity>?) :
    LockCase(parent, activity) {
    override fun onActivityStarted(lockManager: LockManager, activity: Activity) {
        super.onActivityStarted(lockManager, activity)
        pop(lockManager)
    }

    override fun onActivityPaused(lockManager: LockManager, activity: Activity) {
        super.onActivityPaused(lockManager, activity)
        // A finishing activity pops even when it is the top activity.
        if (activity.isSameActivity(lockManager.getTopActivity()) && !activity.isFinishing) {
            onSwitchCase(lockManager, ResumedLockState(this, WeakReference(activity)))
        } else {
            pop(lockManager)
        }
    }
}
