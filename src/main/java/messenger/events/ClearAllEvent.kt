/*
 * Declares an empty class, so an instance conveys meaning only through its type.
 */
package messenger.events

class ClearAllEvent
