/*
 * Push counts as enabled only when core mode is off and push is available.
 */
package sa.md

import android.content.Context
import sa.bc.PushAvailability
import sa.beldelix.AppConfig

object PushEnabledChecker {
    fun isPushEnabled(context: Context): Boolean {
        return !AppConfig.isCoreEnabled && PushAvailability.isAvailable(context)
    }
}
