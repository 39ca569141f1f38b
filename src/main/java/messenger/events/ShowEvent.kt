/*
 * Declares an empty class with no members beyond those inherited from Any.
 */
package messenger.events

class ShowEvent
