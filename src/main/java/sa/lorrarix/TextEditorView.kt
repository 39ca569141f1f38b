package sa.lorrarix

import android.text.SpannedString

import com.t1.android.model.TextEditorModel

import app.activity.PresenterView

/**
 * View of a text editor for sending text messages
 */
interface TextEditorView : PresenterView {
    /**
     * Get the text from the editor view
     */
    fun getEditorText() : SpannedString?
    /**
     * Get the model from the editor view
     */
    fun getEditorModel() : TextEditorModel

    /**
     * Set the editor state to reply
     */
    fun setReply(isReply : Boolean)

    /**
     * Set the text of the editor
     */
    fun setEditorText(editorText : SpannedString?)

    /**
     * Set the position of the text in the editor
     */
    fun setPosition(position: Int)
}
