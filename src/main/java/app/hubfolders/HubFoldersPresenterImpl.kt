package app.hubfolders

/**
 * HubFoldersPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias HubFoldersPresenterImpl = sa.ixvetec.HubFoldersPresenter
