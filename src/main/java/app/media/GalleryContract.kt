/*
 * Declares the gallery view's callbacks for refresh, sending an attachment, load completion, chat
 * id and binding a paged source.
 */
package app.media

import sa.lanbetec.AttachmentItem
import sa.belvitro.PagedMessageSource
import app.activity.PresenterView

interface GalleryContract : PresenterView {

    fun refreshGallery()
    fun sendAttachment(attachment: AttachmentItem)
    fun finishLoading()

    val chatId: String

    fun bindProvider(provider: PagedMessageSource, position: Int)
}
