/*
 * On each activity start, checks whether the activity was opened from the call screen. If so, a
 * ShareReturnLockState is pushed with this case as its parent; otherwise this case pops.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import com.t1.android.view.activity.call.CallActivity
import java.lang.ref.WeakReference

/*
    =========================
          PICTURE IN PICTURE
    =========================
 */

class CallLockState(parent: LockCase?, activity: WeakReference<Activity>?) :
    TimerLockCase(parent, activity) {
    override fun onActivityStarted(lockManager: LockManager, activity: Activity) {
        super.onActivityStarted(lockManager, activity)
        // Matches only when the PARENT_ACTIVITY extra equals CallActivity's fully qualified class
        // name exactly. A missing extra or any other name takes the pop branch.
        if (activity.intent
                .hasExtra("PARENT_ACTIVITY") && activity.intent.getStringExtra("PARENT_ACTIVITY") == CallActivity::class.java.name
        ) {
            onSwitchCase(lockManager, ShareReturnLockState(this, WeakReference(activity)))
        } else {
            pop(lockManager)
        }
    }
}
