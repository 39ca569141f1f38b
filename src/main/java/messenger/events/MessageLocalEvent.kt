/*
 * Extends ChatEventBase with one reassignable Int, messageLocalId.
 */
package messenger.events

import sa.lanbetec.HubConversation

class MessageLocalEvent(chat: HubConversation, var messageLocalId: Int) : ChatEventBase(chat)
