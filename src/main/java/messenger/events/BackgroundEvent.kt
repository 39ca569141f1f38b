/*
 * Declares a singleton object, so every use shares one instance, which holds no data.
 */
package messenger.events

object BackgroundEvent
