/*
 * Extends ChatEventBase with an index and a MessageItem, plus messagesToUpdate, a nullable
 * ArrayList of Int.
 */
package messenger.events

import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

class MessageUpdateEvent(
    chat: HubConversation,
    var messageIndex: Int,
    var message: MessageItem,
    var messagesToUpdate: ArrayList<Int>?
) : ChatEventBase(chat)
