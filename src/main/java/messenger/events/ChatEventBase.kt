/*
 * Open base class whose reassignable chat property is inherited by the Message, Diff and other
 * chat events.
 */
package messenger.events

import sa.lanbetec.HubConversation

open class ChatEventBase(var chat: HubConversation)
