/*
 * Shows the lock screen when an activity without a non-locking marker resumes while the lock is
 * enabled. A top activity in picture-in-picture mode that is not the locker is left alone. A
 * resume from a notification also switches to StoppedLockState. On every stack change, a
 * ShareActivity that is task root in second position is finished.
 */
package app.lockstate

import android.app.Activity
import sa.dd.LockManager
import sa.miratra.isLocker
import sa.miratra.lacksNonLocking
import sa.beldelix.BuildVersion
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.share.ShareActivity
import java.lang.ref.WeakReference

/*
    =========================
        PREVIOUS ACTIVITY
    =========================
*/
class ShareReturnLockState(parent: LockCase? = null, activity: WeakReference<Activity>? = null) :
    LockCase(parent, activity) {
    override fun onStackChanged(lockManager: LockManager) {
        // An empty stack skips both the cleanup and the base handler. With a single entry, only
        // the base handler runs, because index 1 needs a size of at least 2.
        if (!lockManager.getActivityStack().isEmpty()) {
            if (lockManager.getActivityStack().size > 1) {
                val activity = lockManager.getActivityStack()[1]
                if (activity.isTaskRoot && activity is ShareActivity) {
                    activity.finish()
                }
            }
            super.onStackChanged(lockManager)
        }
    }

    override fun onResumed(lockManager: LockManager, activity: Activity) {
        super.onResumed(lockManager, activity)
        if (activity.lacksNonLocking() && lockManager.isLockEnabled()) {
            if (BuildVersion.isPipSupported && lockManager.getTopActivity() === activity) {
                val activeActivity = lockManager.getTopActivity()
                if (activeActivity != null && activeActivity.isInPictureInPictureMode && !activeActivity.isLocker) {
                    return
                }
            }
            // Does not return, so the task is moved back and the lock screen is still requested
            // below. Activity.moveTaskToBack(true) moves the task whether or not this activity is
            // its root.
            if (lockManager.isNonLockingActivityTop()) {
                activity.moveTaskToBack(true)
            }
            if (BuildVersion.isNotificationIntentSupported) {
                if (lockManager.getTopActivity() === activity && activity.intent
                        .hasExtra("FROM_NOTIFICATION")
                ) {
                    // Removing the extra stops a later resume with the same intent from taking
                    // this branch again.
                    activity.intent.removeExtra("FROM_NOTIFICATION")
                    LLog.d("LockedCase from notification")

                    lockManager.showLockScreen(activity)
                    onSwitchCase(lockManager, StoppedLockState())
                    return
                }
            }
            lockManager.showLockScreen(activity)
        }
    }
}
