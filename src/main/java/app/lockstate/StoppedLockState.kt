/*
 * Waits for the next resume and then, after the base handling, switches to a fresh
 * ShareReturnLockState with no parent and no activity. A case entered from ShareReturnLockState's
 * notification branch therefore returns to ShareReturnLockState on the next resume.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import java.lang.ref.WeakReference

/*
    =========================
           STOPPED
    =========================
 */
class StoppedLockState(parent: LockCase? = null, activity: WeakReference<Activity>? = null) :
    LockCase(parent, activity) {
    override fun onResumed(lockManager: LockManager, activity: Activity) {
        super.onResumed(lockManager, activity)
        onSwitchCase(lockManager, ShareReturnLockState())
    }
}
