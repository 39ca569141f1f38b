package shared.core

import com.t1.android.utils.log.LLog
import sa.miratra.runOnBackground
import sa.qc.SearchResult
import sa.ralmeno.CompositeSearchPager
import sa.ralmeno.SearchParam
import sa.ralmeno.SearchRepository

/**
 * Runs searches over the core's search engine off the main thread. A search answers with the
 * first page of what it found and the pager that loads the next pages (the caller closes it).
 */
class SearchManager(private val repository: SearchRepository) {

    /**
     * Contacts and chats are searched only over all chats and when neither files nor messages
     * alone are asked for; messages always.
     */
    fun search(param: SearchParam, callback: (SearchResult, CompositeSearchPager?) -> Unit) {
        runOnBackground {
            val withContacts = param.chats.isEmpty() && !param.onlyFiles && !param.onlyMessages
            val pager = try {
                CompositeSearchPager(
                    if (withContacts) repository.searchPeers(param) else null,
                    if (withContacts) repository.searchHubs(param) else null,
                    repository.searchMessages(param),
                )
            } catch (e: Exception) {
                LLog.e(e, "search msg = %s", e.message)
                null
            }
            val result = SearchResult(param.text ?: "")
            if (pager != null) {
                pager.loadNext(PAGE_SIZE)
                pager.jPeerSearchIterator?.let { result.addPeers(it.peers) }
                pager.jHubSearchIterator?.let { result.addHubs(it.hubs) }
                pager.jMessageSearchIterator?.let { result.addMessages(it.messages) }
                result.normalize()
            }
            searched[result] = param
            callback(result, pager)
        }
    }

    /** Answers from the last result kept by cacheResult when it was searched with the same text, chats and filters. */
    fun searchWithCache(param: SearchParam, callback: (SearchResult, CompositeSearchPager?) -> Unit) {
        val cached = lastResult
        if (cached != null && cached.text == (param.text ?: "") && searched[cached] == param) {
            callback(cached.copy(), null)
        } else {
            search(param, callback)
        }
    }

    companion object {
        const val PAGE_SIZE = 35

        @Volatile
        private var lastResult: SearchResult? = null

        /** What each result was searched with. */
        private val searched = java.util.Collections.synchronizedMap(java.util.WeakHashMap<SearchResult, SearchParam>())

        /** Keeps the result shown last, for searchWithCache. */
        @JvmStatic
        fun cacheResult(result: SearchResult) {
            lastResult = result
        }
    }
}
