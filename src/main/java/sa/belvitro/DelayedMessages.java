/*
 * Tracks outgoing messages the user has withdrawn from delayed sending, so they drop out of the
 * pending list. takeDelayedMessages reads the profile's delayed messages into a key-sorted map,
 * calls bindCurrent(false) on each, and removes any already in delayedList. removeDelayedMessage
 * adds a message to that list, hooks deleteListener on its hub and deletes it. The listener then
 * posts an update for each tracked message whose local id is reported deleted.
 */
package sa.belvitro;

import com.app.core.generated.VectorMessages;
import com.t1.android.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import sa.lordadex.EventPoster;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.qc.Profile;
import sa.wc.VectorIntSlot;

public class DelayedMessages {
    public final List<MessageItem> delayedList;
    public final Profile session;

    public final VectorIntSlot deleteListener;

    public DelayedMessages(Profile sessionProfile ) {
        // Scans every withdrawn message, not only the one just deleted, and posts with 0 for each
        // whose local id is in the reported list.
        this.deleteListener = new VectorIntSlot() {
            @Override
            public void onIntegers(List<Integer> integers) {
                for (MessageItem msg: delayedList){
                    int localMsgId = msg.getMsgLocalId();
                    if ( integers.contains( localMsgId ) )
                        EventPoster.postMessageUpdated( msg.getConversation(), 0, msg );
                }
            }
        };
        this.delayedList = new ArrayList<>();
        this.session = sessionProfile;
    }

    public List<MessageItem> takeDelayedMessages() {
        Map<Integer, MessageItem> delayedMap = loadDelayedMessages();
        List<MessageItem> delayedMsgs = new ArrayList<>( delayedMap.values() );
        MessageItem msgItem;
        // The update clause runs after next() in the empty body, so bindCurrent(false) is called
        // once per item, including the last.
        for ( Iterator<MessageItem> iterator = delayedMsgs.iterator(); iterator.hasNext();
              msgItem.bindCurrent( false) ) {
            msgItem = iterator.next();
        }
        //Get rid of the ones we have decided to quit sending
        delayedMsgs.removeAll(delayedList);
        return delayedMsgs;
    }

    public final Map<Integer, MessageItem> loadDelayedMessages() {
        VectorMessages vDelayed = session.getProfile().get_delayed_messages();
        TreeMap<Integer, MessageItem> delayed = new TreeMap<>();
        App.getDataHub().getHubs().mapMessagesToChats( vDelayed, delayed );
        return delayed;
    }

    public void removeDelayedMessage( MessageItem msgItem){
        // Recorded before the delete, so the listener can match this message if the deletion is
        // reported during deleteMessages.
        this.delayedList.add( msgItem );
        // Listen to deletion of this message.
        msgItem.getConversation().getHub().bind_on_messages_deleted_slot(this.deleteListener);
        //Delete the message
        HubConversation conversation = msgItem.getConversation();
        conversation.deleteMessages(Collections.singletonList(msgItem), false );
    }
}
