package sa.preview

import sa.miratra.postToMainThread
import sa.miratra.runOnNetwork

/**
 * Fetches a link's preview in the background (the same page reading as the chat's previews) and
 * hands it to the listener on the main thread.
 */
class LinkPreviewLoader {

    fun load(listener: LinkPreviewListener, messageID: String, url: String) {
        runOnNetwork {
            val page = sa.zb.LinkPreviewLoader.fetch(url) ?: return@runOnNetwork
            val image = page.imageUrl()
            val content = SourceContent(
                url = page.url(),
                title = page.title(),
                description = page.description(),
                imageUrl = image ?: "",
                siteName = page.siteNames().firstOrNull() ?: page.host(),
                images = listOfNotNull(image),
                faviconUrl = page.extra()
            )
            postToMainThread { listener.onPreviewLoaded(content, messageID) }
        }
    }
}
