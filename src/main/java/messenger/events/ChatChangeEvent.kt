/*
 * Carries a read-only HubConversation that may be null, plus a read-only conference flag.
 */
package messenger.events

import sa.lanbetec.HubConversation

class ChatChangeEvent(val changedChat: HubConversation?, val conference: Boolean)
