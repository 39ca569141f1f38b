package app.chatsearch

/**
 * ChatSearchPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias ChatSearchPresenterImpl = app.chatsearch.ChatSearchPresenter
