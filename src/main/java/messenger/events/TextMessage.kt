/*
 * Wraps one non-null text string in a read-only property.
 */
package messenger.events

class TextMessage(val text: String)
