/*
 * Has the same shape as ChatRef, a single read-only HubConversation, and differs from it only by
 * type.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatSelection(val chat: HubConversation)
