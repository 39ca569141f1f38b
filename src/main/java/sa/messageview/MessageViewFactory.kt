package sa.messageview

import android.view.ViewGroup
import app.messages.MessageViewHolder
import sa.belvitro.MessageSelection
import sa.brisator.EmptyMessageActionsListener
import sa.brisator.MessageViewHolderFactory
import sa.dalravik.AudioPlayer
import sa.lanbetec.MessageItem

/**
 * Builds the row of one message outside the chat list (the message information screen): the same
 * row the chat shows, bound once, with no selection and no actions.
 */
object MessageViewFactory {

    fun create(parent: ViewGroup, message: MessageItem): MessageViewHolder {
        val viewType = MessageViewHolderFactory.getViewType(message)
        val holder = MessageViewHolderFactory.create(
            parent, MessageSelection(), viewType, AudioPlayer(false), EmptyMessageActionsListener()
        )
        holder.bind(message, false, 1)
        return holder
    }
}
