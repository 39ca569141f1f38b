package app.chatfilter

/**
 * ChatFilterPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias ChatFilterPresenterImpl = sa.midatec.ChatFilterPresenter
