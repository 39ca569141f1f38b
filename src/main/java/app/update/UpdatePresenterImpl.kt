package app.update

/**
 * UpdatePresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias UpdatePresenterImpl = sa.solvefen.UpdatePresenter
