package sa.model

/**
 * An invite as the invite list rows show it, under the name the rows use.
 */
typealias BaseItem = sa.priritec.InviteItem
