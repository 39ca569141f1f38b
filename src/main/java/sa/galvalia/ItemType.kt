package sa.galvalia

/**
 * Rows of the updates screen: the download button, a section title and a changelog entry. The
 * ordinal is the adapter's view type.
 */
enum class ItemType {
    HEADER,
    TITLE,
    UPDATE
}
