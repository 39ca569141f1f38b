/*
 * Pairs a HubConversation with a List of SenderInfo, both reassignable, without extending
 * ChatEventBase.
 */
package messenger.events

import sa.lanbetec.HubConversation
import sa.lanbetec.SenderInfo

class SendersEvent(var chat: HubConversation, var senders: List<SenderInfo>)
