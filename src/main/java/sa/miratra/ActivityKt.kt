package sa.miratra

import android.app.Activity
import java.lang.ref.WeakReference
import sa.dd.LockManager
import sa.beldelix.BuildVersion

/**
 * Returns the first activity in picture-in-picture mode, in stack order.
 * Returns null when isModernSdk is false or no activity matches.
 */
fun LockManager.findPictureInPictureActivity(): Activity? {
    if (BuildVersion.isModernSdk()) {

        // search for opened activity with in picture in picture mode
        val activities = getActivityStack().toList()
        for (activity in activities) {
            if (activity.isInPictureInPictureMode) {
                return activity
            }
        }
    }
    return null
}

/**
 * False when the class has no NonLocking annotation; otherwise the annotation's isLocker, which
 * defaults to false.
 */
val Activity.isLocker: Boolean
    get() {
        val annotationClazz: Class<NonLocking> = NonLocking::class.java

        return if (javaClass.isAnnotationPresent(annotationClazz)) {
            val firstAnnotation = javaClass.getAnnotation(annotationClazz) as NonLocking
            firstAnnotation.isLocker
        } else {
            false
        }
    }

fun Activity.lacksNonLocking() = !hasNonLocking()

fun Activity.hasNonLocking() = javaClass.isAnnotationPresent(NonLocking::class.java)

/**
 * Matches the same instance or any instance whose class has the same name, so two instances of one
 * activity class count as equal.
 */
fun Activity.isSameActivity(activity: Activity?) = this === activity ||
        activity != null && activity::class.java.name == this::class.java.name

/**
 * False when the reference is null or has been cleared.
 */
fun Activity.isSameActivityRef(activity: WeakReference<Activity>?) =
    activity?.get() != null && isSameActivity(activity.get())
