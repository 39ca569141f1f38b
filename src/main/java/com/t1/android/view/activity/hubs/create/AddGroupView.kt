/*
 * Contract between the group-creation screen and its presenter, covering editable avatar, name,
 * description and stage, member selection, group creation, and forwarding an intent to a chat.
 */
package com.t1.android.view.activity.hubs.create

import android.content.Intent
import android.net.Uri
import sa.zentarel.FilterContactPresenter
import sa.lanbetec.Contact
import sa.lanbetec.HubConversation

interface AddGroupView : FilterContactPresenter {
    var avatar: Uri?
    var name: String
    var description: String
    var stage: AddGroupActivity.Stage
    fun addContact(contact: Contact)
    fun removeContact(contact: Contact)
    val contacts: List<Contact>
    fun createGroup()
    fun forwardToChat(chat: HubConversation, intent: Intent?)
}
