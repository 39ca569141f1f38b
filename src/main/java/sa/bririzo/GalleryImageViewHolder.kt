package sa.bririzo

import sa.evtaza.ImageMessageViewHolder

/**
 * The image cell of the chat gallery's grid.
 */
typealias GalleryImageViewHolder = ImageMessageViewHolder
