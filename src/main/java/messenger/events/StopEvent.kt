/*
 * Declares a marker class with no properties, so its type alone carries meaning.
 */
package messenger.events

class StopEvent
