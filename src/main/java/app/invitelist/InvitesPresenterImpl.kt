package app.invitelist

/**
 * InvitesPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias InvitesPresenterImpl = sa.jalvono.InvitesPresenter
