/*
 * Wraps a single PeerItem in a read-only, non-null contact property.
 */
package messenger.events

import sa.lanbetec.PeerItem

class ContactHolder(val contact: PeerItem)
