/*
 * Bundles the optional inputs for one notification (a chat, message, call, conference or channel
 * key) with flags for lock state, importance and call state into one immutable data class. The
 * secondary constructors cover common shapes and leave every other field at its default, so
 * callers set only what their case needs.
 */
package sa.belrivio

import com.app.core.generated.Conference
import sa.teldano.CallSession
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import common.settings.ChannelKey
import sa.sc.CallState

/**
 * Unset fields default to null, false or zero, except fullScreen and stopService, which start
 * true, and status, which starts as CallState.INVITE.
 */
data class NotificationArguments(
    val chat: HubConversation? = null,
    val message: MessageItem? = null,
    val call: CallSession? = null,
    val isRestore: Boolean = false,
    val progress: Int = 0,
    val isLocked: Boolean = false,
    val identity: ChannelKey? = null,
    val important: Boolean = false,
    val critical: Boolean = false,
    val global: Boolean = false,
    val isConference: Boolean = false,
    val conference: Conference? = null,
    val updateAction: Boolean = false,
    val status: CallState = CallState.INVITE,
    val mentionsCount: Int = 0,
    val fullScreen: Boolean = true,
    val stopService: Boolean = true,
    val isVideoCall: Boolean = false,
    val isReadyToStart: Boolean = false,
    ) {

    constructor(chat: HubConversation?) : this(chat = chat, message = null)

    constructor(identity: ChannelKey) : this(identity = identity, chat = null, message = null)

    constructor(chat: HubConversation?, message: MessageItem?) :
            this(chat = chat, message = message, call = null)

    constructor(chat: HubConversation?, mentionsCount: Int) :
            this(chat = chat, message = null, mentionsCount = mentionsCount)

    constructor(call: CallSession?) : this(chat = null, message = null, call = call)

    /**
     * The importance argument fills the important field, and chat, message and call stay null.
     */
    constructor(importance: Boolean, critical: Boolean) : this(
        chat = null, message = null, call = null, important = importance, critical = critical
    )

    constructor(conference: Conference?, updateAction: Boolean = false) : this(
        chat = null,
        updateAction = updateAction,
        conference = conference
    )

    constructor(conference: Conference?, status: CallState) : this(
        chat = null,
        status = status,
        conference = conference
    )
}
