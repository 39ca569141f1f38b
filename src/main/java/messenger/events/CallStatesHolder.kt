/*
 * Holds a read-only ICall together with a read-only, nullable MapStringRecipientState.
 */
package messenger.events

import com.app.core.generated.ICall
import com.app.core.generated.MapStringRecipientState

class CallStatesHolder(val call: ICall, val states: MapStringRecipientState?)
