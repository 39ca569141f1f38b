package sa.hms

import sa.melvirex.PushData

/**
 * The JSON object an HMS data message carries: the pushed method and its data.
 */
class HmsPushPayload {
    @JvmField
    var method: String? = null
    @JvmField
    var data: PushData? = null
}
