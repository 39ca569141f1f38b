/*
 * Pairs a hub's local id with its avatar bytes, with equality by array content and a hash formula
 * shared with conversations.
 */
package sa.syrevio

import sa.lanbetec.HubConversation

class HubAvatar(val localId: Int, public val avatar: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HubAvatar

        if (localId != other.localId) return false
        if (!avatar.contentEquals(other.avatar)) return false

        return true
    }

    override fun hashCode(): Int {
        return hashAvatar(localId, avatar)
    }

    override fun toString(): String {
        return "HubAvatar(localId=$localId, avatar=${avatar.contentToString()})"
    }

    companion object {
        /**
         * Product of localId, 31 and the content hash, so a zero local id or content hash always
         * gives 0; hashChat applies the same formula to a conversation's avatarHash.
         */
        public fun hashAvatar(localId: Int, avatar: ByteArray): Int {
            return localId * 31 * avatar.contentHashCode()
        }

        public fun hashChat(chat: HubConversation): Int {
            return chat.localId * 31 * chat.avatarHash
        }
    }
}
