/*
 * Applies to work that requires the battery not to be low, with id 5; isSatisfiedValue returns the
 * inverse of the tracked flag, so it yields true only while the tracker reports false.
 */
package sa.brilera

import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.model.WorkSpec as SourceItem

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
