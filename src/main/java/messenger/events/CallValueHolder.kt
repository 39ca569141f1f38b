/*
 * Couples a reassignable CallSession with an Int value that is fixed at construction.
 */
package messenger.events

import sa.teldano.CallSession

class CallValueHolder(var call: CallSession, val value: Int)
