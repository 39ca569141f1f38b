/*
 * Declares a stateless class with no properties, so only its type carries information.
 */
package messenger.events

class ExitEvent
