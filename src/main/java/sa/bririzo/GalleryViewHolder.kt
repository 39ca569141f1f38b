package sa.bririzo

import sa.evtaza.ChatAttachmentViewHolder

/**
 * A file or video row of the chat gallery.
 */
typealias GalleryViewHolder = ChatAttachmentViewHolder
