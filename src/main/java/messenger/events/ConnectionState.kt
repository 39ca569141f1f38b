/*
 * Holds one Boolean connected flag that can still be changed after construction.
 */
package messenger.events

class ConnectionState(var connected: Boolean)
