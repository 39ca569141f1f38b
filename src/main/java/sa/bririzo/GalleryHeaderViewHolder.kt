package sa.bririzo

import sa.evtaza.ValueViewHolder

/**
 * A date section header of the chat gallery.
 */
typealias GalleryHeaderViewHolder = ValueViewHolder
