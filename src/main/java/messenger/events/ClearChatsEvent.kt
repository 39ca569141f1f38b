/*
 * Declares an empty class, so callers build a fresh instance each time, unlike with a singleton
 * object.
 */
package messenger.events

class ClearChatsEvent
