package messenger.events

import sa.lanbetec.PeerItem

/**
 * A contact was added, deleted or changed. contacts is the contact concerned; type and changeType
 * both name what happened to it.
 */
class ContactsUpdatedEvent(val contacts: PeerItem, val type: ContactChangeType) {
    val changeType: ContactChangeType
        get() = type

    enum class ContactChangeType {
        ADD,
        DELETE,
        UPDATE,
    }
}
