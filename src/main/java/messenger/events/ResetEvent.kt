/*
 * Declares a stateless marker class whose instances are interchangeable apart from their identity.
 */
package messenger.events

class ResetEvent
