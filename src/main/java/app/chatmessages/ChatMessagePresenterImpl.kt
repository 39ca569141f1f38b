package app.chatmessages

import sa.norvira.ChatMessagePresenter

/**
 * The chat-media presenter ScreenFactory provides: ChatMessagePresenter is the complete implementation.
 */
typealias ChatMessagePresenterImpl = ChatMessagePresenter
