package app.delayedmessageedit

import messenger.delayed.DelayedMessageEditPresenter

/**
 * The delayed-message editor presenter ScreenFactory provides: DelayedMessageEditPresenter is the complete implementation.
 */
typealias DelayedMessageEditPresenterImpl = DelayedMessageEditPresenter
