/*
 * Drives the screen for editing a delayed message. onViewReady finds the message among the delayed
 * messages by the view's id and picks the target chat. It then either seeds the model from the
 * message or replays a restored model into the view; the model holds the edited text, time, chat
 * id, link and removal flags. Each edit handler updates the model, sets the sticky isHasChanges
 * flag and refreshes the view's change indicator. submitMessage compares the model with the
 * original, sends the result to the chosen chat as text, reply or media, then calls remove() to
 * drop the original. Link previews are cached in a key-value store under the message's remoteId.
 */
package messenger.delayed

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import com.app.core.generated.IKeyValueRepository
import com.app.core.generated.MessageType
import com.t1.android.model.DelayedMessageEditModel
import com.t1.android.utils.log.LLog
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import sa.lanbetec.AttachmentItem
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.belvitro.ChatManager
import sa.belvitro.DelayedMessages
import sa.belvitro.LinkPreviewData
import app.activity.BasePresenter2
import sa.miratra.runOnNetwork

class DelayedMessageEditPresenter : BasePresenter2<DelayedMessageEditModel, DelayedMessageEditView>(),
    DelayedMessageEditPresenterContract {
    /**
     * Set in onViewReady from the matched delayed message; it is the original that every edit is
     * compared against.
     */
    lateinit var mMessage: MessageItem
    /**
     * Target chat for the send. It starts as the message's own chat or the chat restored from
     * model.chatId, and onChatSelected replaces it.
     */
    lateinit var mChat: HubConversation

    @set:Inject
    lateinit var delayedMessageProvider: DelayedMessages

    @set:Inject
    lateinit var chatProvider: ChatManager

    /**
     * Holds serialized LinkPreviewData by key; loadLinkPreview reads it with the message remoteId
     * and writes an empty string to clear a mismatched entry.
     */
    @Inject
    @field:Named("LinkPreview")
    lateinit var keyValueRepository: IKeyValueRepository

    /**
     * Blocks a second submitMessage while one is running.
     */
    private var isSubmitting = false

    /**
     * Text of the first fragment tagged "url"; null when there are no fragments or none has that
     * tag.
     */
    val linkFromMessage: String?
        get() {
            val fragments = mMessage.fragments
            if (fragments != null) {
                for (fragment in fragments) {
                    if (fragment.tag == "url") {
                        return fragment.text
                    }
                }
            }
            return null
        }

    override val chatId: Int
        get() = model!!.chatId

    override val link: String?
        get() = model!!.link

    override val spannedText: SpannedString
        get() = model!!.spannedText

    /**
     * Shows the change indicator from the model flag, which the handlers only ever set to true.
     */
    fun updateChangeState() {
        view!!.setChangesVisible(model!!.isHasChanges)
    }

    override fun sendMessage(sendNow: Boolean) {
        // Only text messages need non-empty text, so a file message can still be sent with empty
        // text.
        if (mMessage.isText() && model!!.text.toString().isEmpty()) {
            view!!.showEmptyTextError()
            return
        }
        submitMessage(sendNow)
    }

    override val messageTime: Date?
        get() = model!!.messageTime

    /**
     * True when no delayed message has the view's message id, meaning the message was not found; a
     * linear scan over takeDelayedMessages().
     */
    override fun isNewMessage(): Boolean {
        for (delayedMessage in delayedMessageProvider.takeDelayedMessages()) {
            if (delayedMessage.msgLocalId == view!!.getMessageId()) {
                return false
            }
        }
        return true
    }

    fun loadLinkPreview() {
        var errorLink = linkFromMessage
        if (TextUtils.isEmpty(errorLink)) {
            setLink(null)
            return
        }

        // Be cautious, it is no guaranty that value will be equal to one from message
        if (!TextUtils.isEmpty(model!!.link) && model!!.link != errorLink) {
            if (!TextUtils.isEmpty(model!!.link)) {
                errorLink = model!!.link!!
            }
        } else {
            setLink(errorLink)
        }

        // --- Get link preview from database ---
        val linkPreviewData =
            LinkPreviewData.parse(keyValueRepository.getValue(mMessage.remoteId)) // ключ всегда сообщения как и на проверку просмотра

        // if we have no link preview data show link
        if (linkPreviewData == null) {
            // Passes the link together with the message remoteId, the cache key used just above.
            view!!.updateLink(errorLink, mMessage.remoteId)
            return
        }
        val siteUrl: String = linkPreviewData.siteUrl
        if (siteUrl.startsWith(errorLink!!)) {
            view!!.showLinkPreview(linkPreviewData)
            return
        }

        // Link preview from database belongs to another link, so clear it and load it again
        keyValueRepository.set_value(mMessage.remoteId, "")
        view!!.updateLink(errorLink, mMessage.remoteId)
    }

    /**
     * Sends the edited message as a new one built from the changed fields, then removes the
     * original.
     */
    fun submitMessage(sendNow: Boolean) {
        if (isSubmitting) return
        isSubmitting = true
        var currentChat: HubConversation = mMessage.conversation
        val isChatChanged: Boolean = mChat.localId != currentChat.localId
        var currentText = model!!.spannedText
        val isTextChanged: Boolean = !(mMessage.spannedText == currentText)
        var currentTime = model!!.messageTime
        val isTimeChanged: Boolean = currentTime != mMessage.displayDate
        // Only a changed time is checked against now, so an unchanged original time that has
        // already passed still goes through.
        if (isTimeChanged && currentTime != null && currentTime.before(
                Date()
            )
        ) {
            view!!.showTimeError()
            isSubmitting = false
            return
        }
        val isAttachmentRemoved = model!!.isAttachmentRemoved
        val isQuoteRemoved = model!!.isQuoteRemoved
        // Nothing edited and not sending now: close without touching the stored message.
        if (!isChatChanged && !isTextChanged && !isTimeChanged && !isAttachmentRemoved && !isQuoteRemoved && !sendNow) {
            view!!.close()
            return
        }
        try {
            if (isChatChanged) {
                // The chat was switched in onChatSelected, so the live chat is fetched by local
                // id; a failed lookup throws into the catch below.
                currentChat = chatProvider.getChatByLocalId(mChat.localId)
                    ?: throw RuntimeException("currentChat is null, it is impossible")
            }
            // Unchanged fields fall back to the original message's values instead of the model
            // copies.
            if (!isTextChanged) {
                currentText = mMessage.spannedText
            }
            if (!isTimeChanged) {
                currentTime = mMessage.displayDate
            }
            val quote = mMessage.quote2
            var replyTo: MessageItem? = null
            // The quoted message is looked up in the target chat's list cache; if it is not found,
            // replyTo stays null and the text is sent without a reply.
            if (quote != null && !isQuoteRemoved) {
                replyTo = currentChat.listCache.findByRemoteId(quote.quotedMessageId)
            }
            // sendNow picks the immediate call, otherwise currentTime is passed along; a non-null
            // replyTo picks the reply variants.
            when (mMessage.messageType) {
                MessageType.Text -> {
                    if (replyTo == null) {
                        if (sendNow) {
                            currentChat.sendSimpleText(currentText)
                        } else {
                            currentChat.sendTextAtDate(currentText, currentTime)
                        }
                    } else {
                        if (sendNow) {
                            currentChat.sendReply(currentText, replyTo)
                        } else {
                            currentChat.sendTextAt(currentText, replyTo, currentTime)
                        }
                    }
                }

                MessageType.FileMessage -> {
                    // A file message without attachment info is sent exactly like a text message.
                    if (mMessage.attachmentInfo == null) {
                        if (replyTo == null) {
                            if (sendNow) {
                                currentChat.sendSimpleText(currentText)
                            } else {
                                currentChat.sendTextAtDate(currentText, currentTime)
                            }
                        } else {
                            if (sendNow) {
                                currentChat.sendReply(currentText, replyTo)
                            } else {
                                currentChat.sendTextAt(currentText, replyTo, currentTime)
                            }
                        }
                    } else {
                        // With the attachment removed, only the text is sent.
                        if (isAttachmentRemoved) {
                            if (sendNow) {
                                currentChat.sendSimpleText(currentText)
                            } else {
                                currentChat.sendTextAtDate(currentText, currentTime)
                            }
                        } else {
                            val media: AttachmentItem? = mMessage.attachmentInfo
                            if (media != null) {
                                if (sendNow) {
                                    currentChat.sendMediaItem(media, currentText.toString())
                                } else {
                                    currentChat.sendMediaItemAt(media, currentText.toString(), currentTime)
                                }
                                // remove() runs through runOnNetwork and the method returns here;
                                // the finally block still clears isSubmitting.
                                runOnNetwork { remove() }
                                return
                            }
                        }
                    }
                }

                else -> {}
            }
            // Reached after text sends and for any other message type, which sends nothing; drops
            // the original and closes the screen.
            remove()
        } catch (ex: Throwable) {
            // Any failure, including the chat lookup exception, is logged and reported, and the
            // original is not removed.
            LLog.e(ex)
            view!!.showError()
        } finally {
            isSubmitting = false
        }
    }

    override fun onChatSelected(id: Int) {
        // An unknown id is ignored. The change flag is ORed, so choosing the original chat again
        // keeps an earlier change; chats are compared by remoteId but stored by localId.
        val selectedChat = chatProvider.getChatByLocalId(id) ?: return
        model!!.isHasChanges =
            model!!.isHasChanges || selectedChat.remoteId != mChat.remoteId
        mChat = selectedChat
        view!!.showChat(mChat)
        model!!.chatId = mChat.localId
        updateChangeState()
    }

    override fun onSendClicked() {
        sendMessage(true)
    }

    override fun hasChanges(): Boolean {
        return model!!.isHasChanges
    }

    override fun updateChat() {
        view!!.showChatInfo(mChat)
    }

    override fun onAttachmentRemoved() {
        model!!.isHasChanges = true
        model!!.isAttachmentRemoved = true
        updateChangeState()
    }

    override fun saveLinkPreview(messageId: String, messageLinkPreviewData: LinkPreviewData) {
        // The key is supplied by the caller.
        keyValueRepository.set_value(messageId, messageLinkPreviewData.serialize())
    }

    override fun onViewReady() {
        super.onViewReady()
        for (delayedMessage in delayedMessageProvider.takeDelayedMessages()) {
            if (delayedMessage.msgLocalId == view!!.getMessageId()) {
                mMessage = delayedMessage
                // A chatId of 0 means no chat was stored yet, so the message's own chat is used;
                // otherwise the previously chosen chat is looked up.
                val messageChat = if (model!!.chatId == 0) mMessage.conversation else chatProvider.getChatByLocalId(
                    model!!.chatId
                )
                if (messageChat == null) {
                    LLog.e(javaClass.name + " - chat not found")
                    return
                }
                mChat = messageChat
                model!!.chatId = mChat.localId
                break
            }
        }
        // When nothing matched, mMessage and mChat are still uninitialized, so setup must stop
        // here.
        if (isNewMessage()) {
            view!!.showMessageNotFound()
            return
        }
        view!!.showChat(mChat)
        val attachment = mMessage.attachmentInfo
        if (attachment != null) {
            view!!.showAttachment(attachment, mMessage.displayDate)
        }
        val quote = mMessage.quote2
        if (quote != null) {
            view!!.showQuote(mMessage, quote)
        }
        // Restored model: the edited state is replayed into the view and the message is not read
        // again.
        if (model!!.isRestored) {
            view!!.showMessageTime(model!!.messageTime)
            view!!.setText(model!!.spannedText)
            if (model!!.isAttachmentRemoved) {
                view!!.markAttachmentRemoved()
            }
            if (model!!.isQuoteRemoved) {
                view!!.markQuoteRemoved()
            }
            updateChangeState()
        } else {
            // Fresh open: the model is seeded from the original message, so comparisons start with
            // no changes.
            model!!.messageTime = mMessage.displayDate
            model!!.text = mMessage.spannedText
            view!!.showMessageTime(model!!.messageTime)
            view!!.setText(model!!.spannedText)
        }
        // Runs last because it reads mMessage and the model link set up above.
        loadLinkPreview()
    }

    /**
     * Drops the original delayed message through removeDelayedMessage, then closes the screen.
     */
    override fun remove() {
        delayedMessageProvider.removeDelayedMessage(mMessage)
        view!!.close()
    }

    override fun setText(text: SpannedString?) {
        val currentLink = link
        // Clearing the text while a link is set calls updateLink(null, null).
        if (!currentLink.isNullOrEmpty() && (text == null || text.toString().isEmpty())) view!!.updateLink(
            null,
            null
        )
        // The flag is set only when the text differs, and the check runs before the model is
        // overwritten.
        if (model!!.text != text) {
            model!!.isHasChanges = true
            updateChangeState()
        }
        model!!.text = text
    }

    override fun onQuoteRemoved() {
        model!!.isHasChanges = true
        model!!.isQuoteRemoved = true
        updateChangeState()
    }

    override fun setMessageTime(time: Date) {
        // As in setText, only a differing time counts as a change, but the view always redisplays
        // the time.
        if (model!!.messageTime != time) {
            model!!.isHasChanges = true
            updateChangeState()
        }
        model!!.messageTime = time
        view!!.showMessageTime(time)
    }

    override fun setLink(link: String?) {
        val oldLink = model!!.link
        // Only replacing an existing link counts as a change; setting the first link does not.
        if (oldLink != null && oldLink != link) {
            model!!.isHasChanges = true
            updateChangeState()
        }
        model!!.link = link
        if (link.isNullOrEmpty()) return
        // The text is rewritten only when both the old and the new link are non-empty. This swaps
        // the link inside the text through a literal Regex replace.
        if (oldLink.isNullOrEmpty()) return
        // Example: oldLink "a.com", link "b.com" turns "see a.com" into "see b.com". fromLiteral
        // stops the dot from matching any character, and escapeReplacement stops a "$" in the link
        // from being read as a group reference.
        val spannable = SpannableStringBuilder.valueOf(model!!.spannedText)
        model!!.text =
            Regex.fromLiteral(oldLink).replace(
                spannable, Regex.escapeReplacement(link)
            )
        view!!.setText(model!!.spannedText)
        // this.link now returns the new model link.
        view!!.updateLink(this.link, mMessage.remoteId)
    }

    override fun injectDependencies() {
        appComponent!!.inject(this)
    }
}
