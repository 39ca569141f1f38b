/*
 * Declares a class with no fields; since equals is not overridden, instances compare by identity.
 */
package messenger.events

class ReloadEvent
