/*
 * Contract for one work constraint: it says whether a work spec is subject to the constraint and
 * whether it matches a spec, and it gives a flow of states tracked for given Constraints.
 */
package sa.brilera

import androidx.work.Constraints
import kotlinx.coroutines.flow.Flow
import androidx.work.impl.constraints.ConstraintsState as ConstraintState
import androidx.work.impl.model.WorkSpec as SourceItem

internal interface ConstraintController {
    fun isConstrained(workSpec: SourceItem): Boolean

    fun track(constraints: Constraints): Flow<ConstraintState>

    fun matchesWorkSpec(workSpec: SourceItem): Boolean
}
