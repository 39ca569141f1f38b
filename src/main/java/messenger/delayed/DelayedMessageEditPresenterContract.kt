/*
 * Declares what the edit screen calls on its presenter: sending, chat, time, text and link edits,
 * quote and attachment removal, and read-only state backed by the model.
 */
package messenger.delayed

import android.text.SpannedString
import java.util.Date
import sa.belvitro.LinkPreviewData
import app.activity.BasePresenter

interface DelayedMessageEditPresenterContract : BasePresenter {
    fun sendMessage(sendNow: Boolean)
    val messageTime: Date?
    fun isNewMessage(): Boolean
    fun onChatSelected(id: Int)
    fun onSendClicked()
    fun hasChanges(): Boolean
    val link: String?
    fun updateChat()
    fun onAttachmentRemoved()
    fun saveLinkPreview(messageId: String, messageLinkPreviewData: LinkPreviewData)
    val chatId: Int
    val spannedText: SpannedString
    fun remove()
    fun setText(text: SpannedString?)
    fun onQuoteRemoved()
    fun setMessageTime(time: Date)
    fun setLink(link: String?)
}
