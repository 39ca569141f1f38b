/*
 * Per-recipient status record for one message, built from either a SenderInfo or a RecipientItem
 * and filled in by AppMessageInfo with activity snapshots per status, an answer and forward or
 * edit flags. Its derived properties pick between the two sources.
 */
package sa.zalrazo

import com.app.core.generated.Answer
import com.google.android.gms.common.internal.Objects
import com.t1.android.App
import sa.lanbetec.RecipientItem
import sa.lanbetec.SenderInfo

class RecipientInfo {
    var recipient: RecipientItem? = null
    var sender: SenderInfo? = null
    var answer: Answer? = null
    var isFromAnswer: Boolean = false
    var isAuthored: Boolean = false
    var sentByMe: Boolean = false
    var sendingActivity: ActivityInfo? = null
    var sentActivity: ActivityInfo? = null
    var decryptedActivity: ActivityInfo? = null
    var readActivity: ActivityInfo? = null
    var updateTimestamp: Long? = null
    var isPinned: Boolean = false

    constructor(sender: SenderInfo) {
        this.sender = sender
    }

    constructor(recipient: RecipientItem) {
        this.recipient = recipient
    }

    /**
     * Uses the sender's resolved name (its peer's; a sender built from a recipient has no plain name)
     * when no recipient item is set; the !! throws if neither is set.
     */
    val displayName: String
        get() = if (recipient == null) sender!!.resolveDisplayName() else recipient!!.displayName

    /**
     * Prefers sender.peerId. When there is no sender, recipient must be set, or the !! throws.
     */
    val localId: Int
        get() = if (sender == null) recipient!!.localId else sender!!.peerId


    fun hasAnswer(): Boolean = answer != null

    /**
     * An entry built from a RecipientItem counts as having sending and sent states even with no
     * activity recorded.
     */
    fun hasSendingState(): Boolean = recipient != null || sendingActivity != null


    fun hasSentState(): Boolean = recipient != null || sentActivity != null

    /**
     * With a sender set, its isSelf decides. Otherwise the recipient's remoteId is compared with
     * selfRemoteId, and the comparison tolerates nulls.
     */
    fun isSelf(): Boolean {
        if (sender != null) {
            return sender!!.isSelf
        }
        return Objects.equal(App.getDataHub().selfRemoteId, recipient?.remoteId)
    }
}
