package common.settings

import sa.selviro.ContactColor

/**
 * Names a notification-settings channel: its owner type and the chat, peer or color it belongs
 * to. channelId keys the stored values, so a chat and a peer of the same name stay apart.
 */
class ChannelKey(name: String, val ownerType: OwnerType) {
    val channelId: String = ownerType.name.lowercase() + "_" + name

    constructor(color: ContactColor) : this(color.name, OwnerType.COLOR)

    enum class OwnerType {
        GLOBAL,
        COLOR,
        CHAT,
        PEER,
    }

    override fun equals(other: Any?): Boolean = other is ChannelKey && other.channelId == channelId

    override fun hashCode(): Int = channelId.hashCode()
}
