package app.inactiverecipients

/**
 * InactiveRecipientsPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias InactiveRecipientsPresenterImpl = sa.fh.InactiveRecipientsPresenter
