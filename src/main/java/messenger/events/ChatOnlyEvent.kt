/*
 * Adds nothing to ChatEventBase, so its type alone distinguishes it from the sibling subclasses.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatOnlyEvent(chat: HubConversation) : ChatEventBase(chat)
