/*
 * Applies to work whose required network type is CONNECTED, with id 7. isSatisfiedValue returns
 * false only when the network is both connected and validated, so a connected but unvalidated
 * network yields true.
 */
package sa.brilera

import androidx.work.NetworkType as NetworkRequirement
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec as SourceItem

internal class NetworkConnectedConstraint(tracker: ConstraintTracker<NetworkState>) :
    BaseConstraint<NetworkState>(tracker) {
    override val constraintId: Int = 7

    override fun isConstrained(workSpec: SourceItem): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkRequirement.CONNECTED

    override fun isSatisfiedValue(value: NetworkState): Boolean =
        !(value.isConnected && value.isValidated)
}
