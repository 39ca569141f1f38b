package sa.preview

/**
 * Receives the preview of a link found in a message.
 */
interface LinkPreviewListener {
    fun onPreviewLoaded(sourceContent: SourceContent, messageID: String)
}
