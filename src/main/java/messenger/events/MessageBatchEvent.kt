/*
 * Extends ChatEventBase with a reassignable Int index, an Int size and a firstMessagesInChat
 * Boolean.
 */
package messenger.events

import sa.lanbetec.HubConversation

class MessageBatchEvent(
    chat: HubConversation,
    var index: Int,
    var size: Int,
    var firstMessagesInChat: Boolean
) : ChatEventBase(chat)
