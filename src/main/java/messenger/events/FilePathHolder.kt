/*
 * Wraps one non-null file path string in a read-only property.
 */
package messenger.events

class FilePathHolder(val filePath: String)
