/*
 * Caches peers from the user profile in a concurrent map keyed by local id, wrapping each core
 * Peer in a PeerItem. putPeer is the entry point: createPeer builds, initialises and stores the
 * item, then putPeer links the item and its private hub to each other when the peer names one.
 * reloadPeers empties the map and re-adds every peer from the profile. Lookups by remote id or
 * display name scan all values linearly.
 */
package sa.belvitro;

import com.app.core.generated.Peer;
import com.app.core.generated.UserProfile;
import com.app.core.generated.VectorPeers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sa.lanbetec.HubConversation;
import sa.lanbetec.PeerItem;
import sa.qc.Profile;
import sa.beldelix.SortKey;
import sa.beldelix.TextUtils2;

public class PeerCache {
    public final Profile session;
    public final Map<Integer, PeerItem> peersById;

    /**
     * Orders peers by comparing the SortKey splits of getDisplayNameOrRemoteId() for each.
     */
    public final static Comparator<PeerItem> NAME_COMPARATOR = (a, b) -> compareNames(a.getDisplayNameOrRemoteId(), b.getDisplayNameOrRemoteId());

    public static int compareNames(String name1, String name2) {
        return SortKey.compareKeyLists(SortKey.split(name1), SortKey.split(name2));
    }

    public PeerCache(Profile session) {
        this.session = session;
        peersById = new ConcurrentHashMap<>();
    }

    public PeerItem putPeer(Peer peer) {
        if ( peer == null) {
            return null;
        }

        PeerItem peerObj = createPeer( peer);
        int localHubId = peer.get_private_hub_local_id();
        // -1 marks a peer with no private hub; the link is also skipped when the hub is not found
        // or the item failed to initialise.
        if (localHubId != -1) {
            // Private hub peers
            HubConversation hub = session.getHubs().getHubByLocalId(localHubId);
            if (hub != null && peerObj != null) {
                hub.setPrivatePeer(peerObj);
                peerObj.setListener(hub);
            }
        }
        return peerObj;
    }

    public final PeerItem createPeer( Peer peer) {
        PeerItem peerItem = new PeerItem( peer);
        // A peer that fails init is neither cached nor returned; a successful one replaces any
        // cached item with the same local id.
        if ( !peerItem.init() )
            return null;
        int localId = peerItem.getLocalId();
        peersById.put( localId, peerItem);
        return peerItem;
    }

    public boolean hasPeer( Peer peer) {
        return getPeer( peer) != null;
    }

    /**
     * Reads the peer with this remote id from the core into the cache; null when the core has none.
     */
    public PeerItem requestPeer(String remoteId) {
        return putPeer(session.getProfile().get_peer(remoteId));
    }

    public boolean hasPeerWithName( String name) {
        return getPeerByName( name) != null;
    }

    public PeerItem removePeer( Peer peer ){
        if ( peer == null )
            return null;
        int id = peer.get_local_id();
        return peersById.remove( id );
    }


    public PeerItem findPeerByNameOrId( String peerId ){
        Collection<PeerItem> peers = peersById.values();
        for ( PeerItem peerItem : peers ){
            String userId = peerItem.getRemoteId();
            String userName = peerItem.getDisplayNameOrRemoteId();
            // Checks remote id first, then display name; because map iteration order is
            // unspecified, which of several matching peers is returned is not fixed.
            if ( userId.equals(peerId) || userName != null&& userName.equals(peerId) )
                return peerItem;
        }
        return null;
    }

    public PeerItem getPeerById( int peerId ){
        return peersById.get( peerId);
    }

    public PeerItem getPeer( Peer peer){
        if ( peer == null )
            return null;
        return getPeerById( peer.get_local_id() );
    }

    public PeerItem getPeerByName(String name) {
        if ( TextUtils2.isBlank( name) )
            return null;

        Collection<PeerItem> vals = peersById.values();
        for( PeerItem peer : vals ){
            // Compares remote ids only, not display names; blank input returns null without
            // scanning.
            if ( peer.getRemoteId().equals( name ) )
                return peer;
        }
        return null;
    }

    /**
     * -1 means not found, both for blank names and when no remote id matches.
     */
    public int getPeerIdByName(String name) {
        if ( TextUtils2.isBlank(name) )
            return -1;

        Collection<PeerItem> vals = peersById.values();
        for( PeerItem peer : vals ){
            if ( peer.getRemoteId().equals( name ) )
                return peer.getLocalId();
        }
        return -1;
    }

    public ArrayList<PeerItem> getPeersByNames( List<String> names ){
        ArrayList<PeerItem> list = new ArrayList<>();
        int nameCount = names.size();
        // The result keeps the order of names and silently omits names with no cached peer.
        for (int i = 0; i < nameCount; i++) {
            String name = names.get(i);
            PeerItem peer = getPeerByName( name );
            if ( peer != null )
                list.add( peer );
        }
        return list;
    }


    //Getter
    public List<PeerItem> getAllPeers(){
        // A snapshot copy, whereas getPeerMap hands out the live map itself.
        return new ArrayList<>(this.peersById.values());
    }

    public Map<Integer, PeerItem> getPeerMap(){
        return peersById;
    }


    public boolean refresh(){
        if ( this.session == null )
            return false;
        this.reloadPeers();
        return true;
    }

    public final void reloadPeers(){
        UserProfile userProfile = session.getProfile();
        // Cleared before refilling, so concurrent readers can briefly see some or all peers
        // missing; peers that fail init are dropped.
        peersById.clear();
        VectorPeers vPeers = userProfile.get_peers();
        int peerCount = vPeers.size();
        if ( peerCount > 0){
            for (int i = 0; i < peerCount; i++) {
                Peer peer = vPeers.get(i);
                putPeer( peer );
            }
        }

    }

}
