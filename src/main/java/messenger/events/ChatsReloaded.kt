/*
 * Declares a class with no fields; each instance is a separate object that carries no data.
 */
package messenger.events

class ChatsReloaded
