/*
 * Pairs a HubConversation with an Int index, both fixed at construction.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatIndexHolder(val chat: HubConversation, val index: Int)
