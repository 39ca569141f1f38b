/*
 * Pages peer search results from a native iterator, mapping each hit's peer id through the peer
 * cache into peers, which grows across loadNext calls until close deletes the iterator.
 */
package sa.ralmeno

import com.app.core.generated.PeerSearchIterator
import com.app.core.generated.VectorPeerSearchResults
import com.t1.android.App
import sa.lanbetec.PeerItem

class PeerSearchPager(
    private val iterator: PeerSearchIterator
): SearchHelper {
    var results = VectorPeerSearchResults()
    val peers = ArrayList<PeerItem>()

    override fun loadNext(count: Int) {
        results.clear()
        results =iterator.next(count)!!
        val peerCache = App.getDataHub().peerCache

        results.asSequence().forEach {
            peers.add(peerCache.getPeerById(it.get_peer_id()))
        }
    }

    fun close(){
        iterator.delete()
    }
}
