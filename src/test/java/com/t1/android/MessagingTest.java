package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.generated.AnswerType;
import com.silarc.android.R;
import com.t1.android.model.TextEditorModel;
import com.t1.android.model.TextViewerModel;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.messageinfo.MessageInformationActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.messaging.delayed.DelayedMessagesActivity;
import com.t1.android.view.activity.pins.PinsActivity;
import com.t1.android.view.activity.texteditor.TextEditorActivity;
import com.t1.android.view.activity.textviewer.TextViewerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import app.activity.Navigator;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;

/** Jobs 23 to 36: a chat opened from the chat list, its messages and what is done with them. */
public class MessagingTest extends AppTestBase {

    private HubConversation chat;

    /** Registers, creates a group chat through the data hub and opens it the way the chat list does. */
    private MessagingActivity openChat() {
        HubsActivity hubs = register();
        HubConversation[] created = new HubConversation[1];
        App.getDataHub().createGroupHub(Collections.emptyList(), "Team", "", null, c -> created[0] = c);
        waitFor(() -> created[0] != null);
        chat = created[0];
        Navigator.startMessagingForChat(hubs, chat);
        Intent intent = nextStarted(hubs);
        assertEquals(MessagingActivity.class.getName(), intent.getComponent().getClassName());
        return start(MessagingActivity.class, intent);
    }

    private static void type(MessagingActivity messaging, String text) {
        ((EditText) messaging.findViewById(R.id.etMessage)).setText(text);
    }

    /** Sends a text through the input row and returns it as the chat list shows it. */
    private static MessageItem send(MessagingActivity messaging, String text) {
        type(messaging, text);
        messaging.findViewById(R.id.ivSend).performClick();
        waitFor(() -> shown(messaging, text) != null);
        return shown(messaging, text);
    }

    private static MessageItem shown(MessagingActivity messaging, String text) {
        for (MessageItem m : messaging.getMessages()) {
            if (text.equals(m.getText())) {
                return m;
            }
        }
        return null;
    }

    /** Clicks the entry titled so in whichever popup window is open. */
    private static void clickPopupItem(String title) {
        idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View item = findText(windows.getRootView(name), title);
            if (item != null) {
                while (!(item.getParent() instanceof AdapterView) && !item.isClickable()
                        && item.getParent() instanceof View) {
                    item = (View) item.getParent();
                }
                if (item.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) item.getParent();
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                } else {
                    item.performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int listSize(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aTextTypedAndSentReachesTheChatAndItsList() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Hello team");
        assertEquals("Hello team", chat.getLastMessage().getText());
        assertTrue(sent.isOutgoing());
        assertEquals("", ((EditText) messaging.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void aTextScheduledForAnHourWaitsInTheDelayedList() {
        MessagingActivity messaging = openChat();
        type(messaging, "Later");
        messaging.findViewById(R.id.ivSend).performLongClick();
        clickPopupItem("Hour");
        assertNull(shown(messaging, "Later"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.matches(".* \\d{4} at \\d{2}:\\d{2}"));
        assertEquals("", ((EditText) messaging.findViewById(R.id.etMessage)).getText().toString());

        Navigator.INSTANCE.startDelayedMessages(messaging);
        DelayedMessagesActivity delayed = start(DelayedMessagesActivity.class, nextStarted(messaging));
        waitFor(() -> listSize(delayed, R.id.recycler_view) == 1);
    }

    @Test
    public void aSentMessageDeletedFromItsMenuLeavesTheList() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Oops");
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.action_delete));
        waitFor(() -> shown(messaging, "Oops") == null);
    }

    @Test
    public void aPinnedMessageIsListedAmongThePins() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Remember this");
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.msg_action_pin));

        Navigator.INSTANCE.startPins(messaging, chat.getLocalId());
        PinsActivity pins = start(PinsActivity.class, nextStarted(messaging));
        waitFor(() -> listSize(pins, R.id.pinsRecycler) == 1);
    }

    @Test
    public void agreeingWithAMessageRecordsTheOwnAnswer() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Lunch at noon?");
        messaging.showMessageActions(sent);
        clickPopupItem("Agree");
        waitFor(() -> shown(messaging, "Lunch at noon?").getCurrentUserAnswerType() == AnswerType.Yes);
    }

    @Test
    public void theInfoEntryOpensTheMessageInformation() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Did you get it?");
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.msg_action_info));
        Intent info = nextStarted(messaging);
        assertEquals(sent.getMsgLocalId(), info.getIntExtra("message_local_id", -1));
        MessageInformationActivity screen = start(MessageInformationActivity.class, info);
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.message_container)).getChildCount() > 0);
    }

    @Test
    public void theTextViewerShowsTheWholeMessage() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "A long story");
        Navigator.INSTANCE.startTextViewer(messaging, new TextViewerModel(sent.getSpannedText(), "Team",
                chat.getRemoteId(), sent.getRemoteId()));
        TextViewerActivity viewer = start(TextViewerActivity.class, nextStarted(messaging));
        assertEquals("A long story", ((TextView) viewer.findViewById(R.id.tvViewer)).getText().toString());
    }

    @Test
    public void theTextEditorKeepsItsTextAsTheChatDraft() {
        MessagingActivity messaging = openChat();
        Navigator.INSTANCE.startTextEditor(messaging, new TextEditorModel(chat.getLocalId(), 0, false, true, false,
                "", new HashMap<>(), -1, -1));
        TextEditorActivity editor = start(TextEditorActivity.class, nextStarted(messaging));
        ((EditText) editor.findViewById(R.id.etTextEditor)).setText("A longer thought");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("A longer thought",
                App.getDataHub().getChatManager().find(chat.getLocalId()).getDraftText().toString());
    }
}
