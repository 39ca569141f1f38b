package app.pinned

import sa.dorvatra.PinnedPresenter

/**
 * The pinned-messages presenter ScreenFactory provides: PinnedPresenter is the complete implementation.
 */
typealias PinnedPresenterImpl = PinnedPresenter
