/*
 * Builds native search iterators from a SearchParam and wraps each in a pager that takes ownership
 * of it. Hub and peer searches translate the message order through resolveOrder, while message
 * searches set every filter on a builder. The companion holds the shared order vectors that
 * resolveOrder compares against and returns.
 */
package sa.ralmeno

import com.app.core.generated.JSearchEngine
import com.app.core.generated.SearchOutputOrder
import com.app.core.generated.VectorInt
import sa.beldelix.DateUtils
import sa.beldelix.CollectionUtils

class SearchRepository(
    private val mEngine: JSearchEngine,
) {

    fun searchHubs(searchParam: SearchParam): HubSearchPager {
        // Example: textDescOrders becomes hubDisplayNameDescOrders here.
        val order = resolveOrder(searchParam.searchOrder, true)
        // The !! throws NullPointerException if the engine returns no iterator, and peer searches
        // do the same.
        val iterator = mEngine.find_hubs(searchParam.text, searchParam.userIds, order)!!
        return HubSearchPager(iterator)
    }

    fun searchMessages(searchParam: SearchParam): MessageSearchPager {
        // Both dates pass through DateUtils; from becomes the time_after bound and to becomes the
        // time_before bound.
        val from = DateUtils.toMillisOrZero(searchParam.from)
        val to = DateUtils.toMillisOrMinusOne(searchParam.to)

        val builder = mEngine.find_messages()
        builder.with_attachments_only(searchParam.onlyFiles)

        // These optional filters are only set when non-null; otherwise the builder call is skipped
        // entirely.
        searchParam.attachmentMimeType?.let {
            builder.attachment_mime_type(it)
        }

        searchParam.size?.let {
            builder.attachment_min_size(it.toLong().toInt())
        }

        // A null query is passed as an empty string.
        builder.text(searchParam.text ?: "")
        builder.add_hub_ids(CollectionUtils.toVectorInt(searchParam.chats))
        builder.time_before(to)
        builder.time_after(from)
        // The requested order reaches the builder unchanged; only hub and peer searches go through
        // resolveOrder.
        builder.add_orders(searchParam.searchOrder)
        builder.favorite_only(searchParam.favoriteOnly)
        searchParam.colors?.let {
            builder.add_senders_colors(it)
        }
        builder.with_downloaded_attachment(searchParam.withDownloadedAttachment)
        builder.with_not_downloaded_attachment(searchParam.withNotDownloadedAttachment)

        val iterator = builder.find()

        return MessageSearchPager(iterator)
    }

    fun searchPeers(searchParam: SearchParam): PeerSearchPager {
        // isHub false picks recipient-name orders where hubs would get display-name orders.
        val order = resolveOrder(searchParam.searchOrder, false)
        val iterator = mEngine.find_peers(searchParam.text, searchParam.text, searchParam.colors, order)!!
        return PeerSearchPager(iterator)
    }

    // Translates a message search order into the matching order for hubs or peers
    private fun resolveOrder(
        type: VectorInt,
        isHub: Boolean,
    ): VectorInt {

        // == calls VectorInt.equals, so passing one of the companion vectors itself always
        // matches; default descending time and ascending text both map to ascending names.
        if (type == messageTimeDescDefaultOrders) {
            return if (isHub) {
                hubDisplayNameAscOrders
            } else {
                recipientNameAscOrders
            }
        } else if (type == messageTimeDescOrders) {
            // Time orders map to local id orders for hubs and peers alike, e.g.
            // messageTimeAscOrders gives localIdAscOrders.
            return localIdDescOrders
        } else if (type == messageTimeAscOrders) {
            return localIdAscOrders
        } else if (type == textDescOrders) {
            return if (isHub) {
                hubDisplayNameDescOrders
            } else {
                recipientNameDescOrders
            }
        } else if (type == textAscOrders) {
            return if (isHub) {
                hubDisplayNameAscOrders
            } else {
                recipientNameAscOrders
            }
        } else {
            // Any other order, an empty vector included, falls back to descending message time.
            return messageTimeDescOrders
        }
    }

    companion object {
        /**
         * Built on first access and then shared by every search, so callers must not change it;
         * the trailing 0 makes it a two-entry vector unlike messageTimeDescOrders.
         */
        val messageTimeDescDefaultOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.MessageTimeDesc.swigValue())
            orders.add(0)
            orders
        }

        /**
         * Each vector below holds one SearchOutputOrder as its native int from swigValue, and is
         * also built lazily and shared.
         */
        val messageTimeDescOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.MessageTimeDesc.swigValue())
            orders
        }

        val messageTimeAscOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.MessageTimeAsc.swigValue())
            orders
        }

        val textDescOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.TextDesc.swigValue())
            orders
        }

        val textAscOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.TextAsc.swigValue())
            orders
        }

        val localIdDescOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.LocalIdDesc.swigValue())
            orders
        }

        val localIdAscOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.LocalIdAsc.swigValue())
            orders
        }

        val recipientNameDescOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.RecipientDisplayNameDesc.swigValue())
            orders
        }

        val recipientNameAscOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.RecipientDisplayNameAsc.swigValue())
            orders
        }

        val hubDisplayNameDescOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.HubDisplayNameDesc.swigValue())
            orders
        }

        val hubDisplayNameAscOrders: VectorInt by lazy {
            val orders = VectorInt()
            orders.add(SearchOutputOrder.HubDisplayNameAsc.swigValue())
            orders
        }
    }

}
