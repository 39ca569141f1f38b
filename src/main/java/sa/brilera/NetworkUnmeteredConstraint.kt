/*
 * Applies to work that needs an unmetered network, with id 7. isSatisfiedValue returns true when
 * the network is down or metered: a connected metered network gives true, and a connected
 * unmetered one gives false.
 */
package sa.brilera

import android.os.Build
import androidx.work.NetworkType as NetworkRequirement
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec as SourceItem

internal class NetworkUnmeteredConstraint(tracker: ConstraintTracker<NetworkState>) :
    BaseConstraint<NetworkState>(tracker){
    override val constraintId: Int = 7

    /**
     * TEMPORARILY_UNMETERED counts only on API 30 and later; below that, only UNMETERED matches.
     */
    override fun isConstrained(workSpec: SourceItem): Boolean {
        val requiredNetworkType = workSpec.constraints.requiredNetworkType
        return requiredNetworkType == NetworkRequirement.UNMETERED ||
                (Build.VERSION.SDK_INT >= 30 &&
                        requiredNetworkType == NetworkRequirement.TEMPORARILY_UNMETERED)
    }

    override fun isSatisfiedValue(value: NetworkState): Boolean =
        !value.isConnected || value.isMetered
}
