package app.delayedmessages

import sa.xf.DelayedMessagesPresenter

/**
 * The delayed-messages presenter ScreenFactory provides: DelayedMessagesPresenter is the complete implementation.
 */
typealias DelayedMessagesPresenterImpl = DelayedMessagesPresenter
