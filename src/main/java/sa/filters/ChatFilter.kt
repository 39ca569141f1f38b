package sa.filters

/**
 * The chat picker's filter, under the name its fragment uses.
 */
typealias ChatFilter = shared.folders.ChatFilter
