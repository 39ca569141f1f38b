/*
 * Applies to work that requires storage not to be low, with id 9; isSatisfiedValue inverts the
 * tracked flag, so it gives true only while the tracker reports false.
 */
package sa.brilera

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec as SourceItem

internal class StorageNotLowConstraint(tracker: ConstraintTracker<Boolean>) :
    BaseConstraint<Boolean>(tracker) {
     override val constraintId: Int = 9

    override fun isConstrained(workSpec: SourceItem): Boolean {
        return workSpec.constraints.requiresStorageNotLow()
    }

    override fun isSatisfiedValue(value: Boolean): Boolean {
        return !value
    }
}
