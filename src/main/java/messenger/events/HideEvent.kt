/*
 * Declares an empty class without fields, so instances differ from each other only by identity.
 */
package messenger.events

class HideEvent
