package app.person

/**
 * PersonPresenter already implements this screen's presenter in full; this is the name ScreenFactory
 * builds it by.
 */
typealias PersonPresenterImpl = app.person.PersonPresenter
