/*
 * Wraps a single read-only online Boolean that is fixed at construction.
 */
package messenger.events

class OnlineFlag(val online: Boolean)
