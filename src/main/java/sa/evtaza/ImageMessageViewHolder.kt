/*
 * Binds an image-message row in a chat attachment list. The bind method resets the contact color
 * stripe and the selection state of the recycled row. Only for the IMAGE fragment type does it go
 * on to bindImage, which loads the preview and wires the click handlers.
 */
package sa.evtaza

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.silarc.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.text.FragmentHost
import app.text.ValueCallback
import sa.selviro.MessageColors
import sa.lanbetec.MessageItem
import com.bumptech.glide.signature.ObjectKey
import sa.miratra.createLazy
import sa.beldelix.ViewUtils

class ImageMessageViewHolder
    (
    itemView: View,
    itemClickAction: ValueCallback<MessageItem>,
    itemLongClickAction: ValueCallback<MessageItem>
) : ChatAttachmentViewHolder
        (itemView, {}, itemClickAction, itemLongClickAction) {

    private val clickAction2: ValueCallback<MessageItem> = itemClickAction
    override val selectedItemView: View by createLazy { itemView.findViewById<View>(R.id.selected) }
    private val contactColorView2 by createLazy { itemView.findViewById<View>(R.id.contactColor) }
    val previewImageView: ImageView by createLazy { itemView.findViewById<ImageView>(R.id.previewImage) }

    override val contactColor: View?
        get() = contactColorView2


    fun bind(chatMessage: MessageItem, typeOfFragment: FragmentHost.FragmentType, isSelected: Boolean) {
        // The color is reset to white first because a recycled row may still carry the previous
        // message's color, and bindImage repaints it only for incoming messages.
        contactColor?.setBackgroundColor(Color.WHITE)
        setSelectedState(isSelected)
        when (typeOfFragment) {
            FragmentHost.FragmentType.IMAGE -> bindImage(chatMessage)
            else -> {
            }
        }
    }

    fun bindImage(chatMessage: MessageItem) {
        val info = chatMessage.getAttachmentInfo()
        val incoming = chatMessage.isIncoming
        if (incoming) {
            contactColor?.setBackgroundColor(MessageColors.colorFor(chatMessage))
        }
        // Caching is off on disk and in memory, and the signature is the message's local id, so
        // each bind reads the preview stream afresh. A failed load shows the photo drawable
        // instead.
        Glide.with(previewImageView)
                .load(info.openPreviewStream())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_source_photo)
                .signature(ObjectKey(chatMessage.getMsgLocalId()))
                .skipMemoryCache(true)
                .into(previewImageView)
        ViewUtils.setOnLongClickListenerRecursive(previewImageView) { onItemLongClicked(chatMessage) }
        // A tap goes straight to the click callback, while a long press on the preview or any of
        // its children goes through onItemLongClicked.
        previewImageView.setOnClickListener { clickAction2.call(chatMessage) }
    }
}
