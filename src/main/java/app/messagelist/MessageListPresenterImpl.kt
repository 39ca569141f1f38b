package app.messagelist

import app.chatmedia.MessageListPresenter

/**
 * The all-media presenter ScreenFactory provides: MessageListPresenter is the complete implementation.
 */
typealias MessageListPresenterImpl = MessageListPresenter
