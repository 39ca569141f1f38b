/*
 * Carries no data, so only its class distinguishes it from ReloadEvent.
 */
package messenger.events

class ReloadMessagesEvent
