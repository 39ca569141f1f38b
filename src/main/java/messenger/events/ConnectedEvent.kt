/*
 * Declares a singleton object with no state, so all references point to the same instance.
 */
package messenger.events

object ConnectedEvent
