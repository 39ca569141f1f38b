/*
 * Bundles a CallSession, a user id and a RecipientStatus, all three non-null and reassignable.
 */
package messenger.events

import com.app.core.generated.RecipientStatus
import sa.teldano.CallSession

class CallUserStatus(var call: CallSession, var userId: String, var status: RecipientStatus)
