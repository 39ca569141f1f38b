package sa.dorrevex

/**
 * Row kinds of the invite list; the adapter uses the ordinal as the view type.
 */
enum class ItemType {
    HEADER,
    ACTIVATED_INVITE,
    INVITE
}
