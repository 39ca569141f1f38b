package app.profilecreate

/**
 * The registration profile screen's presenter contract is sa.kg.InviteView (RegisterProfilePresenter
 * implements it); this is the name ScreenFactory returns it as.
 */
typealias ProfileCreatePresenter = sa.kg.InviteView
