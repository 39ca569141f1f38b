package app.sort

/**
 * The global search's sort order, under the name the search screen uses.
 */
typealias SearchOrder = sa.ralmeno.SortType
