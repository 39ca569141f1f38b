/*
 * Binds one pinned message into a row: a label naming who pinned it, a pin toggle, a tap target
 * that opens the message in its conversation, and a body that is either the message text or a file
 * preview. bind() sets the listeners and content, while onBind does nothing. Pin state lives in
 * App.getConfig().pinManager, and the icon is read back from it after each toggle so the row shows
 * the manager's state.
 */
package sa.oj

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.Message
import com.app.core.generated.MessageType
import com.silarc.android.R
import com.t1.android.App
import sa.selviro.BitmapDecoder
import sa.rh.AbstractRecyclerAdapter
import sa.miratra.createLazy
import sa.miratra.getAppString
import sa.xd.FileMeta
import sa.xd.FileUtils
import app.activity.Navigator

class PinViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<Message>(itemView) {
    private val filePreviewLazy: Lazy<ImageView> = createLazy { itemView.findViewById(R.id.filePreview) }
    private val filePreview: ImageView get() = filePreviewLazy.value

    private val fileExtLazy: Lazy<TextView> = createLazy { itemView.findViewById(R.id.fileExt) }
    val fileExtText: TextView get() = fileExtLazy.value

    private val mainTextLazy: Lazy<TextView> = createLazy { itemView.findViewById(R.id.mainText) }
    private val mainText: TextView get() = mainTextLazy.value

    private val describeTextLazy: Lazy<TextView> = createLazy { itemView.findViewById(R.id.describeText) }
    private val describeText: TextView get() = describeTextLazy.value

    /**
     * The fields are crossed: pinButton is the view with id pinnedImage, and pinnedImage is the
     * view with id openPin.
     */
    private val pinButtonLazy: Lazy<ImageView> = createLazy { itemView.findViewById(R.id.pinnedImage) }
    val pinnedImage: ImageView get() = pinnedImageLazy.value

    private val pinnedImageLazy: Lazy<ImageView> = createLazy { itemView.findViewById(R.id.openPin) }
    val pinButton: ImageView get() = pinButtonLazy.value

    companion object {
        private fun openMessage(holder: PinViewHolder, item: Message, v: View) {
            val context = holder.itemView.context

            Navigator.startMessagingHighlight(context, item.get_hub_id(), item.get_local_id())
        }

        /**
         * Flips the stored pin state, then redraws the icon from the manager rather than from the
         * old value.
         */
        private fun togglePin(item: Message, holder: PinViewHolder, v: View) {
            if (App.getConfig().pinManager.isPinned(item)) {
                App.getConfig().pinManager.unpin(item)
            } else {
                App.getConfig().pinManager.pin(item)
            }

            holder.updatePinIcon(item)
        }
    }

    override fun onBind(item: Message) {

    }

    fun bind(item: Message) {
        // Listeners are set on every bind so they capture the current item, and a recycled holder
        // then acts on its new message.
        pinnedImage.setOnClickListener { openMessage(this, item, it) }
        pinButton.setOnClickListener { togglePin(item, this, it) }

        updatePinIcon(item)

        var text = getAppString(R.string.pinned_by)
        // When the pin has no known author, the text uses App.getDataHub().getRecipients() instead.
        text += " " + (App.getConfig().pinManager.getAuthor(item)?.get_display_name() ?: App.getDataHub().getRecipients())

        mainText.text = text

        // Any non-text type shows the preview and extension views, but only FileMessage fills
        // them, so other types leave them visible but empty.
        filePreview.visibility = if (item.get_type() != MessageType.Text) View.VISIBLE else View.GONE
        fileExtText.visibility = if (item.get_type() != MessageType.Text) View.VISIBLE else View.GONE

        // Text items return early after clearing the preview; fileExtText keeps its old text but
        // is already hidden.
        if (item.get_type() == MessageType.Text) {
            describeText.text = item.get_text()
            filePreview.setImageBitmap(null)
            return
        }

        // Clears content left from the item that used this holder before.
        describeText.text = null
        filePreview.setImageBitmap(null)
        fileExtText.text = null

        if (item.get_type() == MessageType.FileMessage) {

            // A decodable attachment is shown as an image with no extension label. Otherwise a
            // generic file background is shown with the extension over it.
            if (BitmapDecoder.decodeBitmap(item.get_attachment()) != null) {
                filePreview.setImageBitmap(BitmapDecoder.decodeBitmap(item.get_attachment()))
            } else {
                filePreview.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.ic_file_bg))

                // fileMeta starts empty and is read after splitNameAndExtension, so that call is
                // what fills it from the attachment's display name.
                val fileMeta = FileMeta()
                FileUtils.splitNameAndExtension(item.get_attachment()?.get_display_name(), fileMeta)

                fileExtText.text = fileMeta.getUpperExt()
            }

            describeText.text = item.get_attachment()?.get_display_name()
        }
    }

    /**
     * The icon and its word reflect pinManager's current state, so call this after any pin change.
     */
    fun updatePinIcon(item: Message) {
        if (App.getConfig().pinManager.isPinned(item)) {
            pinButton.setImageResource(R.drawable.ic_push_pin_blue)
            pinButton.contentDescription = getAppString(R.string.msg_action_unpin)
        } else {
            pinButton.setImageResource(R.drawable.ic_pin_outline)
            pinButton.contentDescription = getAppString(R.string.msg_action_pin)
        }
    }
}
