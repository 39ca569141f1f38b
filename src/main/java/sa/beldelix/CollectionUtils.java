/*
 * Static helpers that move data between Java collections and the generated VectorInt, VectorString
 * and VectorInvites containers, and test lists for null or emptiness. Helpers that take a Java
 * collection treat null like an empty one and return an empty vector. Helpers that read a vector
 * expect it to be non-null. collectIdsSameTime walks a message list backwards to gather a run of
 * equal display times.
 */
package sa.beldelix;

import com.app.core.generated.VectorInt;
import com.app.core.generated.VectorInvites;
import com.app.core.generated.VectorString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.priritec.InviteItem;

public class CollectionUtils {
    public static VectorInt toVectorInt(Collection<HubConversation> conversations) {
        VectorInt result = new VectorInt();
        if (!isNullOrEmpty(conversations)) {
            for (HubConversation item : conversations) {
                // Ids keep the collection's iteration order.
                result.add(item.getLocalId());
            }
        }
        return result;
    }

    public static <T> T firstOrNull(Collection<T> collection) {
        // Returns the first element in iteration order, or null for a null or empty collection. A
        // null first element also yields null, so callers can't tell these cases apart.
        if (collection == null || collection.size() == 0) return null;
        Iterator<T> iterator = collection.iterator();
        if (iterator.hasNext()) return iterator.next();
        return null;
    }

    // Ids of the last message and of the directly preceding ones that share its display time.
    public static VectorInt collectIdsSameTime(List<MessageItem> messages) {
        VectorInt ids = new VectorInt();
        // messages must be non-empty: for an empty list lastIndex is -1 and get throws.
        int lastIndex = messages.size() - 1;
        MessageItem lastMessage = messages.get(lastIndex);
        ids.add(lastMessage.getMsgLocalId());
        long displayTime = lastMessage.getDisplayTimeDb();
        // Ids go in from newest to oldest, and the walk stops at the first different time.
        // Example: display times [5, 7, 7, 7] yield the ids at indexes 3, 2, 1, and the loop stops
        // at index 0.
        for (int index = lastIndex - 1; index >= 0; index--) {
            MessageItem msg = messages.get(index);
            if (displayTime != msg.getDisplayTimeDb()) {
                break;
            }
            ids.add(msg.getMsgLocalId());
        }
        return ids;
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isNullOrEmpty(list);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }

    public static VectorInt toIds(List<MessageItem> messages) {
        VectorInt result = new VectorInt();
        if (!isEmptyList(messages)) {
            for (MessageItem message : messages) {
                result.add(message.getMsgLocalId());
            }
        }
        return result;
    }

    public static VectorString toVectorString(Collection<String> items) {
        VectorString result = new VectorString();
        if (!isNullOrEmpty(items)) {
            for (String item : items) {
                result.add(item);
            }
        }
        return result;
    }

    public static List<Integer> toIntegerList(VectorInt vector) {
        List<Integer> result = new ArrayList<>();
        // vector must be non-null; each int is boxed into the new list in index order.
        int size = vector.size();
        for (int index = 0; index < size; index++) {
            int value = vector.get(index);
            result.add(value);
        }
        return result;
    }

    public static ArrayList<InviteItem> toInviteList(VectorInvites vectorInvites) {
        ArrayList<InviteItem> result = new ArrayList<>();
        int size = vectorInvites.size();
        for (int index = 0; index < size; index++) {
            // Each vector element is wrapped in a new InviteItem, in index order.
            InviteItem item = new InviteItem(vectorInvites.get(index));
            result.add(item);
        }
        return result;
    }
}
