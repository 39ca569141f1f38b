package app.sourceitem

import sa.selectionmodels.SelectableItem

/**
 * The item a source row binds: title, icon and tint of one attach-panel source.
 */
typealias SourceItem = SelectableItem
