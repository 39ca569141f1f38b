/*
 * Holds one reassignable, non-null remoteId string.
 */
package messenger.events

class RemoteIdHolder(var remoteId: String)
