/*
 * Presents a text editor tied to one conversation. The editor's text lives in the presenter's
 * model when delayed, and otherwise in the conversation's draft. onViewReady restores the model
 * from the view, resolves the conversation by chatLocalId, and pushes text and position to the
 * view. currentChat is only assigned there, so getText2, setText3 and submit must not be called
 * earlier. onPause saves the view's text back, and submit flushes the conversation through a
 * throttled callback unless the text is delayed.
 */
package sa.lorrarix

import android.text.SpannedString

import com.app.core.generated.Format
import com.t1.android.model.TextEditorModel

import javax.inject.Inject

import sa.dalravik.ThrottledRunnable
import sa.lanbetec.HubConversation
import app.activity.BasePresenter2
import sa.belvitro.ChatManager

open class TextEditorPresenter
    : BasePresenter2<TextEditorModel, TextEditorView>(), TextEditorContract {

    @Inject
    internal lateinit var chatProvider : ChatManager
    // Reads currentChat when it runs, so it depends on onViewReady having resolved the
    // conversation.
    private val chatCallback = ThrottledRunnable { currentChat.flushPending() }
    private lateinit var currentChat : HubConversation

    /**
     * Initialize the presenter model from the given model, unless it was restored
     */
    open fun restoreFromModel(textEditorModel: TextEditorModel) {
        // A restored model keeps its own values, and the view's model is ignored.
        if (!model.isRestored) {
            model.chatLocalId = textEditorModel.chatLocalId
            model.position = textEditorModel.position
            model.isReply = textEditorModel.isReply
            model.isSend = textEditorModel.isSend
            model.isDelayed = textEditorModel.isDelayed
            model.text = textEditorModel.text
        }
    }



    override fun isFormatSelected(format: Format): Boolean {
        // Formats never set count as not selected.
        return model.selectedFormats[format] ?: return false
    }

    override fun getText2() : SpannedString = if (model.isDelayed) SpannedString(model.text) else {
        currentChat.draftText ?: SpannedString("")
    }

    override fun onReplyRequested() {
        view.setReply(model.isReply)
    }

    override fun submit() {
        if (!model.isDelayed) chatCallback.runThrottled()
    }

    override fun setSend2(isSend : Boolean) {
        model.isSend = isSend
    }

    override fun getModel(): TextEditorModel {
        return model
    }

    override val isDelayed2: Boolean
        get() = model.isDelayed

    override fun onPause() {
        super.onPause()
        // A null editor text is stored as an empty string.
        setText3(view.getEditorText() ?: SpannedString(""))
    }

    override fun setText3(text : SpannedString) {
        if (model.isDelayed) model.text = text else {
            currentChat.draftText = text
        }
    }

    override fun setFormatSelected(format: Format, isSelected: Boolean) {
        model.selectedFormats.put(format, isSelected)
    }

    override fun onViewReady() {
        super.onViewReady()
        restoreFromModel(view.getEditorModel())
        // Throws if chatLocalId matches no conversation.
        currentChat = chatProvider.getChatByLocalId(model.chatLocalId)!!
        val text = getText2()
        // Empty text is replaced by a single space that is both stored and shown; e.g. an empty
        // draft becomes " ".
        if (text.isEmpty()) {
            val spacer = SpannedString(" ")
            setText3(spacer)
            view.setEditorText(spacer)
        }
        else view.setEditorText(text)
        view.setPosition(model.position)
    }

    override fun setPosition2(position: Int) {
        model.position = position
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
