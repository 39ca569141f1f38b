package messenger.events

/**
 * Is a singleton object: the order of a hub's members changed and lists of them re-sort.
 */
object MembersOrderChangedEvent
