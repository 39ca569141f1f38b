/*
 * Declares a class with no fields, so an instance carries no data and only its type tells it
 * apart.
 */
package messenger.events

class BackEvent
