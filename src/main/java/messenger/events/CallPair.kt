/*
 * Pairs two nullable, reassignable CallSession references, oldCall and newCall, and either may be
 * null.
 */
package messenger.events

import sa.teldano.CallSession

class CallPair(var oldCall: CallSession?, var newCall: CallSession?)
