/*
 * Turns a ConstraintTracker's value changes into a flow of WorkManager constraint states, and
 * checks whether a work spec is held back right now. The listener is added when the flow is
 * collected and removed when collection ends. Each tracked value becomes ConstraintsNotMet
 * carrying constraintId when isSatisfiedValue is true, and ConstraintsMet otherwise.
 */
package sa.brilera

import androidx.work.Constraints
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import androidx.work.impl.constraints.ConstraintsState as ConstraintState
import androidx.work.impl.model.WorkSpec as SourceItem

/**
 * A constraint read from one tracker. isSatisfiedValue answers true when the tracked value holds
 * the work back; constraintId is the stop reason reported then.
 */
internal abstract class BaseConstraint<T>(private val tracker: ConstraintTracker<T>) : ConstraintController {
    abstract val constraintId: Int

    abstract fun isSatisfiedValue(value: T): Boolean

    override fun track(constraints: Constraints): Flow<ConstraintState> = callbackFlow {
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(value: T) {
                trySend(
                    if (isSatisfiedValue(value)) ConstraintsState.ConstraintsNotMet(constraintId)
                    else ConstraintsState.ConstraintsMet
                )
            }
        }
        tracker.addListener(listener)
        // Removing the listener when the flow closes keeps the tracker from calling into a
        // finished collector.
        awaitClose { tracker.removeListener(listener) }
    }

    /**
     * Both conditions must hold: the spec has this constraint, and the tracker's current state,
     * read directly, holds work back.
     */
    override fun matchesWorkSpec(workSpec: SourceItem): Boolean =
        isConstrained(workSpec) && isSatisfiedValue(tracker.readSystemState())
}
