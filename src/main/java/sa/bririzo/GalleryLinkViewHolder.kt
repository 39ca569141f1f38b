package sa.bririzo

import sa.evtaza.LinkItemViewHolder

/**
 * A link row of the chat gallery, with its preview.
 */
typealias GalleryLinkViewHolder = LinkItemViewHolder
