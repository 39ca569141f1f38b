package sa.preview

/**
 * A page's preview as the gallery's link list reads it.
 */
class SourceContent(
    val url: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val siteName: String,
    val images: List<String>,
    val faviconUrl: String
) {
    /**
     * Worth keeping only when the page gave at least a title or a description.
     */
    val isValid: Boolean
        get() = title.isNotBlank() || description.isNotBlank()
}
