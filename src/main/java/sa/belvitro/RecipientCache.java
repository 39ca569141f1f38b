/*
 * Caches RecipientItem wrappers for core Recipient objects in a concurrent map keyed by local id.
 * getOrCreate reuses a cached item as it is, while getOrUpdate first reloads a cached item from
 * its recipient. On a miss, both create, initialise and store a new item. getForMessage and
 * getForConversation map recipient lists through getOrCreate.
 */
package sa.belvitro;

import com.app.core.generated.Message;
import com.app.core.generated.Recipient;
import com.app.core.generated.VectorRecipients;
import com.t1.android.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import sa.lanbetec.HubConversation;
import sa.lanbetec.RecipientItem;
import sa.beldelix.TextUtils2;

public class RecipientCache {
    public final Map<Integer, RecipientItem> recipientsById;

    public RecipientCache(){
        this.recipientsById = new ConcurrentHashMap<>();
    }

    public RecipientItem getOrCreate(Recipient recipient) {
        if ( recipient == null )
            return null;

        int id = recipient.get_local_id();
        RecipientItem provider = this.getById( id );
        // Returned without reloading, so its fields can lag behind recipient; getOrUpdate
        // refreshes them.
        if ( provider != null)
            return provider;

        provider = new RecipientItem( recipient);
        // A failed init is returned as null and not cached, so a later call tries again.
        if ( !provider.init() )
            return null;

        this.recipientsById.put( id, provider );
        return provider;
    }

    public RecipientItem getById( int id ){
        return this.recipientsById.get( id);
    }

    public RecipientItem getByAddress(String address) {
        // Linear scan comparing each remote id with address through TextUtils2.equalsText; the
        // first match in the map's unspecified order wins.
        Collection<RecipientItem> providers = this.recipientsById.values();
        for (RecipientItem provider : providers) {
            String remoteId = provider.getRemoteId();
            if (TextUtils2.equalsText( remoteId, address) )
                return provider;
        }
        return null;
    }

    //Getter
    public List<RecipientItem> getAll() {
        return new ArrayList<>( this.recipientsById.values() );
    }

    public List<RecipientItem> getForMessage(Message message) {
        // Recipients whose item fails to initialise are dropped, so the result can be shorter than
        // the message's recipient list.
        return message.get_recipients().stream().map(this::getOrCreate).filter(Objects::nonNull).collect(Collectors.toList());
    }


    //Refresh
    public RecipientItem getOrUpdate(Recipient recipient) {
        if (recipient == null)
            return null;

        int id = recipient.get_local_id();
        RecipientItem provider = this.getById(id);
        if (provider != null) {
            provider.loadFromRecipient();
            return provider;
        }

        provider = new RecipientItem(recipient);
        if (!provider.init())
            return null;

        this.recipientsById.put(id, provider);
        return provider;
    }

    public List<RecipientItem> getForConversation(HubConversation conversation) {
        List<RecipientItem> list = new ArrayList<>();
        // A null conversation gives an empty, mutable list rather than null.
        if (conversation == null)
            return list;
        VectorRecipients recipients = conversation.getRecipients();
        int count = recipients.size();
        for (int i = 0; i < count; i++) {
            Recipient r = recipients.get(i);
            RecipientItem item = getOrCreate( r);
            if (item != null)
                list.add(item);
        }
        return list;
    }

}
