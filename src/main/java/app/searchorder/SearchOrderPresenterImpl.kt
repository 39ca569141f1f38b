package app.searchorder

/**
 * sa.rg.ChatSearchPresenter implements the global search with its sort order; this is the name
 * ScreenFactory builds it by.
 */
typealias SearchOrderPresenterImpl = sa.rg.ChatSearchPresenter
