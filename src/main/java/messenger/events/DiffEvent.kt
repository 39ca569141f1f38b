/*
 * Adds a reassignable DiffUtil.DiffResult to ChatEventBase; a DiffResult can dispatch list updates
 * to an adapter.
 */
package messenger.events

import androidx.recyclerview.widget.DiffUtil
import sa.lanbetec.HubConversation

class DiffEvent(chat: HubConversation, var diffResult: DiffUtil.DiffResult) : ChatEventBase(chat)
