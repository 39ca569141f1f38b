/*
 * Reads chat and contact identifiers from the activity's launching intent and looks the chat up in
 * the application's data hub. requireChat builds on findChat, which builds on getChatLocalId.
 */
package app.text;

import android.app.Activity;

import com.t1.android.App;

import java.util.ArrayList;

import sa.lanbetec.HubConversation;

public class ChatExtras {

    /**
     * Returns the chat referenced by the activity's intent.
     *
     * @throws IllegalStateException if chat not found
     */
    public static HubConversation requireChat(Activity activity) {
        var chat = findChat(activity);
        if (chat == null) {
            throw new IllegalStateException("chat_local_id");
        }
        return chat;
    }

    public static int getChatLocalId(Activity activity) {
        // A missing extra yields -1, which findChat treats as "no chat" without querying the hub.
        return activity.getIntent().getIntExtra("chat_local_id", -1);
    }

    public static HubConversation findChat(Activity activity) {
        var id = getChatLocalId(activity);
        return id == -1 ? null : App.getDataHub().getHubs().findById(id);
    }

    public static ArrayList<Integer> getContactLocalIds(Activity activity) {
        // Returns null when the intent carries no such list.
        return activity.getIntent().getIntegerArrayListExtra("contact_local_ids");
    }

}
