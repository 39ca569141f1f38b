package app.chatsearch

/**
 * The in-chat search presenter ScreenFactory provides: ChatSearchPresenter is the complete implementation.
 */
typealias ChatSearchPresenterImpl = ChatSearchPresenter
