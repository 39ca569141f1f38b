package app.searchorder

/**
 * The global search screen's presenter contract (search plus a sort order) is sa.rg.SearchOrderView;
 * this is the name ScreenFactory returns it as.
 */
typealias SearchOrderPresenter = sa.rg.SearchOrderView
