package sa.lists;

import java.util.List;

import sa.lanbetec.MessageItem;

public class MessageListUtils {
    /**
     * Position of the message with this local id in the list, or -1 when none has it.
     */
    public static int indexOfLocalId(List<MessageItem> messages, int localId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgLocalId() == localId) {
                return i;
            }
        }
        return -1;
    }
}
