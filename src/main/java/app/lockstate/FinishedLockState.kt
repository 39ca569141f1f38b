/*
 * After the base start handling, pops on the first activity start it sees.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import java.lang.ref.WeakReference

/*
    =========================
           FINISHED
    =========================
 */

class FinishedLockState(parent: LockCase, activity: WeakReference<Activity>?) :
    LockCase(parent, activity) {
    override fun onActivityStarted(lockManager: LockManager, activity: Activity) {
        super.onActivityStarted(lockManager, activity)
        pop(lockManager)
    }
}
