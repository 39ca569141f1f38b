/*
 * Bundles a reassignable CallSession with a read-only, nullable CallStatus.
 */
package messenger.events

import com.app.core.generated.CallStatus
import sa.teldano.CallSession

class CallStatusHolder(var call: CallSession, val status: CallStatus?)
