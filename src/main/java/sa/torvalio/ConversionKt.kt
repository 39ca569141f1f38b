package sa.torvalio

import androidx.work.impl.model.WorkGenerationalId as Summary
import androidx.work.impl.model.WorkSpec as SourceItem

/**
 * Builds a WorkGenerationalId from this WorkSpec's id and generation.
 */
fun SourceItem.toSummary() = Summary(id, this.generation)
