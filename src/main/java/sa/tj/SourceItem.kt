package sa.tj

import sa.selectionmodels.SelectableItem

/**
 * One source button of the attach panel; the same item the selectable source list shows.
 */
typealias SourceItem = SelectableItem
