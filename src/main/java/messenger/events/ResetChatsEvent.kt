/*
 * Declares an empty class with a default constructor and no state.
 */
package messenger.events

class ResetChatsEvent
