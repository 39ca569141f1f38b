package com.t1.android.view.activity.messaging

import android.text.SpannedString
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

/**
 * The chat screen presenter: opens one chat, pages its messages into the ChatView and sends what
 * the input holds.
 */
interface MessagingPresenter : MessagingScreen {

    enum class FileMode {
        SEND,
        IMAGE,
        VIDEO,
        EDIT
    }

    /**
     * The open chat, null until openChat found it.
     */
    val chat: HubConversation?

    /**
     * Opens the chat by local id. A target message of -1 opens at the first unread message or at
     * the bottom; highlight flashes the target, query starts an in-chat search.
     */
    fun openChat(chatLocalId: Int, messageLocalId: Int, highlight: Boolean, query: String?)

    /**
     * Sends the input text now: as an edit when a message is being edited, as a reply when a
     * quote is set, else as a new text message.
     */
    fun sendText(text: SpannedString)

    fun onTyping()

    fun sendVoice(filePath: String)

    fun getQuote(): MessageItem?

    fun clearQuote()

    fun getEditedMessage(): MessageItem?

    /**
     * The input part of the chat screen, which the ChatView contract does not cover.
     */
    interface InputView {
        fun setInputText(text: SpannedString)

        fun clearInput()

        fun showEditing(message: MessageItem)

        fun showAttachSheet()

        fun hideAttachSheet()

        fun showKeyboard()

        fun refreshInput()
    }
}
