/*
 * Extends ChatEventBase with a reassignable messageIndex and a reassignable MessageItem.
 */
package messenger.events

import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

class MessageEvent(chat: HubConversation, var messageIndex: Int, var message: MessageItem) : ChatEventBase(chat)
