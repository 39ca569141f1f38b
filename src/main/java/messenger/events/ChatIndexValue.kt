/*
 * Wraps a single read-only Int chat index.
 */
package messenger.events

class ChatIndexValue(val chatIndex: Int)
