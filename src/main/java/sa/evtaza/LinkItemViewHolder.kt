/*
 * Binds a link-message row. The fill method lets the superclass fill the common row first. If the
 * message has fragments, it shows the text with web links made clickable, wires the click handlers
 * and takes remoteId as the link. The bindLinkPreview method then shows either the title,
 * description and image from the preview data, or the default link icon.
 */
package sa.evtaza

import android.view.View
import android.widget.FrameLayout
import com.silarc.android.R
import com.t1.android.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.text.FragmentHost
import app.text.ValueCallback
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import sa.belvitro.LinkPreviewData
import sa.beldelix.ViewUtils

class LinkItemViewHolder
    (
    itemView: View,
    itemDownloadAction: ValueCallback<AttachmentItem>,
    itemClickAction: ValueCallback<MessageItem>,
    itemLongClickAction: ValueCallback<MessageItem>
) : ChatAttachmentViewHolder(itemView, itemDownloadAction, itemClickAction, itemLongClickAction) {
    // Holds the last bound remoteId; a null or empty value means the row has no link to preview.
    private var linkUrl: String? = ""
    override fun fill(
        chatMessage: MessageItem,
        typeOfFragment: FragmentHost.FragmentType,
        isSelected: Boolean,
        messageLinkPreviewData: LinkPreviewData?
    ) {
        super.fill(chatMessage, typeOfFragment, isSelected, messageLinkPreviewData)
        if (chatMessage.getFragments() != null) {
            // Mask 1 is Linkify.WEB_URLS, so only web addresses in the text become clickable.
            this.messageTextView.autoLinkMask = 1
            if (chatMessage.isFileMessage) {
                this.messageTextView.setText(chatMessage.text)
            } else this.messageTextView.setText(chatMessage.previewText)
            ViewUtils.setOnLongClickListenerRecursive(this.messageViewItem) { onItemLongClicked(chatMessage) }
            ViewUtils.setOnClickListenerRecursive(this.messageViewItem) { onItemClicked(chatMessage) }
            this.linkUrl = chatMessage.remoteId
            // When there is a link, the presence of preview data decides whether the title and
            // description are filled or hidden.
            if (!this.linkUrl.isNullOrEmpty()) {
                if (messageLinkPreviewData != null) {
                    bindLinkPreview(messageLinkPreviewData, true)
                    return
                }
                bindLinkPreview(null, false)
                return
            }
            // Without a link, the default icon is centered at its own size; -2 is WRAP_CONTENT and
            // 17 is Gravity.CENTER.
            this.messageIconView.setImageResource(R.drawable.app_gallery_link)
            val layoutParams = FrameLayout.LayoutParams(-2, -2)
            layoutParams.gravity = 17
            this.messageIconView.layoutParams = layoutParams
        }
    }

    fun bindLinkPreview(sourceContent: LinkPreviewData?, isTagUrl: Boolean) {
        // 8 is View.GONE.
        val i = 8
        if (sourceContent == null) {
            this.nameTextView.visibility = i
            this.nameTextView.text = ""
            this.descriptionText.text = ""
            // With null data, isTagUrl only decides whether the emptied description stays visible;
            // fill passes false here, so it is hidden.
            this.descriptionText.visibility = if (isTagUrl) View.VISIBLE else i
            this.messageIconView.setImageResource(R.drawable.app_gallery_link)
            return
        }
        this.nameTextView.visibility = View.VISIBLE
        // An empty title falls back to the preview's url.
        this.nameTextView.text = if (sourceContent.title.length == 0) sourceContent.url else sourceContent.title
        if (sourceContent.description.isEmpty()) {
            this.descriptionText.visibility = i
        } else {
            this.descriptionText.visibility = View.VISIBLE
            this.descriptionText.text = sourceContent.description
        }
        this.messageIconView.visibility = View.VISIBLE
        // The remote image loads only when the preview has an image url and link previews are
        // enabled in the settings; otherwise the default icon is shown.
        if (sourceContent.imageUrl == null || !App.getConfig()
                .settings.isLinkPreview
        ) {
            this.messageIconView.setImageResource(R.drawable.app_gallery_link)
            return
        }
        // The request is tied to the application instance, not the view, and it shows the default
        // icon while loading and on error.
        Glide.with(App.getInstance())
            .load(sourceContent.imageUrl)
            .placeholder(R.drawable.app_gallery_link)
            .error(R.drawable.app_gallery_link)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(this.messageIconView)
    }
}
