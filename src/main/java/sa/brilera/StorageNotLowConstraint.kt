package sa.brilera

import sa.trackers.ConstraintTracker
import sa.torvalio.SourceItem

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
