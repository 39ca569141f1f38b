package messenger.events

/**
 * Has no fields: the visible range of the chat list changed, and receivers rebind what they show.
 */
class ChatsRangeEvent
