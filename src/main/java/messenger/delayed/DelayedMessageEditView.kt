/*
 * Declares what the presenter drives on the edit screen: showing the chat, time, text, attachment,
 * quote and link preview, marking removed parts, reporting errors and closing. The presenter
 * matches getMessageId against the stored delayed messages.
 */
package messenger.delayed

import android.text.SpannedString
import java.util.Date
import sa.lanbetec.AttachmentItem
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lanbetec.QuotePreview
import sa.belvitro.LinkPreviewData
import app.activity.PresenterView

interface DelayedMessageEditView : PresenterView {
    fun showChat(chat: HubConversation)
    fun getMessageId(): Int
    fun setChangesVisible(isVisible: Boolean)
    fun showMessageTime(timeMillis: Date?)
    fun showAttachment(attachment: AttachmentItem, date: Date)
    fun showLinkPreview(linkPreviewData: LinkPreviewData?)
    /**
     * Receives (null, null) when the text is cleared; otherwise a link and the message remoteId.
     */
    fun updateLink(link: String?, id: String?)
    fun showError()
    fun showEmptyTextError()
    fun showChatInfo(chat: HubConversation)
    fun showMessageNotFound()
    fun markAttachmentRemoved()
    fun markQuoteRemoved()
    fun showQuote(message: MessageItem, quotePreview: QuotePreview)
    fun showTimeError()
    fun setText(text: SpannedString)
    fun close()
}
