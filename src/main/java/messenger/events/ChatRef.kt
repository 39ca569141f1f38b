/*
 * Wraps one read-only HubConversation; unlike ChatEventBase, its chat cannot be reassigned.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatRef(val chat: HubConversation)
