/*
 * Extends ChatEventBase with a read-only chatIndex alongside the inherited, reassignable chat.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatPositionEvent(chat: HubConversation, val chatIndex: Int) : ChatEventBase(chat)
