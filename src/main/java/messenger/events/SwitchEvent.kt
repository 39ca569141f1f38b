/*
 * Declares an empty class whose instances hold no state, with a new instance made on each
 * construction.
 */
package messenger.events

class SwitchEvent
