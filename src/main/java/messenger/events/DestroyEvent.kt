/*
 * Declares a stateless singleton object that every reference to DestroyEvent shares.
 */
package messenger.events

object DestroyEvent
