package app.secret

/**
 * SecretPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias SecretPresenterImpl = sa.bh.SecretPresenter
