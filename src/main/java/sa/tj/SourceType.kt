package sa.tj

/**
 * The sources offered in the attach panel. MEDIA, FILE and CONTACT open a pane inside the panel;
 * STORAGE, PHOTO and VIDEO start a picker or the camera.
 */
enum class SourceType {
    MEDIA,
    FILE,
    CONTACT,
    STORAGE,
    PHOTO,
    VIDEO
}
