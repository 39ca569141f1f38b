package app.lockstate

import android.app.Activity
import android.content.res.Configuration
import sa.dd.LockManager
import sa.miratra.isSameActivityRef
import java.lang.ref.WeakReference

/**
 * One step of the lock state machine. LockManager holds the current case and hands it every
 * activity event; a case reacts by pushing a child case (onSwitchCase), popping back to its parent
 * (pop/popCase) or going to another case (switchTo). Cases form a stack through parent and child.
 * activityRef is the activity the case watches; a case without one watches whichever activity
 * comes.
 */
abstract class LockCase(val parent: LockCase?, activity: WeakReference<Activity>?) {

    /** The last point of the watched activity's life this case has seen. */
    enum class State { CREATED, RESUMED, PAUSED, STOPPED }

    val tag: String = javaClass.simpleName

    val activityRef: WeakReference<Activity>? = activity

    /** The case pushed on top of this one, null while this one is on top. */
    var child: LockCase? = null

    /** Each case starts CREATED and follows its activity from the event that made it. */
    var state: State = State.CREATED

    /** Orientation when the case was made, updated by onOrientationChanged. */
    var orientation: Int = activity?.get()?.resources?.configuration?.orientation
        ?: parent?.orientation ?: lastOrientation

    /** The orientation last reported to any case. */
    val currentOrientation: Int
        get() = lastOrientation

    fun activityRef(): WeakReference<Activity>? = activityRef

    fun getPreviousCase(): LockCase? = parent

    private fun isWatched(activity: Activity): Boolean =
        activityRef == null || activity.isSameActivityRef(activityRef)

    // ---- events from LockManager ----

    open fun onActivityCreated(lockManager: LockManager, activity: Activity) {
        onStackChanged(lockManager)
    }

    open fun onActivityDestroyed(lockManager: LockManager, activity: Activity) {
        onStackChanged(lockManager)
    }

    open fun onActivityStarted(lockManager: LockManager, activity: Activity) {
    }

    /**
     * A resume of the watched activity is onResumed, unless it comes back after being stopped;
     * that, or any other activity, is onActivityChanged. A case without an activity takes every
     * resume as onResumed. A new case that onActivityChanged made is handed the same resume.
     */
    open fun onActivityResumed(lockManager: LockManager, activity: Activity) {
        if (activityRef == null || (isWatched(activity) && state != State.STOPPED)) {
            onResumed(lockManager, activity)
            return
        }
        onActivityChanged(lockManager, activity)
        val current = lockManager.getLockCase()
        if (current !== this && !isAncestor(current)) {
            current.onResumed(lockManager, activity)
        }
    }

    private fun isAncestor(lockCase: LockCase): Boolean {
        var case = parent
        while (case != null) {
            if (case === lockCase) return true
            case = case.parent
        }
        return false
    }

    open fun onActivityPaused(lockManager: LockManager, activity: Activity) {
        if (isWatched(activity)) {
            state = State.PAUSED
        }
    }

    open fun onActivityStopped(lockManager: LockManager, activity: Activity) {
        if (isWatched(activity)) {
            state = State.STOPPED
        }
    }

    open fun onOrientationChanged(lockManager: LockManager, orientation: Int) {
        this.orientation = orientation
        lastOrientation = orientation
    }

    /** Picture-in-picture entered or left; a case that cares overrides it. */
    open fun onPictureInPictureChanged(lockManager: LockManager, activity: Activity, isInPictureInPictureMode: Boolean) {
    }

    /** The UI was hidden: every activity, the watched one too, is stopped. */
    open fun onTrimMemory(lockManager: LockManager) {
        state = State.STOPPED
    }

    /** A touch or player action, by its action code. */
    open fun onUserAction(lockManager: LockManager, action: Int) {
        onAction(lockManager, action)
    }

    /** The app hands the foreground to the system (share chooser, installer). */
    open fun onSystemEvent(lockManager: LockManager) {
        onSwitchCase(lockManager, BackgroundLockState(this, watchedOrTop(lockManager)))
    }

    /** The activity is being recreated: events wait until it starts again. */
    open fun onLifecycleEvent(lockManager: LockManager) {
        onSwitchCase(lockManager, FinishedLockState(this, watchedOrTop(lockManager)))
    }

    /** An outside activity (camera, picker, system settings) is about to be started. */
    open fun onEntered(lockManager: LockManager) {
        onSwitchCase(lockManager, ShareLockState(this, watchedOrTop(lockManager)))
    }

    private fun watchedOrTop(lockManager: LockManager): WeakReference<Activity>? =
        lockManager.getTopActivity()?.let { WeakReference(it) } ?: activityRef

    // ---- hooks for the cases ----

    open fun onResumed(lockManager: LockManager, activity: Activity) {
        state = State.RESUMED
    }

    open fun onActivityChanged(lockManager: LockManager, activity: Activity) {
        state = State.RESUMED
    }

    open fun onStackChanged(lockManager: LockManager) {
    }

    open fun onAction(lockManager: LockManager, action: Int) {
    }

    /** This case goes under a child and stops getting events until the child pops. */
    open fun onPause(lockManager: LockManager) {
    }

    /** This case leaves the stack for good. */
    open fun onDetach(lockManager: LockManager) {
        child = null
        parent?.let { if (it.child === this) it.child = null }
    }

    // ---- moves ----

    /**
     * Makes lockCase current. A case made with this one as parent is pushed on top of it; a case
     * with another parent (or none) replaces this one.
     */
    open fun onSwitchCase(lockManager: LockManager, lockCase: LockCase) {
        if (lockCase.parent === this) {
            child = lockCase
            onPause(lockManager)
        } else {
            onDetach(lockManager)
        }
        lockManager.setLockCase(lockCase)
    }

    /** Goes back to lockCase (an earlier case or a new one), detaching every case above it. */
    fun switchTo(lockManager: LockManager, lockCase: LockCase) {
        var case: LockCase? = this
        while (case != null && case !== lockCase) {
            val below = case.parent
            case.onDetach(lockManager)
            case = below
        }
        lockCase.child = null
        lockManager.setLockCase(lockCase)
    }

    /** Removes this case; its parent, or a new default case at the root, becomes current. */
    fun popCase(lockManager: LockManager) {
        onDetach(lockManager)
        lockManager.setLockCase(parent ?: OrientationLockState())
    }

    fun pop(lockManager: LockManager) {
        popCase(lockManager)
    }

    companion object {
        private var lastOrientation = Configuration.ORIENTATION_UNDEFINED
    }
}
