/*
 * Drives peer, hub and message pagers as one, forwarding paging and close to each non-null pager.
 */
package sa.ralmeno

class CompositeSearchPager(
    val jPeerSearchIterator: PeerSearchPager?,
    val jHubSearchIterator: HubSearchPager?,
    val jMessageSearchIterator: MessageSearchPager?,
): SearchHelper {

    override fun loadNext(count: Int) {
        jPeerSearchIterator?.loadNext(count)
        jHubSearchIterator?.loadNext(count)
        // The message pager pages through loadPage, and its returned count is dropped.
        jMessageSearchIterator?.loadPage(count)
    }

    fun close(){
        jPeerSearchIterator?.close()
        jHubSearchIterator?.close()
        jMessageSearchIterator?.close()
    }
}
