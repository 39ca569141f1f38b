/*
 * Updates the share screen as the chat selection changes. It enables sending only when at least
 * one chat is picked, and it shows a recipient count as the title instead of the default title.
 */
package com.t1.android.view.activity.share

import com.silarc.android.R
import sa.lanbetec.HubConversation

internal class ChatsHandler(private val activity: ShareActivity) : (List<HubConversation>) -> Unit {
    override fun invoke(chats: List<HubConversation>) {
        handleChats(chats)
    }

    fun handleChats(list: List<HubConversation>) {
        activity.setSendEnabled(list.isNotEmpty())
        activity.title = if (list.isEmpty()) activity.getString(activity.getTitleResId()) else activity.getString(R.string.recipients_count, list.size)
    }
}
