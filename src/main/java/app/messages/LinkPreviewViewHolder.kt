/*
 * Binds a chat message row that can show a link preview, a quoted reply, a forwarded header, an
 * agreement view and an unsupported-tags notice, on top of the base MessageViewHolder binding.
 * bind first looks up the child views, then runs the base bind, then colors and fills the link
 * preview, wires recipient taps and binds the quote. Link previews are read as JSON from the
 * key-value repository under the message's remote id. When none is stored, LinkPreviewLoader
 * fetches the candidate URLs and ContentSaver writes the result back and posts that remote id as
 * an event. Views added at run time are removed before being added again, so a recycled holder
 * never stacks them, and they are anchored in the ConstraintLayout below messageExpandView and
 * against the time view.
 */
package app.messages

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.view.widget.AppTextView

import com.app.core.generated.IKeyValueRepository
import com.app.core.generated.MessageSubType
import com.app.core.generated.MessageType

import sa.ixvatra.AgreementView
import sa.ixvatra.ForwardedHeaderView
import sa.ixvatra.UnsupportedTagsView
import sa.selviro.BitmapDecoder
import sa.selviro.ContactColor
import sa.selviro.MessageColors
import sa.selnedor.TextFragmentInfo
import sa.lanbetec.MessageItem
import sa.lanbetec.QuotePreview
import sa.he.ApiClient
import sa.brisator.MessageActionsListener
import sa.belvitro.LinkPreviewData
import sa.belvitro.MessageSelection
import sa.lordadex.EventPoster
import sa.beldelix.ViewUtils
import shared.core.Toaster
import sa.xd.FileMeta
import sa.xd.FileUtils
import sa.zb.LinkPreviewListener
import sa.zb.LinkPreviewLoader
import sa.zb.SourceContent

/**
 * Message view holder with link preview, quote, agreement and unsupported-tags views.
 */
