/*
 * Base broadcast receiver that runs Dagger's injection and then the subclass's handleReceive.
 * While isCoreNotReady is true, it defers both steps, in that order, through waitForCoreAsync, so
 * handleReceive always runs after injection.
 */
package sa.ixranix

import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver as BaseReceiver
import sa.beldelix.isCoreNotReady
import sa.beldelix.waitingCoreAsync as waitForCoreAsync

abstract class GuardedReceiver : BaseReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Defer the whole handling until the core is ready
        if (isCoreNotReady) {
            // Inside the lambda, super@GuardedReceiver reaches the base onReceive, which does the
            // injection, and not this override.
            waitForCoreAsync {
                super@GuardedReceiver.onReceive(context, intent)
                handleReceive(context, intent)
            }
            return
        }
        super.onReceive(context, intent)
        handleReceive(context, intent)
    }

    abstract fun handleReceive(context: Context, intent: Intent)
}
