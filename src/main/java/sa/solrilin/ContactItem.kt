package sa.solrilin

import sa.ad.ContactPerson
import sa.lanbetec.PeerItem
import sa.welvalia.AvatarSource

/**
 * One row of a contact list: a letter header, a contact of the address book, or a person of the
 * corporate directory. The item type's ordinal is the adapter's view type.
 */
sealed class ContactItem(val itemType: ItemType) {

    enum class ItemType { HEADER, CONTACT, PERSON }

    data class ContactHeader(val title: String) : ContactItem(ItemType.HEADER)

    /**
     * isLastInGroup: the last contact under its header, drawn without a divider under it.
     */
    data class ContactEntry(val contact: PeerItem, val isLastInGroup: Boolean) : ContactItem(ItemType.CONTACT)

    /**
     * A directory person; marginVisible marks the last one under its letter.
     */
    data class Person2(
        val uuid: String,
        val contact: ContactPerson,
        val name: String,
        val position: String?,
        val department: String?,
        val canBeAdded: Boolean,
        val isAdded: Boolean,
        val marginVisible: Boolean
    ) : ContactItem(ItemType.PERSON) {
        val id: String get() = uuid
        val title: String get() = name
        val subtitle: String? get() = position
        val avatarUrl: AvatarSource get() = contact
        val canAdd: Boolean get() = canBeAdded
        val hideBottomLine: Boolean get() = marginVisible
    }
}
