/*
 * Has the same shape as OnlineFlag, one read-only online Boolean, and differs from it only by
 * type.
 */
package messenger.events

class OnlineState(val online: Boolean)
