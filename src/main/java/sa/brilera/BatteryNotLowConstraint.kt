package sa.brilera

import sa.trackers.BatteryNotLowTracker
import sa.torvalio.SourceItem

internal class BatteryNotLowConstraint(batteryNotLowTracker: BatteryNotLowTracker) :
    BaseConstraint<Boolean>(batteryNotLowTracker) {
    override val constraintId: Int = 5

    override fun isConstrained(workSpec: SourceItem): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    override fun isSatisfiedValue(value: Boolean): Boolean {
        return !value
    }
}
