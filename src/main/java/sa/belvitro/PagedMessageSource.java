/*
 * Serves a conversation's media messages to a paged view by position, keeping only a loaded tail
 * in memory and fetching earlier pages on demand. items holds the loaded messages in view order
 * and covers positions offset through totalCount-1, so offset is always recomputed as totalCount
 * minus items.size(). getItemAt pulls in up to ten earlier messages through loadMore and fetchPage
 * when a requested position lies at or just after the start of the loaded range. setItems or
 * setConversation must run first, since they assign items and totalCount.
 */
package sa.belvitro;

import java.util.Collections;
import java.util.List;

import sa.lanbetec.AttachmentItem;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.ralmeno.IdSearch;
import sa.beldelix.CollectionUtils;

public class PagedMessageSource implements PagedItemSource {
    public MediaFilter filter;
    public HubConversation conversation; //Used to lazily fetch more messages
    public List<MessageItem> items; //All loaded messages
    public int totalCount; //Total items loadable
    public int offset; //Offset of loaded message starting from position 0 in the view

    //Constructor
    public PagedMessageSource() {
        offset = 0; //Default
        filter = MediaFilter.ALL;
    }

    //Paged item source contract
    @Override
    public AttachmentItem getItem(int index) {
        MessageItem m = getItemAt(index);
        if (m == null)
            return null;
        return m.getAttachmentInfo();
    }

    @Override
    public int indexOfItem(AttachmentItem target) {
        MessageItem msg = target.getHost();
        int id = msg.getMsgLocalId();
        return IdSearch.indexOf(items, id) + offset;
    }

    public final void updateOffset() {
        offset = totalCount - items.size();
    }

    public final List<MessageItem> fetchPage(MessageItem nextBefore, int pageSize) {
        switch (filter) {
            case IMAGE:
                return conversation.searchImageMessages(nextBefore, pageSize);
            case VIDEO:
                return conversation.searchVideoMessages(nextBefore, pageSize);
            case ALL:
            default:
                return conversation.searchMediaMessages(nextBefore, pageSize);
        }
    }

    public final int computePageSize() {
        int nextScan = items.size();
        int maxScan = totalCount - nextScan;
        // Capped at ten, and zero once every counted item is loaded, which makes loadMore return
        // without fetching.
        return Math.min(maxScan, 10);
    }

    public final MessageItem getFirstItem() {
        if (items.size() == 0)
            return null;
        return items.get(0);
    }

    public final MessageItem getItemAt(int index) {
        if (index < 0 || index >= totalCount) {
            return null;
        }
        // Example: totalCount 50 with 20 loaded gives offset 30 and appendIndex 31; getItemAt(31)
        // loads ten more, offset becomes 20 and items.get(11) is returned, while getItemAt(5) also
        // loads but still falls below offset and yields null.
        int appendIndex = totalCount - items.size() + 1;
        if (index <= appendIndex) {
            loadMore();
        }
        updateOffset();
        index = index - offset;
        if (index < 0)
            return null;
        return items.get(index);
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    public int indexOfMessage(MessageItem message) {
        int id = message.getMsgLocalId();
        return IdSearch.indexOf(items, id) + offset;
    }

    //Setter
    public boolean setItems(List<MessageItem> items, MediaFilter type){
        if ( items == null)
            return false;
        this.items = items;
        // Reverses the caller's own list in place; since totalCount is its size, offset becomes 0
        // and nothing further is fetched.
        Collections.reverse(this.items);
        this.filter = type;
        this.totalCount = items.size();
        this.updateOffset();
        return true;
    }

    @Deprecated
    public boolean setConversation(HubConversation conversation, List<MessageItem> selectedMessages, MediaFilter type) {
        if ( conversation == null || selectedMessages == null)
            return false;

        this.conversation = conversation;
        this.items = selectedMessages;
        Collections.reverse(items);
        this.filter = type;
        // Here totalCount comes from the conversation's count for the filter, so offset is the
        // number of positions not yet loaded before the selection.
        switch (type) {
            case IMAGE:
                totalCount = conversation.countImageMessages();
                break;
            case VIDEO:
                totalCount = conversation.countVideoMessages();
                break;
            case ALL:
                totalCount = conversation.countMediaMessages();
                break;
        }
        updateOffset();
        return true;
    }

    public final void loadMore() {
        MessageItem next = getFirstItem();
        int pageSize = computePageSize();
        if (pageSize == 0)
            return;
        List<MessageItem> more = fetchPage(next, pageSize);
        if (CollectionUtils.isEmptyList(more))
            return;
        // A fetched page is reversed to match the order of items and prepended ahead of the
        // previous first item, which it was searched before.
        Collections.reverse(more);
        items.addAll(0, more);
    }

    public static enum MediaFilter{
        IMAGE,
        VIDEO,
        ALL;

        private MediaFilter(){
        }

        public static MediaFilter[] copyValues(){
            return new MediaFilter[]{IMAGE, VIDEO, ALL};
        }
    }
}
