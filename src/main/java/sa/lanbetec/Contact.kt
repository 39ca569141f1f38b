package sa.lanbetec

/**
 * A contact of the address book, as the group and selection screens name it: the peer item.
 */
typealias Contact = PeerItem
