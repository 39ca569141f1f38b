/*
 * Wraps one read-only Int fontSize that is fixed once the instance exists.
 */
package messenger.events

class FontSizeState(val fontSize: Int)
