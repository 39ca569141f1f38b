/*
 * Hands lifecycle events back to the parent case once this case has been paused or stopped. The
 * parent is made the manager's current case before the event is forwarded to it.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import java.lang.ref.WeakReference

/*
=============================
           STARTED
============================
*/
class BackgroundLockState(parent: LockCase, activity: WeakReference<Activity>?) :
    LockCase(parent, activity) {
    override fun onResumed(lockManager: LockManager, activity: Activity) {
        // Acts only while PAUSED. The parent becomes current and receives the resume first, and
        // this case's base onResumed still runs afterwards.
        if (parent != null && state == LockCase.State.PAUSED) {
            lockManager.setLockCase(parent)
            parent!!.onResumed(lockManager, activity)
        }
        super.onResumed(lockManager, activity)
    }

    override fun onActivityChanged(lockManager: LockManager, activity: Activity) {
        // Performs the same hand-back as onResumed, but is keyed on STOPPED and triggered by an
        // activity change.
        if (parent != null && state == LockCase.State.STOPPED) {
            lockManager.setLockCase(parent)
            parent!!.onResumed(lockManager, activity)
        }
        super.onActivityChanged(lockManager, activity)
    }
}
