/*
 * Acquires a partial wake lock that keeps the CPU running, as soon as the object is created.
 */
package sa.oo

import android.content.Context
import android.os.PowerManager

class WakeLockHolder(context: Context) {
    val wakeLock: PowerManager.WakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "android-connector:lock").apply {
            // The lock releases itself after 10 seconds even if release is never called.
            acquire(10000L)
    }

    fun release() {
        // This check skips a lock that has already timed out or been released.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
