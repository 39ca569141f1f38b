/*
 * Bundles a CallSession with a user id string, both reassignable and neither nullable.
 */
package messenger.events

import sa.teldano.CallSession

class CallUserHolder(var call: CallSession, var userId: String)
