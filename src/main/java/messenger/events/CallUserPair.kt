/*
 * Has the same shape as CallUserHolder: a reassignable CallSession and a reassignable userId
 * string, neither nullable.
 */
package messenger.events

import sa.teldano.CallSession

class CallUserPair(var call: CallSession, var userId: String)
