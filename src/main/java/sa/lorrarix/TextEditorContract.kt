package sa.lorrarix

import android.text.SpannedString

import com.app.core.generated.Format
import com.t1.android.model.TextEditorModel

import app.activity.BasePresenter

/**
 * Contract between a presenter and the view of a text editor
 */
interface TextEditorContract : BasePresenter{
    /**
     * Determine if a format is selected
     * @param format the format which can be selected
     */
    fun isFormatSelected(format : Format) : Boolean
    /**
     * Set whether a format is selected
     */
    fun setFormatSelected(format : Format, isSelected : Boolean)
    /**
     * Decide if a message should always be sent or just added to the text editor
     */
    fun setSend2(isSend : Boolean)
    /**
     * Get the model of the text editor
     */
    fun getModel() : TextEditorModel
    /**
     * Check if the current text should be sent in a delayed way
     */
    val isDelayed2 : Boolean
    /**
     * Get the current text, from the model if delayed, otherwise from the chat draft
     */
    fun getText2(): SpannedString

    /**
     * Pass the reply state to the view
     */
    fun onReplyRequested()

    /**
     * Flush the current chat unless the text is delayed
     */
    fun submit()

    /**
     * Set the text in the editor
     */
    fun setText3(text : SpannedString)

    /**
     * Set the position of the text
     */
    fun setPosition2(position: Int)
}
