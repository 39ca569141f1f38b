/*
 * Declares a class with no fields, so callers create separate instances that carry no data.
 */
package messenger.events

class UpdateEvent
