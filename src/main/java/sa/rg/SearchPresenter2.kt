/*
 * Runs chat searches through the injected SearchManager and shows each result on the view only if
 * its text still matches the current query. applyFavoritesOnly, or searchInChat when the model
 * names one chat, first closes any open pager. It then builds a SearchParam from the model's
 * filters, and its callback hops to the main thread where postResult stores the returned pager.
 * retry loads the next page of that pager on a background thread, merges it into the result last
 * passed to onSearchResult, and hands it to deliverResult. searchText and searchIterator are
 * shared across these paths, and the @Synchronized methods guard them.
 */
package sa.rg

import com.app.core.generated.VectorInt
import com.t1.android.model.SearchModel
import javax.inject.Inject
import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import sa.belvitro.ChatManager
import sa.qc.SearchResult
import app.activity.BasePresenter2
import sa.ralmeno.CompositeSearchPager
import sa.ralmeno.SearchParam
import sa.ralmeno.SearchRepository
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import shared.core.SearchManager

abstract class SearchPresenter2<M : SearchModel, V : SearchResultView> :
    BasePresenter2<M, V>(), SearchPresenterContract {

    /**
     * The current query text. postResult and deliverResult drop any result whose text differs from
     * it.
     */
    private var searchText: String? = null
    private var lastResult: SearchResult? = null
    /**
     * The pager of the latest accepted result. retry pages through it and onExitSearch closes it.
     */
    private var searchIterator: CompositeSearchPager? = null
    @Inject @JvmField var searchRepository: SearchManager? = null
    @Inject lateinit var chatProvider: ChatManager

    override fun clear() {}

    private fun runSearch(iterator: CompositeSearchPager) {
        // Starts from lastResult's copy() when onSearchResult has recorded a result, otherwise
        // from a fresh SearchResult.
        val result: SearchResult = (lastResult?.copy() ?: SearchResult(""))
        // Loads one more page of PAGE_SIZE items before the sub-pagers below are read.
        iterator.loadNext(SearchManager.PAGE_SIZE)
        val searchPeerPager = iterator.jPeerSearchIterator
        if (searchPeerPager != null && searchPeerPager.results.isNotEmpty()) {
            // for exclude empty search results pagers
            result.addPeers(searchPeerPager.peers)
        }
        val searchHubPager = iterator.jHubSearchIterator
        if (searchHubPager != null && searchHubPager.results.isNotEmpty()) {
            // for exclude empty search results pagers
            result.addHubs(searchHubPager.hubs)
        }
        val searchMessagesPager = iterator.jMessageSearchIterator
        if (searchMessagesPager != null && searchMessagesPager.items.isNotEmpty()) {
            // for exclude empty search results pagers
            result.addMessages(searchMessagesPager.messages)
        }
        result.normalize()
        // runSearch runs on a background thread from retry, so the view is updated from the main
        // thread.
        postToMainThread {
            deliverResult(result)
        }
    }

    @Synchronized
    private fun postResult(result: SearchResult, iterator: CompositeSearchPager?) {
        val text = result.text
        if (searchText != text) {
            // result belongs to an outdated query
            return
        }
        // A null pager keeps the previous one, so retry can still page the earlier search.
        if (iterator != null) {
            searchIterator = iterator
        }
        view.showResult(result)
    }

    override fun onExitSearch() {
        // Closing and clearing the pager means retry has nothing to load after the search ends.
        if (searchIterator != null) {
            searchIterator?.close()
            searchIterator = null
        }
    }

    override fun search(text: String) {
        // Only records the text. applyFavoritesOnly and searchInChat send it, and the result
        // checks compare against it.
        searchText = text
    }

    @Synchronized
    private fun deliverResult(result: SearchResult) {
        if (searchText != result.text) {
            // result belongs to an outdated query
            return
        }
        view.showResult(result)
    }

    override val isQueryEmpty: Boolean
        get() = true

    override fun onDestroy() {
        onExitSearch()
        super.onDestroy()
    }

    /**
     * Synchronized with postResult, so the pager is not read while a new one is being stored.
     */
    @Synchronized
    override fun retry() {
        val iterator = searchIterator
        if (iterator != null) {
            runOnBackground {
                runSearch(iterator)
            }
        }
    }

    /**
     * The recorded result becomes the base that retry adds later pages to.
     */
    override fun onSearchResult(result: SearchResult) {
        lastResult = result
        SearchManager.cacheResult(result)
    }

    override val filterModel: SearchModel
        get() = model

    override fun applyFavoritesOnly() {
        // A chat id other than -1 limits the search to that single chat, which goes through
        // searchWithCache instead.
        if (model.chatId != -1) {
            searchInChat()
            return
        }
        val selectedChats = selectChatsMatching()

        // Closes the previous pager before a new search, so a pager from an earlier query is not
        // left open.
        onExitSearch()
        searchRepository?.search(
            SearchParam(searchText, selectedChats, model.from, model.to, colorIds, model.favoriteOnly, sortOrderIds, model.onlyFiles, model.onlyMessages)
        ) { result: SearchResult, iter: CompositeSearchPager? ->
            postToMainThread {
                postResult(
                    result,
                    iter
                )
            }
        }
    }

    private fun selectChatsMatching(): List<HubConversation> {
        val patchIds = model.chats
        // No chat ids selected gives an empty list rather than matching every chat.
        if (patchIds.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<HubConversation>()
        val chats = chatProvider.chatsCopy
        for (hubBase in chats) {
            if (patchIds.contains(hubBase.localId)) {
                result.add(hubBase)
            }
        }
        return result
    }

    open fun searchInChat() {
        val chat = chatProvider.getChatByLocalId(model.chatId)

        onExitSearch()
        searchRepository?.searchWithCache(
            SearchParam(searchText, if (chat == null) emptyList() else mutableListOf(chat), model.from, model.to, colorIds, model.favoriteOnly, sortOrderIds, model.onlyFiles, model.onlyMessages)
        ) { res: SearchResult, iter: CompositeSearchPager? -> postToMainThread { postResult(res, iter) } }
    }

    /**
     * Counts filter groups, not values. For example, three chats, two colors and only a from date
     * give 3. favoriteOnly, sort order, onlyFiles and onlyMessages are not counted.
     */
    override val activeFilterCount: Int
        get() {
            var count = 0
            if (model.chats.isNotEmpty()) {
                count++
            }
            if (model.colors?.isNotEmpty() == true) {
                count++
            }
            if (model.from != null || model.to != null) {
                count++
            }
            return count
        }

    /**
     * Maps each selected color index through ContactColor.allColors() to its color value. It is
     * null, not an empty vector, when no colors are selected.
     */
    val colorIds: VectorInt?
        get() {
            return model.colors?.takeIf { it.isNotEmpty() }?.let {
                it.map { color -> ContactColor.allColors().get(color).color }
                    .let {
                        VectorInt().apply {
                            addAll(it)
                        }
                    }
            }
        }

    /**
     * Order codes 1 to 4 pick a SearchRepository order set. Any other value, including 0, falls
     * back to the default set.
     */
    val sortOrderIds: VectorInt
        get() = when (model.searchOrder) {
            1 -> SearchRepository.messageTimeDescOrders
            2 -> SearchRepository.messageTimeAscOrders
            3 -> SearchRepository.textAscOrders
            4 -> SearchRepository.textDescOrders
            else -> SearchRepository.messageTimeDescDefaultOrders
        }

}
