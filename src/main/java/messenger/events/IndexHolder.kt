/*
 * Wraps a single read-only Int index that is set once at construction.
 */
package messenger.events

class IndexHolder(val index: Int)
