/*
 * Builds a RecipientInfo list for one message from its activity vector. Each activity's recipient
 * is resolved through the data hub and merged into a single entry per local id. That entry then
 * receives the activity by status, the forward and edit flags, and a matching answer. Afterwards,
 * for forwarded messages, answer authors without an entry get one marked isFromAnswer. If any
 * constructor argument is null, nothing is built and message stays uninitialised, so reading
 * message or isMessageFlagged throws.
 */
package sa.zalrazo

import com.app.core.generated.Answer
import com.app.core.generated.MessageActivityStatus
import com.app.core.generated.Recipient
import com.app.core.generated.VectorMessageActivities
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.MessageItem
import sa.qc.Profile
import java.util.Collections

class AppMessageInfo(profile: Profile?, vector: VectorMessageActivities?, message: MessageItem?) {
    private val recipientInfos = Collections.synchronizedList(mutableListOf<RecipientInfo>())
    lateinit var message: MessageItem

    init {
        if (profile != null && vector != null && message != null) {
            recipientInfos.clear()
            this.message = message
            val size = vector.size.toInt()
            for (i in 0 until size) {
                val activity = vector[i]
                // The !! throws if the vector yields a null element.
                val recipientId = activity!!.get_recipient_id()
                // Activities whose recipient address is unknown to the data hub are skipped.
                val recipientItem = App.getDataHub().recipients.getByAddress(recipientId) ?: continue
                val recipient = recipientItem.recipient
                // Several activities for one recipient, such as Sent then Read, update one shared
                // entry instead of creating duplicates.
                var recipientInfo = getOrAddRecipientInfo(profile, recipient)
                if (recipientInfo != null) {
                    // A message without a sender is treated as sent by the current user, through
                    // selfRemoteId.
                    val messageFrom = message.sender?.address ?: App.getDataHub().selfRemoteId
                    val messageTo = message.forwardedInfo.get_author().get_id()
                    val currentRecipFrom = recipientItem.remoteId
                    // For forwarded messages, sentByMe is set when this recipient is the message's
                    // sender, and isAuthored when it is the forwarded original's author.
                    if (message.isForwarded2) {
                        recipientInfo.sentByMe = messageFrom == currentRecipFrom
                        recipientInfo.isAuthored = messageTo == currentRecipFrom
                    }
                    // For edited messages, isPinned records whether this recipient is the sender,
                    // and updateTimestamp records the last edit time.
                    if (message.wasEdited2()) {
                        recipientInfo.isPinned = messageFrom == currentRecipFrom
                        recipientInfo.updateTimestamp = (message.lastEditingTime2)
                    }
                    val activityInfo = ActivityInfo(activity)
                    // Statuses other than these four are ignored. A later activity with the same
                    // status overwrites the earlier snapshot.
                    when (activity.get_status()) {
                        MessageActivityStatus.Sending -> recipientInfo.sendingActivity = (activityInfo)
                        MessageActivityStatus.Sent -> recipientInfo.sentActivity = (activityInfo)
                        MessageActivityStatus.Decrypted -> recipientInfo.decryptedActivity = (activityInfo)
                        MessageActivityStatus.Read -> recipientInfo.readActivity = (activityInfo)
                        else -> {}
                    }
                    // Entries made in this loop are built from a SenderInfo, so recipient is null
                    // here. The first lookup therefore compares answer author ids with null before
                    // the sender address is tried.
                    val remoteId = recipientInfo.recipient?.remoteId
                    val answer = findAnswerByAuthor(message, remoteId)
                    if (answer != null) {
                        recipientInfo.answer = (answer)
                    } else {
                        val address = recipientInfo.sender?.address
                        val answer1 = findAnswerByAuthor(message, address)
                        if (answer1 != null) {
                            recipientInfo.answer = (answer1)
                        }
                    }
                }
            }
            addAnswerAuthors(message)
            LLog.d("AppMessageInfo: recipientInfo size = " + recipientInfos.size)
        }
    }

    /**
     * Returns null when the profile has no view of the recipient; the caller then skips that
     * activity.
     */
    private fun getOrAddRecipientInfo(profile: Profile, recipient: Recipient): RecipientInfo? {
        val recipientLocalId = recipient.get_local_id()
        var recipientInfo = findRecipientInfoByLocalId(recipientLocalId)
        if (recipientInfo == null) {
            val senderInfo = profile.getRecipientViewOf(recipient) ?: return null
            recipientInfo = RecipientInfo(senderInfo)
            recipientInfos.add(recipientInfo)
        }
        return recipientInfo
    }

    /**
     * A linear scan. For sender-built entries, localId is the sender's peerId; otherwise it is the
     * recipient item's localId.
     */
    fun findRecipientInfoByLocalId(recipientLocalId: Int): RecipientInfo? {
        for (recipientInfo in recipientInfos) {
            if (recipientInfo.localId == recipientLocalId) {
                return recipientInfo
            }
        }
        return null
    }

    fun getRecipientInfos(): List<RecipientInfo> {
        // Returns the synchronized list itself, not a copy.
        return recipientInfos
    }

    /**
     * Returns the first answer whose author id equals remoteId, or null when none matches.
     */
    private fun findAnswerByAuthor(message: MessageItem, remoteId: String?): Answer? {
        for (next in message.answerList) {
            if (next.get_author().get_id() == remoteId) {
                return next
            }
        }
        return null
    }

    val isMessageFlagged: Boolean
        get() = message.isAnswered2

    private fun addAnswerAuthors(message: MessageItem) {
        // Only forwarded messages gain entries from answers. Authors unknown to the data hub, or
        // already matched by findRecipientInfoByIds, are skipped.
        if (message.isForwarded2) {
            for (answer in message.answerList) {
                val authorId = answer.get_author().get_id()
                val recipientItemOrNull =
                    App.getDataHub().recipients.getByAddress(authorId)
                if (recipientItemOrNull != null) {
                    // The !! throws if a known recipient item has no remote id.
                    val remoteId = recipientItemOrNull.recipient.get_remote_id()!!
                    val recipientInfo = findRecipientInfoByIds(remoteId, recipientItemOrNull.localId)
                    if (recipientInfo == null) {
                        val recipientInfo1 = RecipientInfo(recipientItemOrNull)
                        recipientInfo1.answer = answer
                        recipientInfo1.isFromAnswer = true
                        recipientInfos.add(recipientInfo1)
                    }
                }
            }
        }
    }

    // Remote ids are only compared for entries that have a recipient; every entry is also matched by local id.
    private fun findRecipientInfoByIds(remoteId: String?, localId: Int): RecipientInfo? {
        for (recipientInfo in recipientInfos) {
            val recipient = recipientInfo.recipient
            if (recipient != null) {
                if (recipient.remoteId == remoteId) {
                    return recipientInfo
                }
                val address = recipientInfo.sender?.address
                if (address == remoteId) {
                    return recipientInfo
                }
            }
            // Sender-built entries reach only this check, which compares their peerId with the
            // recipient item's localId.
            if (recipientInfo.localId == localId) {
                return recipientInfo
            }
        }
        return null
    }
}
