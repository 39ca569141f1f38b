/*
 * Extends ChatEventBase with a message index, a MessageItem and a MessageProvider.ListType, and
 * all three can be reassigned after construction.
 */
package messenger.events

import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.soltetix.MessageProvider

class MessageSourceEvent(
    chat: HubConversation,
    var messageIndex: Int,
    var messageProviderType: MessageProvider.ListType,
    var message: MessageItem
) : ChatEventBase(chat)
