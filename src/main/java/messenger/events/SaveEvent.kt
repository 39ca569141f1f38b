/*
 * Holds no data, so its type is the only information an instance conveys.
 */
package messenger.events

class SaveEvent
