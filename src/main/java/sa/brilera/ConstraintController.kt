package sa.brilera

import androidx.work.Constraints
import kotlinx.coroutines.flow.Flow
import sa.state.ConstraintState
import sa.torvalio.SourceItem

internal interface ConstraintController {
    fun isConstrained(workSpec: SourceItem): Boolean

    fun track(constraints: Constraints): Flow<ConstraintState>

    fun matchesWorkSpec(workSpec: SourceItem): Boolean
}