open class LinkPreviewViewHolder(
    itemView: View,
    smp: MessageSelection,
    listener: MessageActionsListener
) : MessageViewHolder(itemView, smp, listener) {

    /**
     * Kept so bindQuote can pass the selection's draft when it renders a quoted text message.
     */
    private val messageSmp = smp
    /**
     * One stateless saver per holder, handed to every LinkPreviewLoader this holder starts, so all
     * fetched previews are written under the message id passed to load.
     */
    private val contentSaver = ContentSaver()

    // ui props
    private var quoteContainer: View? = null
    private var quoteAuthor: TextView? = null
    private var quoteAuthorColor: View? = null
    private var quoteText: AppTextView? = null
    private var quoteImage: ImageView? = null
    private var quoteExt: View? = null
    private var fileIcon: ImageView? = null
    private var fileExt: TextView? = null

    /**
     * Chosen in bind by message direction and used as the end and bottom anchor for the agreement
     * and unsupported-tags views; when it is null they anchor to the parent instead.
     */
    private var timeView: View? = null

    private var linkPreviewLayout: LinearLayout? = null
    private var linkItemContainer: ViewGroup? = null
    private var line: View? = null
    private var linkItemImage: ImageView? = null
    private var linkItemTitle: TextView? = null
    private var linkItemDescription: TextView? = null
    private var linkSiteName: TextView? = null


    /**
     * Returns the live quoted message only on the first successful lookup. Once quote.isLoaded is
     * true, or when the quote or its embedded message is absent or marked deleted, no lookup
     * happens and null is returned, so bindQuote shows the deleted placeholder.
     */
    private fun resolveQuotedMessage(message: MessageItem, quote: QuotePreview?): MessageItem? {
        var resolved: MessageItem? = null

        if (quote != null && !quote.isLoaded && quote.quotedMessage != null && quote.quotedMessage!!.is_deleted().not()) {
            // The remote id is tried first; the local id lookup below covers quoted messages found
            // in the list cache only under their local id.
            resolved = message.conversation.listCache.findByRemoteId(quote.quotedMessageId)
            if (resolved == null && quote.quotedMessage != null) {
                resolved = message.conversation.listCache.findMessageByLocalId(quote.quotedMessage!!.get_local_id())
            }
            // A miss or a deleted hit is recorded on the quote via isLoaded, so later binds of the
            // same quote skip both cache lookups and go straight to null.
            if (resolved == null || resolved.isDeleted) {
                quote.isLoaded = true
                resolved = null
            }
        }

        return resolved
    }

    /**
     * Fills the preview card from stored data and makes the whole layout visible. It is only
     * called from bindQuoteColors after url() has been checked non-null, which is what the url()!!
     * in the click handler relies on.
     */
    private fun bindLinkContent(sourceContent: LinkPreviewData, message: MessageItem) {
        this.linkItemTitle?.text = sourceContent.title()
        this.linkItemDescription?.text = sourceContent.description()

        if (this.linkSiteName != null) {
            val siteName = sourceContent.siteName()
            // An empty or null site name falls back to the host, so the label line always has text
            // when the view exists.
            this.linkSiteName!!.text =
                if (siteName.isNullOrEmpty()) sourceContent.host() else siteName
        }
        val description = sourceContent.description()

        this.linkItemDescription?.visibility =
            if (description.length == 0) View.GONE else View.VISIBLE

        linkItemTitle?.visibility = View.VISIBLE
        // The title is hidden when it just repeats the site name. For example, site name "News"
        // and title "News" leave only the site label, while a null site name keeps the title
        // shown.
        if (sourceContent.siteName() != null &&
            sourceContent.siteName() == sourceContent.title()
        ) {
            linkItemTitle?.visibility = View.GONE
        }

        if (sourceContent.imageUrl() != null) {
            // RESOURCE disk caching keeps the decoded and transformed image rather than the raw
            // download.
            val builder =
                Glide.with(App.getInstance()).load(sourceContent.imageUrl()).diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE
                ).listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // hide images too small to be a useful preview
                        if (resource is BitmapDrawable) {
                            // For example, a decoded bitmap 40 px tall is hidden, while one 50 px
                            // or taller stays visible. Any drawable that is not a BitmapDrawable
                            // is hidden outright.
                            if (resource.bitmap.height < 50) {
                                linkItemImage?.visibility = View.GONE
                            }
                        } else {
                            linkItemImage?.visibility = View.GONE
                        }
                        // Returning false lets Glide still deliver the drawable to linkItemImage;
                        // the listener only adjusts visibility.
                        return false
                    }

                    override fun onLoadFailed(
                        e: com.bumptech.glide.load.engine.GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })

            builder.into(linkItemImage!!)
            // The image is made visible as soon as the request is started; the ready callback may
            // hide it again once the real size is known.
            linkItemImage?.visibility = View.VISIBLE
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous message's
            // preview image.
            linkItemImage?.setImageDrawable(null)
            linkItemImage?.visibility = View.GONE
        }
        linkPreviewLayout?.visibility = View.VISIBLE

        linkItemContainer?.let { container ->
            ViewUtils.setOnClickListenerRecursive(container) {
                val _url = sourceContent.url()!!
                if (_url.isEmpty()) return@setOnClickListenerRecursive

                // While any message is selected, a tap on the card changes the selection instead
                // of opening the link.
                if (selectedMessageProvider.getSelectionCount() != 0) {
                    onMessageSelected(messageText!!, message)
                } else {
                    listener.onLinkClicked(_url)
                }
            }
        }
    }


    /**
     * The old agreement view is always removed first. A new one is added only for answered
     * messages without unsupported tags, placed below topViewId, from the parent start to the time
     * view's start, and bottom-aligned with the time view.
     */
    fun addAgreementView(message: MessageItem, topViewId: Int) {
        messageContainer?.removeView(agreementView)
        if (!message.hasUnsupportedTags2() && message.isAnswered2) {
            val agreement = AgreementView(itemView.context)
            agreement.setAgreementListener(agreementListener)
            agreement.bindChatMessage(message)
            agreementView = agreement
            messageContainer?.addView(agreementView)
            // The safe cast means the constraints are applied only when the container hands out
            // ConstraintLayout params; otherwise the view is added unconstrained.
            val agreementParams = agreementView?.layoutParams as? ConstraintLayout.LayoutParams
            agreementParams?.topToBottom = topViewId
            agreementParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            agreementParams?.endToStart = if (timeView != null) timeView!!.id else ConstraintLayout.LayoutParams.PARENT_ID
            agreementParams?.bottomToBottom = if (timeView != null) timeView!!.id else ConstraintLayout.LayoutParams.PARENT_ID
            agreementParams?.topMargin =
                itemView.resources.getDimensionPixelSize(R.dimen.agreement_margin_top)
        }
    }


    /**
     * Only the first fragment tagged "recipient" matters. The method returns after it even when
     * the click handlers could not be set, because messageText was null or the holder has no
     * adapter position.
     */
    private fun setupRecipientClick(message: MessageItem) {
        val fragments: List<TextFragmentInfo>? = message.fragments
        if (fragments != null) {
            for (fragment in fragments) {
                if ("recipient" == fragment.tag) {
                    if (messageText != null && adapterPosition != -1) {
                        // Taps on a tagged fragment open it, while taps elsewhere on the text
                        // select the message, but only when ViewUtils reports that no text
                        // selection is active.
                        messageText!!.setFragmentClickAction { fragment ->
                            listener.openFragment(fragment!!)
                        }
                        messageText!!.setOnClickListener { view: View ->
                            if (ViewUtils.isSelectionCleared(view)) {
                                onMessageSelected(view, message)
                            }
                        }
                    }

                    return
                }
            }
        }
    }


    /**
     * The child views are looked up on every bind before the base bind runs, so the hooks
     * overridden below, which read timeView and quoteContainer, find them set for this row's
     * layout.
     */
    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        linkPreviewLayout = itemView.findViewById(R.id.messageLinkPreview)
        linkItemContainer = itemView.findViewById(R.id.link_item_container)
        line = itemView.findViewById(R.id.line)
        linkItemImage = itemView.findViewById(R.id.link_item_image)
        linkItemTitle = itemView.findViewById(R.id.tv_link_item_title)
        linkItemDescription = itemView.findViewById(R.id.tv_link_item_description)
        linkSiteName = itemView.findViewById(R.id.tv_link_site_name)

        // 内容引用
        quoteContainer = itemView.findViewById(R.id.quote_container)
        quoteAuthor = itemView.findViewById(R.id.quoteAuthor)
        quoteAuthorColor = itemView.findViewById(R.id.quote_author_color)
        quoteText = itemView.findViewById(R.id.quoteText)
        quoteImage = itemView.findViewById(R.id.quote_image)
        quoteExt = itemView.findViewById(R.id.quote_ext)
        fileIcon = itemView.findViewById(R.id.file_icon)
        fileExt = itemView.findViewById(R.id.file_ext)

        expandView = itemView.findViewById(R.id.messageExpandView)

        // Outgoing and incoming rows use different time views, and that choice decides what the
        // added views anchor to.
        timeView =
            itemView.findViewById(if (message.isOutgoing) R.id.messageTimeGeneric else R.id.messageTime)
        super.bind(message, isSecond, count)
        bindQuoteColors(message)

        setupRecipientClick(message)

        bindQuote(message)
    }

    /**
     * Despite its name, this method also loads the link preview. It hides the preview layout
     * first, so a recycled row shows none unless bindLinkContent runs, and it returns before
     * coloring when the message has no fragments.
     */
    private fun bindQuoteColors(message: MessageItem) {
        linkPreviewLayout?.visibility = View.GONE

        val fs = message.fragments ?: return
        val senderSource = message.senderSource
        // Outgoing messages and messages without a sender source use fixed theme colors. Incoming
        // ones take colors from MessageColors, with the site name falling back to the fixed blue
        // when the contact has no color.
        if (message.isOutgoing || senderSource == null) {
            linkSiteName?.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    App.getInstance(),
                    R.color.colorHavelockBlue
                )
            )
            linkItemDescription?.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    App.getInstance(),
                    R.color.colorManateeLight
                )
            )
        } else {
            if (senderSource.color != null && senderSource.color != ContactColor.NO_COLOR) {
                linkSiteName?.setTextColor(MessageColors.senderTextColor(message))
            } else {
                linkSiteName?.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        App.getInstance(),
                        R.color.colorHavelockBlue
                    )
                )
            }
            linkItemDescription?.setTextColor(MessageColors.descriptionColor(message))
        }
        line?.setBackgroundColor(MessageColors.verticalBarColor(message))

        val config = App.getConfig()
        // With previews turned off in preferences, the layout stays hidden from the first line of
        // this method.
        if (config.preferenceStore().isLinkPreview) {
            val repository: IKeyValueRepository = config.keyValueRepository()
            linkPreviewLayout?.visibility = View.GONE

            val id = message.remoteId
            // The repository is keyed by remote id, so a message without one, such as one not yet
            // sent, gets no preview.
            if (id == null || id.isEmpty()) return

            for (f in fs) {
                if (f.tag == "url") {
                    // Only the first "url" fragment is used. A stored entry with a non-null url is
                    // bound at once; otherwise every candidate URL from that fragment is fetched.
                    val linkData = LinkPreviewData.fromJsonString(repository.getValue(id))
                    if (linkData != null && linkData.url() != null) {
                        bindLinkContent(linkData, message)
                    } else {
                        val urls: Array<String> = ApiClient.candidateUrls(f.text)
                        val linkPreviewLoader = LinkPreviewLoader()
                        for (url in urls) {
                            // Every candidate reports back through the same saver under the same
                            // message id. The stored JSON is not read again until a later bind of
                            // this message.
                            linkPreviewLoader.load(contentSaver, message.remoteId, url)
                        }
                    }
                    break
                }
            }
        }
    }


    /**
     * The quote views are hidden first so recycled rows don't keep a stale quote, and the method
     * returns early when the message quotes nothing. After that, the container is shown with
     * either the resolved message or a deleted placeholder.
     */
    private fun bindQuote(message: MessageItem) {
        quoteExt!!.visibility = View.GONE
        quoteContainer!!.visibility = View.GONE
        val quote: QuotePreview = message.quote2 ?: return
        val pref = App.getConfig().preferenceStore()
        // Quote text follows the user's message font size preference, and the author line follows
        // it too below.
        quoteText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, pref.getMessageFontSize().toFloat())
        quoteContainer!!.visibility = View.VISIBLE
        // find quoted message
        val quoted: MessageItem? = resolveQuotedMessage(message, quote)
        if (quoted != null) {
            val senderName = message.quotedSenderName
            quoteAuthor!!.visibility = View.VISIBLE
            quoteAuthor!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, pref.getMessageFontSize().toFloat())
            quoteAuthor!!.text = senderName
            val bitmap: Bitmap? = BitmapDecoder.decode(quoted.attachmentInfo)
            quoteImage!!.setImageBitmap(bitmap)
            // The thumbnail is shown only when the quoted attachment decodes to a bitmap.
            quoteImage!!.visibility = if (bitmap != null) View.VISIBLE else View.GONE

            quoteContainer?.let { container ->
                ViewUtils.setOnClickListenerRecursive(container) {
                    // In selection mode a tap on the quote changes the selection; otherwise the
                    // quoted message is passed to listener.onMessageResend.
                    if (selectedMessageProvider.getSelectionCount() != 0) {
                        onMessageSelected(it, message)
                    } else {
                        listener.onMessageResend(quoted)
                    }
                }
            }
            when (quoted.messageType) {
                MessageType.Text -> {
                    quoteText!!.bindMessage(quoted, true, messageSmp.draft)
                }

                MessageType.FileMessage ->
                    if (quoted.subType == MessageSubType.Voice) {
                        // this is message to indicate audio message
                        quoteText!!.setText(R.string.rec_voice_hub_message)
                    } else {
                        val file = quoted.attachmentInfo
                        // The extension badge appears only for non-sticker attachments that report
                        // isOtherFile. Media files leave quoteExt hidden from the reset at the
                        // top.
                        if (file != null && quoted.isSticker.not() && file.isOtherFile) {
                            val fileMeta = FileMeta()
                            FileUtils.splitNameAndExtension(file.displayFileName, fileMeta)

                            quoteExt!!.visibility = View.VISIBLE
                            fileExt!!.text = fileMeta.getUpperExt()
                            fileExt!!.setTextColor(MessageColors.fileExtColor(quoted))
                            fileIcon!!.setImageDrawable(MessageColors.fileIcon(quoted))
                        }

                        // The text shown, in order of precedence, is: empty for stickers, then the
                        // quote's own text, then the file's display name, then empty.
                        if (quoted.isSticker) {
                            quoteText!!.text = ""
                        } else if (quote.quotedText.isNotEmpty()) {
                            quoteText!!.text = quote.quotedText
                        } else if (file != null) {
                            quoteText!!.text = file.displayFileName
                        } else {
                            quoteText!!.text = ""
                        }
                    }

                else -> {}
            }


            // Turning off auto-linking and the movement method keeps links in quoted text from
            // reacting on their own, so taps fall through to the container's click handler.
            quoteText!!.setAutoLinkMask(0)
            quoteText!!.setMovementMethod(null)

            val source = quoted.senderSource
            if (source != null) {
                // The side bar takes the quoted sender's color, with the fixed comet color used
                // when there is no sender source.
                quoteAuthorColor!!.setBackgroundColor(MessageColors.colorOf(source))
            } else {
                quoteAuthorColor!!.setBackgroundResource(R.color.colorComet)
            }
        } else {
            // This branch covers a quote that could not be resolved or was resolved earlier as
            // missing. It shows the deleted text, and a tap only shows a toast.
            quoteAuthor!!.visibility = View.GONE
            quoteImage!!.setImageBitmap(null)
            quoteImage!!.visibility = View.GONE

            quoteText!!.setText(R.string.message_is_deleted)

            quoteAuthorColor!!.setBackgroundResource(R.color.colorComet)

            quoteContainer?.let { container ->
                ViewUtils.setOnClickListenerRecursive(container) {
                    Toaster.showToast(R.string.message_qoute_not_exist)
                }
            }
        }
    }


    /**
     * Like addAgreementView, this first removes any earlier media view. Only messages with
     * unsupported tags get the notice, stretched between the parent edges below topViewId and
     * above the time view, with equal top and bottom margins.
     */
    fun addSecondaryView(message: MessageItem, topViewId: Int) {
        messageContainer?.removeView(mediaView)
        if (message.hasUnsupportedTags2()) {
            mediaView = UnsupportedTagsView(itemView.context)
            messageContainer?.addView(mediaView)

            val margin =
                itemView.resources.getDimensionPixelSize(R.dimen.agreement_margin_top)

            val mediaParams = mediaView?.layoutParams as? ConstraintLayout.LayoutParams
            mediaParams?.topToBottom = topViewId
            mediaParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            mediaParams?.endToEnd =
                ConstraintLayout.LayoutParams.PARENT_ID
            mediaParams?.bottomToTop =
                if (timeView != null) timeView!!.id else ConstraintLayout.LayoutParams.PARENT_ID
            mediaParams?.topMargin = margin
            mediaParams?.bottomMargin = margin
        }
    }

    /**
     * The previous header is always removed. For forwarded messages a ForwardedHeaderView is
     * pinned to the parent top, and the quote container is then constrained below it.
     */
    override fun bindMessageView(message: MessageItem) {
        messageContainer!!.removeView(messageView)
        if (message.isForwarded2) {
            messageView = ForwardedHeaderView(itemView.context)
            messageView!!.bindForwardedMessage(message)
            messageContainer!!.addView(messageView)
            val quoteParams =
                messageView!!.layoutParams as ConstraintLayout.LayoutParams
            // A zero bias keeps the header at the start edge while it is constrained to both
            // parent edges.
            quoteParams.horizontalBias = 0f
            quoteParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            quoteParams.endToEnd =
                ConstraintLayout.LayoutParams.PARENT_ID
            quoteParams.startToStart =
                ConstraintLayout.LayoutParams.PARENT_ID
            val quoteContainerParams =
                quoteContainer!!.layoutParams as ConstraintLayout.LayoutParams
            quoteContainerParams.topToBottom = messageView!!.id
        }
    }

    /**
     * The unsupported-tags notice takes the place of media for this holder and is anchored below
     * the expand view.
     */
    override fun bindImageView(message: MessageItem, isSecond: Boolean) {
        addSecondaryView(message, R.id.messageExpandView)
    }

    override fun bindAgreement(message: MessageItem, isSecond: Boolean) {
        addAgreementView(message, R.id.messageExpandView)
    }

    /**
     * Converts fetched SourceContent into LinkPreviewData, using the first site name or null when
     * none exist. Only when shouldSave is true does it store the JSON under the message id and
     * post that id, so nothing is written or announced otherwise.
     */
    class ContentSaver : LinkPreviewListener {
        override fun saveContent(sourceContent: SourceContent, messageID: String) {
            val content: LinkPreviewData = LinkPreviewData(
                sourceContent.url(),
                sourceContent.imageUrl(),
                sourceContent.host(),
                sourceContent.title(),
                sourceContent.description(),
                if (sourceContent.siteNames().size > 0) sourceContent.siteNames()[0] else null,
                sourceContent.extra()
            )
            if (sourceContent.shouldSave()) {
                App.getConfig().keyValueRepository().set_value(messageID, content.toJsonString())
                // Posting comes after the write, so anything reacting to the event can already
                // read the stored preview through the repository.
                EventPoster.postRemoteId(messageID)
            }
        }

    }
}
