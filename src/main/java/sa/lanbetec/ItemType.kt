package sa.lanbetec

/**
 * What a chip of the group strip wraps; Avatar names it AvatarType.
 */
enum class ItemType { Chat, Contact, Recipient }

typealias AvatarType = ItemType
