/*
 * Reacts to the start of the activity it was created for and to later activity changes. In both
 * cases it pushes ShareReturnLockState when the conditions hold.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import sa.miratra.isSameActivityRef
import sa.miratra.lacksNonLocking
import java.lang.ref.WeakReference

/*
=============================
         RESUMED
=============================
*/

class ResumedLockState(parent: LockCase, activity: WeakReference<Activity>?) :
    LockCase(parent, activity) {
    override fun onActivityStarted(lockManager: LockManager, activity: Activity) {
        super.onActivityStarted(lockManager, activity)
        if (activity.isSameActivityRef(activityRef)) {
            // Parsed as a || (b && c): either the orientation differs from currentOrientation, or
            // a parent exists and has this same orientation. Starts of other activities get only
            // the base handling.
            if (orientation != currentOrientation || parent != null && orientation == parent.orientation) {
                onSwitchCase(lockManager, ShareReturnLockState(this, WeakReference(activity)))
                return
            }
            pop(lockManager)
        }
    }

    override fun onActivityChanged(lockManager: LockManager, activity: Activity) {
        super.onActivityChanged(lockManager, activity)
        if (activity.lacksNonLocking()) {
            onSwitchCase(lockManager, ShareReturnLockState(this, WeakReference(activity)))
        }
    }
}
