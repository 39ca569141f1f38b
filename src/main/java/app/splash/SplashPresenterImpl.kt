package app.splash

/**
 * The splash presenter of sa.hh already implements SplashContract in full; this is the name
 * ScreenFactory builds it by.
 */
typealias SplashPresenterImpl = sa.hh.SplashPresenter
