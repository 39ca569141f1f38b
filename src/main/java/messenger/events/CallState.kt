/*
 * Holds a read-only ICall together with a read-only, nullable MapStringInt of values.
 */
package messenger.events

import com.app.core.generated.ICall
import com.app.core.generated.MapStringInt

class CallState(val call: ICall, val values: MapStringInt?)
