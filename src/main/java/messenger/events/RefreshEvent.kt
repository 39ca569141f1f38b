/*
 * Declares an empty class with no properties or behavior beyond what it inherits from Any.
 */
package messenger.events

class RefreshEvent
