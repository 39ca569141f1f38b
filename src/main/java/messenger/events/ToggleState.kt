/*
 * Holds one Boolean enabled flag that stays reassignable after construction.
 */
package messenger.events

class ToggleState(var enabled: Boolean)
