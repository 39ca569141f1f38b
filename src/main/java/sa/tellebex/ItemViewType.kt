package sa.tellebex

// View types of the media source list, one per SourceItem kind.
enum class ItemViewType {
    CAMERA,
    STORAGE,
    HEADER,
    MEDIA,
    FILE,
    CONTACT,
}
