package sa.brilera

import sa.trackers.ConstraintTracker
import sa.torvalio.SourceItem

internal class ChargingConstraint(tracker: ConstraintTracker<Boolean>) :
    BaseConstraint<Boolean>(tracker) {
    override val constraintId: Int = 6

    override fun isConstrained(workSpec: SourceItem): Boolean {
        return workSpec.constraints.requiresCharging()
    }

    override fun isSatisfiedValue(value: Boolean): Boolean {
        return !value
    }
}
