package sa.zb

/**
 * What a link preview shows of one page: read from its Open Graph and HTML head tags.
 */
class SourceContent(
    private val url: String,
    private val host: String,
    private val title: String,
    private val description: String,
    private val imageUrl: String?,
    private val siteNames: List<String>,
    private val extra: String
) {
    fun url() = url

    fun host() = host

    fun title() = title

    fun description() = description

    fun imageUrl() = imageUrl

    fun siteNames() = siteNames

    fun extra() = extra

    /**
     * Worth keeping only when the page gave at least a title or a description.
     */
    fun shouldSave() = title.isNotBlank() || description.isNotBlank()
}
