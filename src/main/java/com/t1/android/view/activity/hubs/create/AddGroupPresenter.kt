/*
 * Drives group creation by keeping the avatar, name, description, stage and chosen member IDs in
 * the model, and exposing them to the screen through AddGroupView. createGroup sends these fields
 * to the data hub and attaches a RegisterHandler to the returned future. When the future
 * completes, the handler hands the remote ID to GroupListener, which opens the new chat or reports
 * an error. Pending handlers are tracked in slots so that onDestroy can delete any still waiting.
 */
package com.t1.android.view.activity.hubs.create

import android.content.Intent
import android.net.Uri
import com.app.core.generated.IFutureHub
import com.app.core.generated.OnChangedSlot
import com.t1.android.App
import com.t1.android.model.AddGroupModel
import com.t1.android.utils.log.LLog
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import sa.garranor.ImageUtils
import app.text.ValueCallback
import sa.zentarel.FilterContactPresenterImpl
import sa.xd.FileUtils
import sa.wc.UiFutureSlot
import sa.lanbetec.Contact
import sa.lanbetec.HubConversation
import sa.groups.AddGroupScreen
import shared.core.ShareIntentHandler
import shared.core.Toaster

class AddGroupPresenter : FilterContactPresenterImpl<AddGroupModel, AddGroupScreen>(), AddGroupView {


    /**
     * Backed by a ConcurrentHashMap, whose iterators tolerate removals during iteration, such as a
     * handler removing itself in uiHandle while onDestroy walks the set.
     */
    private val slots: MutableSet<OnChangedSlot> =
        Collections.newSetFromMap(ConcurrentHashMap<OnChangedSlot, Boolean>())

    override var avatar: Uri?
        get() = model.avatar
        set(avatar) {
            model.avatar = avatar
        }

    override var stage: AddGroupActivity.Stage
        get() = model.stage
        set(stage) {
            model.stage = stage
        }

    override fun createGroup() {
        // avatarBytes is read once here, so the avatar is encoded as a JPEG thumbnail a single
        // time per request.
        val data: IFutureHub = run {
            App.getDataHub().createGroupHub(model.group, model.name, model.description, avatarBytes, ChatCallback())
        }
        val onRegisterChatHandler = RegisterHandler(GroupListener())
        // Added before init so that onDestroy can delete the handler if the screen closes before
        // the future completes.
        slots.add(onRegisterChatHandler)
        onRegisterChatHandler.init_on_complete(data)
    }

    override fun forwardToChat(chat: HubConversation, intent: Intent?) {
        ShareIntentHandler.shareToChat(chat, intent)
    }

    /**
     * Recomputed on every access from the current model.avatar, so the result is never cached.
     */
    private val avatarBytes: ByteArray?
        get() = ImageUtils.thumbnailJpeg(model.avatar)


    override var description: String
        get() = model.description
        set(description) {
            model.description  = (description)
        }

    override var name: String
        get() = model.name
        set(name) {
            model.name  = (name)
        }

    override fun removeContact(contact: Contact) {
        model.group.remove(contact.userId)
    }

    override fun addContact(contact: Contact) {
        model. group.add(contact.userId)
    }


    /**
     * Builds a new list on each call by looking up every ID in model.group, in that set's order,
     * so changing the returned list leaves the model unchanged.
     */
    override val contacts: MutableList<Contact>
        get() {
            val result = mutableListOf<Contact>()
            for (contactId in model.group) {
                result.add(contactProvider.findPeerByNameOrId(contactId))
            }
            return result
        }

    /**
     * Deletes every handler still waiting, so none fires into a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (slot in slots) {
            slot.delete()
        }
    }

    /**
     * Receives the created conversation from createGroupHub and passes it to the view's long-click
     * handler.
     */
    inner class ChatCallback : ValueCallback<HubConversation> {
        override fun call(chat: HubConversation) {
            view.onChatLongClicked(chat)
        }
    }

    inner class RegisterHandler(private val listener: GroupListener) :
        UiFutureSlot<IFutureHub>() {
        /**
         * The finally block resets the slot and drops it from slots even if handleSuccess throws.
         */
        public override fun uiHandle() {
            try {
                handleSuccess()
            } finally {
                reset()
                slots.remove(this)
            }
        }

        private fun handleSuccess() {
            try {
                // Any exception while reading the result or opening the chat is logged and shown
                // through showError, whose message may be null.
                listener.openRegisteredGroup(data.get_result_data().get_remote_id())
            } catch (e: Exception) {
                LLog.e(e, "OnRegisterGroupHubHandler onFail")
                listener.showError(e.message)
            }
        }
    }

    inner class GroupListener {
        fun openRegisteredGroup(chatId: String) {
            // The avatar file is deleted before the lookup, so it is removed even when the chat
            // cannot be found.
            FileUtils.deleteUriPath(model.avatar)
            val chat = App.getDataHub().getChatRepository().findByRemoteId(chatId)
            if (chat == null) {
                LLog.e("can't find registered group with remote_id = %s", chatId)
                showError("can't find registered group")
                return
            }
            view.onChatClicked(chat)
        }

        fun showError(error: String?) {
            view.showMessage(error)
            Toaster.showGroupChatFailed()
        }
    }
}
