package sa.zb

/**
 * Receives the preview of a link found in a message.
 */
interface LinkPreviewListener {
    fun saveContent(sourceContent: SourceContent, messageID: String)
}
