/*
 * Wraps a single read-only CoreStartStage value that is fixed at construction.
 */
package messenger.events

import com.app.core.generated.CoreStartStage

class StartStageHolder(val coreStartStage: CoreStartStage)
