package app.cleanup

/**
 * The storage cleanup presenter is written whole in sa.ug.
 */
typealias CleanupPresenterImpl = sa.ug.CleanupPresenter
