/*
 * Builds a link preview for a message. `load` runs `fetch` on the network thread. `fetch`
 * downloads the page into a jsoup `Document`, and `read` turns its head tags into a
 * `SourceContent`. The result is posted to the main thread together with the message id. A failed
 * fetch is only logged, and the listener is not called.
 */
package sa.zb

import android.net.Uri
import com.t1.android.utils.log.LLog
import org.jsoup.nodes.Document
import sa.jalvovia.Http
import sa.miratra.postToMainThread
import sa.miratra.runOnNetwork

/**
 * Fetches a page in the background and reads its preview (title, description, image, site name)
 * from the Open Graph tags, falling back to the HTML title and description; the listener gets it
 * on the main thread.
 */
class LinkPreviewLoader {

    fun load(listener: LinkPreviewListener, messageID: String, url: String) {
        runOnNetwork {
            // Content is passed on without checking `shouldSave`.
            val content = fetch(url) ?: return@runOnNetwork
            postToMainThread { listener.saveContent(content, messageID) }
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10000
        private const val USER_AGENT = "Mozilla/5.0 (Linux; Android) LinkPreview"

        /**
         * Null when the page can't be fetched or parsed.
         */
        fun fetch(url: String): SourceContent? {
            return try {
                val document = Http.connect(url).setTimeout(TIMEOUT_MS).setUserAgent(USER_AGENT).get()
                read(url, document)
            } catch (e: Exception) {
                LLog.e("link preview of %s failed: %s", url, e.message ?: "")
                null
            }
        }

        fun read(url: String, document: Document): SourceContent {
            // Tries each name in order, matching it as either a `property` or a `name` attribute.
            // The first non-blank content wins, trimmed. For example, a blank og:title followed by
            // twitter:title "News" gives "News"; with no match the result is "".
            fun meta(vararg names: String): String {
                for (name in names) {
                    val value = document.select("meta[property=$name], meta[name=$name]").attr("content")
                    if (value.isNotBlank()) return value.trim()
                }
                return ""
            }
            val title = meta("og:title", "twitter:title").ifEmpty { document.title().trim() }
            val description = meta("og:description", "twitter:description", "description")
            // `absUrl` resolves a relative address against the page's base URI and gives "" when
            // it cannot, which is turned into null.
            val image = document.select("meta[property=og:image], meta[name=twitter:image]").firstOrNull()?.absUrl("content")
                ?.ifEmpty { null }
            val siteName = meta("og:site_name")
            // The case-insensitive regex on the `rel` words matches values such as "icon" or
            // "shortcut icon", and the first such link is used.
            val favicon = document.select("link[rel~=(?i)icon]").firstOrNull()?.absUrl("href") ?: ""
            val host = Uri.parse(url).host ?: ""
            return SourceContent(
                url = meta("og:url").ifEmpty { url },
                host = host,
                title = title,
                description = description,
                imageUrl = image,
                siteNames = listOf(siteName.ifEmpty { host }).filter { it.isNotEmpty() },
                extra = favicon
            )
        }
    }
}
