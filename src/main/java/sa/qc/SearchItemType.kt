package sa.qc

/**
 * Row kinds of a search result list.
 */
enum class SearchItemType {
    ST_CONTACT,
    ST_CHAT,
    ST_MESSAGE,
    ST_SECTION_TEXT
}
