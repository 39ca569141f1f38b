/*
 * Drives the messaging screen under Robolectric through end-to-end scenarios. Each test first
 * calls openChat, which registers, adds contacts, creates a group through the data hub and starts
 * MessagingActivity from the intent the navigator issued; it stores the new group in the shared
 * field chat. Helpers type into and send from the input, look messages up by exact text in
 * getMessages, and walk every window root to click popup entries or find emoji cells. Tests then
 * assert on rows of rvMessages, started intents, toasts or what the data hub holds. Most checks
 * are passed as conditions to waitFor, many re-running ChatListTest.layout inside, so views are
 * measured before they are read.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.generated.AnswerType;
import com.app.core.generated.StickerPackManager;
import com.silarc.android.R;
import com.t1.android.model.TextEditorModel;
import com.t1.android.model.TextViewerModel;
import com.t1.android.view.activity.call.CallActivity;
import com.t1.android.view.activity.files.EnterFileDescriptionActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.hubs.edit.HubActionActivity;
import com.t1.android.view.activity.messageinfo.MessageInformationActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.messaging.delayed.DelayedMessagesActivity;
import com.t1.android.view.activity.messaging.delayed.edit.DelayedMessageEditActivity;
import com.t1.android.view.activity.pins.PinsActivity;
import com.t1.android.view.activity.texteditor.TextEditorActivity;
import com.t1.android.view.activity.textviewer.TextViewerActivity;
import com.t1.android.view.activity.utils.EnterLargeTextActivity;
import com.t1.android.view.widget.MessageSuggestionsListView;
import com.t1.android.view.widget.message.MentionSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import app.activity.Navigator;
import sa.belvitro.DelayedMessages;
import sa.emoji.Emoji;
import sa.cydatia.RecipientSuggestionAdapter;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;

/** A chat opened from the chat list, its messages and what is done with them. */
public class MessagingTest extends AppTestBase {

    /**
     * Set by openChat to the group it created; tests read its ids, last message, draft and actions
     * from it, so it is null until openChat has run in that test.
     */
    private HubConversation chat;

    /** Registers, creates a group chat through the data hub and opens it the way the chat list does. */
    private MessagingActivity openChat(String... members) {
        // The hubs screen returned by register is the context the navigator starts the chat from,
        // so the messaging intent is read from its started intents.
        HubsActivity hubs = register();
        // With no arguments the loop adds no contacts and the group is created from an empty
        // member list.
        for (String member : members) {
            addContact(member);
        }
        // A one-element array lets the callback lambda hand the chat out, since a local captured
        // by a lambda must be effectively final.
        HubConversation[] created = new HubConversation[1];
        App.getDataHub().createGroupHub(java.util.Arrays.asList(members), "Team", "", null, c -> created[0] = c);
        // created[0] is only filled once the hub's callback has run; reading it earlier would give
        // null.
        waitFor(() -> created[0] != null);
        chat = created[0];
        // The intent this produces is recorded against the hubs screen rather than launched, and
        // nextStarted reads it back.
        Navigator.startMessagingForChat(hubs, chat);
        Intent intent = nextStarted(hubs);
        // Fails here if the navigator started any other screen.
        assertEquals(MessagingActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from that same intent, so every extra the navigator set reaches
        // it.
        return start(MessagingActivity.class, intent);
    }

    private static void type(MessagingActivity messaging, String text) {
        ((EditText) messaging.findViewById(R.id.etMessage)).setText(text);
    }

    /** Sends a text through the input row and returns it as the chat list shows it. */
    private static MessageItem send(MessagingActivity messaging, String text) {
        // The text is put in the input before the send button is clicked, so whatever the input
        // held before is lost.
        type(messaging, text);
        messaging.findViewById(R.id.ivSend).performClick();
        // The lambda's result is not kept, so the message is looked up again once the wait ends;
        // with two messages of equal text, the first in getMessages order is returned.
        waitFor(() -> shown(messaging, text) != null);
        return shown(messaging, text);
    }

    /**
     * Linear search by exact equality; null means no message has that text, which tests use to
     * assert that a message is absent. equals is called on the argument, so a message whose text
     * is null is skipped without error.
     */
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
        // Pending work is run first so the popup's window is registered before the window list is
        // read.
        idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Popups and dialogs live in windows apart from the activity's, so every root view the
        // window manager knows is searched, in its name order.
        for (String name : windows.getViewRootNames()) {
            ChatListTest.layout(windows.getRootView(name));   // a phone's height holds the menu's 48dp rows
            // The first TextView whose text equals the title, depth-first, is taken.
            View item = findText(windows.getRootView(name), title);
            if (item != null) {
                // Climbs from the label until it reaches a clickable view or a direct child of an
                // AdapterView, or runs out of View parents; the click then goes to wherever the
                // climb stopped.
                while (!(item.getParent() instanceof AdapterView) && !item.isClickable()
                        && item.getParent() instanceof View) {
                    item = (View) item.getParent();
                }
                // Rows of a list menu are not clickable themselves; performItemClick passes the
                // row's position and id so the list's item listener fires.
                if (item.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) item.getParent();
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                } else {
                    item.performClick();
                }
                // The click's effects, such as a dismissed popup or a started screen, are run
                // before returning.
                idle();
                return;
            }
        }
        // Reached only when no window holds a view with that exact text.
        throw new AssertionError("no popup entry " + title);
    }

    /**
     * Pre-order depth-first: the view itself is tested before its children, children in index
     * order. contentEquals compares characters only, so spanned text matches its plain string.
     */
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

    /** The first view in any open window (the emoji popup's among them) that the test looks for. */
    private static View inWindows(Predicate<View> which) {
        // Windows are searched in getViewRootNames order and the first match wins.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = find(windows.getRootView(name), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The predicate is tested on the view before its children; the loop condition rechecks
     * ViewGroup, so a plain view has no children visited.
     */
    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A cell of the emoji popup's grids that shows the emoji wanted. */
    private static Predicate<View> emojiCell(Predicate<Emoji> which) {
        // Matches only a direct child of a GridView; the grid's item at that child's position is
        // cast to Emoji and given to the predicate.
        return v -> v.getParent() instanceof GridView && which.test((Emoji)
                ((GridView) v.getParent()).getItemAtPosition(((GridView) v.getParent()).getPositionForView(v)));
    }

    /**
     * Gives 0 while no adapter is set, so a wait for size 0 is also met by a list not yet bound.
     */
    private static int listSize(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * One send is checked three ways: the chat's last message, the row's outgoing flag and the
     * input being emptied.
     */
    @Test
    public void aTextTypedAndSentReachesTheChatAndItsList() {
        // No members are passed, so no contacts are added.
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Hello team");
        assertEquals("Hello team", chat.getLastMessage().getText());
        assertTrue(sent.isOutgoing());
        assertEquals("", ((EditText) messaging.findViewById(R.id.etMessage)).getText().toString());
    }

    /**
     * A sent message holding an http link gets a preview in its row whose title is read from the
     * served page.
     */
    @Test
    public void aSentLinkShowsThePagesPreviewInItsRow() throws Exception {
        // the page is served from this machine (the web-link pattern that picks links takes no "localhost")
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // The page holds a title and a description meta tag; only the title is checked below.
        byte[] page = "<html><head><title>Local page</title><meta name=description content=Served></head></html>".getBytes();
        // Every request gets the same page with status 200 and its exact byte length, then the
        // exchange is closed.
        site.createContext("/", x -> {
            x.getResponseHeaders().add("Content-Type", "text/html");
            x.sendResponseHeaders(200, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        // The server was bound to the loopback address with port 0, so the OS picks a free port,
        // read back from getAddress below.
        site.start();
        try {
            MessagingActivity messaging = openChat();
            send(messaging, "See http://" + site.getAddress().getAddress().getHostAddress() + ":" + site.getAddress().getPort() + "/");
            RecyclerView list = messaging.findViewById(R.id.rvMessages);
            // Both the single row and its title text are awaited, since the preview arrives after
            // the message row is drawn.
            waitFor(() -> list.getChildCount() == 1 && "Local page".contentEquals(
                    ((TextView) list.getChildAt(0).findViewById(R.id.tv_link_item_title)).getText()));
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.messageLinkPreview).getVisibility());
        } finally {
            // Stops the server with no delay even when a wait or assertion above fails.
            site.stop(0);
        }
    }

    /**
     * Two paths through the popup: an emoji cell adds its character to the input, while a sticker
     * cell sends a message at once.
     */
    @Test
    public void theEmojiPopupPutsAnEmojiInTheInputAndSendsAPickedSticker() {
        MessagingActivity messaging = openChat();
        StickerPackManager packs = App.getConfig().getStickerPackManager();
        // The first remote pack is made a favourite and fetched, blocking on try_wait, so the
        // stickers tab has a pack to show.
        packs.getFaveManager().markFaveAndFetch(packs.getRemote().wait_result_data().get(0)).try_wait();
        tap(messaging.findViewById(R.id.ivEmoji));
        // the soft keyboard opens for the input and tells its height: the popup takes its place
        messaging.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 200)).build());
        // Cells are told apart by comparing getUnicode with the given string.
        Predicate<View> smile = emojiCell(e -> "\uD83D\uDE00".equals(e.getUnicode()));
        // The popup's grids fill after it opens, so the cell is awaited before it is clicked.
        waitFor(() -> inWindows(smile) != null);
        inWindows(smile).performClick();
        // The stickers tab is found by content description; appending "" turns a null description
        // into the text "null", which avoids calling contentEquals with null.
        tap(inWindows(v -> messaging.getString(R.string.emoji_category_stickers).contentEquals(v.getContentDescription() + "")));
        // Sticker cells are those whose emoji has a source named "circle"; a null source never
        // matches.
        Predicate<View> sticker = emojiCell(e -> e.source != null && "circle".equals(e.source.getName()));
        waitFor(() -> inWindows(sticker) != null);
        inWindows(sticker).performClick();
        // The input still holds only the emoji character: the sticker tap added nothing to it.
        assertEquals("\uD83D\uDE00", ((EditText) messaging.findViewById(R.id.etMessage)).getText().toString());
        RecyclerView list = messaging.findViewById(R.id.rvMessages);
        // The row is awaited until its messagePreview view exists, which marks the sticker row.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.messagePreview) != null);
        assertTrue(chat.getLastMessage().isSticker());
        // A non-null drawable shows the sticker's image was set on its preview.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.messagePreview)).getDrawable());
    }

    /**
     * Reply is picked from the message's actions popup.
     */
    @Test
    public void replyingToAnOwnMessageShowsTheQuoteBar() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Question");
        // Opens the actions popup that clickPopupItem then searches for the reply entry.
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.msg_action_reply));
        assertEquals(View.VISIBLE, messaging.findViewById(R.id.vQuote).getVisibility());
        // The quote bar repeats the text of the message replied to.
        assertEquals("Question", ((TextView) messaging.findViewById(R.id.tvQuoteText)).getText().toString());
    }

    /**
     * A recording handed to the screen becomes a row with a size label and a download image.
     */
    @Test
    public void aRecordedVoiceMessageIsDrawnInItsRow() throws Exception {
        MessagingActivity messaging = openChat();
        java.io.File voice = new java.io.File(messaging.getCacheDir(), "voice.m4a");
        // A 256-byte file of zeros in the cache directory is written before its path is passed on.
        java.nio.file.Files.write(voice.toPath(), new byte[256]);
        messaging.onVoiceRecorded(voice.getPath());
        RecyclerView list = messaging.findViewById(R.id.rvMessages);
        // Waits for the file_size view, which marks the voice row.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.file_size) != null);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.file_size)).length() > 0);
        // the recording can't be played here (no decoder reads it), so its row offers the download
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.download)).getDrawable());
    }

    /**
     * The extension label must be the topmost visible layer at its own centre within the icon.
     */
    @Test
    public void aFileRowShowsTheFilesExtensionOnTopOfItsIcon() throws Exception {
        MessagingActivity messaging = openChat();
        java.io.File file = new java.io.File(messaging.getFilesDir(), "notes.txt");
        java.nio.file.Files.write(file.toPath(), "notes".getBytes());
        // Sent straight through the chat's actions from a file Uri, with null for the other two
        // arguments, without the attach panel.
        chat.actions.sendFileAsync(android.net.Uri.fromFile(file), null, null);
        RecyclerView list = messaging.findViewById(R.id.rvMessages);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.file_ext) != null);
        TextView ext = list.getChildAt(0).findViewById(R.id.file_ext);
        // Layout gives the label and its siblings the bounds that the centre check below reads.
        ChatListTest.layout(messaging.getWindow().getDecorView());
        assertEquals("TXT", ext.getText().toString());
        // of the icon's layers under the label's centre, the label is drawn last: the Download button does not hide it
        ViewGroup icon = (ViewGroup) ext.getParent();
        android.graphics.Rect layer = new android.graphics.Rect();
        View top = null;
        // Keeps the last visible child whose hit rect holds the label's centre, so top ends as the
        // one drawn last there; a label spanning 10 to 30 across and 20 to 40 down has centre (20,
        // 30).
        for (int i = 0; i < icon.getChildCount(); i++) {
            icon.getChildAt(i).getHitRect(layer);
            // Hit rects are in the parent's coordinates, the same ones getLeft and getTop use, so
            // the centre can be compared directly.
            if (icon.getChildAt(i).getVisibility() == View.VISIBLE && layer.contains((ext.getLeft() + ext.getRight()) / 2, (ext.getTop() + ext.getBottom()) / 2)) {
                top = icon.getChildAt(i);
            }
        }
        assertEquals(ext, top);
    }

    /**
     * The attach panel shows six sources in one row, and a camera picture goes through the caption
     * screen into the chat.
     */
    @Test
    public void theAttachPanelListsItsSourcesAndACameraPhotoIsSentThroughTheCaptionScreenWithItsPicture() throws Exception {
        MessagingActivity messaging = openChat();
        messaging.findViewById(R.id.ivAttach).performClick();
        RecyclerView sources = messaging.findViewById(R.id.rvSources);
        // The wait ends once exactly six source rows are attached.
        waitFor(() -> {
            ChatListTest.layout(messaging.getWindow().getDecorView());   // a phone's screen holds the page and the sources
            return sources.getChildCount() == 6;
        });
        assertEquals(sources.getChildAt(0).getTop(), sources.getChildAt(5).getTop());   // one row under the page
        // The camera permission is granted before the source at index 4 is clicked, and that click
        // must start the capture intent.
        shadowOf(App.instance).grantPermissions(android.Manifest.permission.CAMERA);
        sources.getChildAt(4).performClick();
        Intent camera = nextStarted(messaging);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT holds the Uri the app gave the camera; a new 64 by 48 RGB image is all
        // zeros, so a black JPEG is written there.
        try (OutputStream out = messaging.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);   // what the camera app writes
        }
        // The data intent is empty, so the picture reaches the app only through the output Uri.
        shadowOf(messaging).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        Intent captionIntent = nextStarted(messaging);
        // The next screen started must be the caption screen.
        assertEquals(EnterFileDescriptionActivity.class.getName(), captionIntent.getComponent().getClassName());
        EnterFileDescriptionActivity caption = start(EnterFileDescriptionActivity.class, captionIntent);
        // The crop menu item is clicked, and the caption screen's result code OK with its result
        // intent is handed back to the messaging screen.
        shadowOf(caption).clickMenuItem(R.id.menu_crop);
        shadowOf(messaging).receiveResult(captionIntent, android.app.Activity.RESULT_OK, shadowOf(caption).getResultIntent());
        photoPreviewShown(messaging);
    }

    /** Waits until the chat's one row, a photo, shows its preview, not the grey box of a picture without one. */
    static void photoPreviewShown(MessagingActivity messaging) {
        // Layout is rerun on every try so the row and its image view have sizes.
        RecyclerView list = messaging.findViewById(R.id.rvMessages);
        waitFor(() -> {
            ChatListTest.layout(messaging.getWindow().getDecorView());
            // The preview is read only while the list holds exactly one row.
            ImageView preview = list.getChildCount() == 1 ? list.getChildAt(0).findViewById(R.id.preview) : null;
            // The wait continues while the drawable is not a bitmap or its pixel at (8, 8) is
            // exactly 0xFFE0E0E0.
            return preview != null && preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(8, 8) != 0xFFE0E0E0;
        });
    }

    /**
     * Typing "@" and part of a member's name lists suggestions, and picking one puts a mention
     * span in the input.
     */
    @Test
    public void anAtInAGroupSuggestsItsMembersAndAPickedOneIsMentioned() {
        // goOnline is called before the chat opens, unlike most tests here.
        goOnline();
        MessagingActivity messaging = openChat("bob");
        type(messaging, "Hi @bo");
        RecyclerView suggested = messaging.findViewById(R.id.rvRecipients);
        // The wait ends at exactly two suggestion items.
        waitFor(() -> suggested.getAdapter().getItemCount() == 2);
        MessageSuggestionsListView suggestions = messaging.findViewById(R.id.vSuggestions);
        // The strip slides up from just below the chat list by its height: it ends on the input bar.
        waitFor(() -> {
            ChatListTest.layout(messaging.getWindow().getDecorView());
            // Translation must equal minus the list's height: a 300 px list means translationY of
            // -300.
            return suggested.getHeight() > 0 && suggestions.getTranslationY() == -suggested.getHeight();
        });
        // The strip's bottom plus its translation must equal its parent's height with zero
        // tolerance: parent 1000, bottom 1300 and translation -300 pass.
        assertEquals(((View) suggestions.getParent()).getHeight(), suggestions.getBottom() + suggestions.getTranslationY(), 0);
        // The second item, index 1, is picked by calling the listener directly rather than by a
        // tap.
        suggestions.getListener().onItemClick(((RecipientSuggestionAdapter) suggested.getAdapter()).getItem(1));
        EditText input = messaging.findViewById(R.id.etMessage);
        assertTrue(input.getText().toString().startsWith("Hi @"));
        // Exactly one MentionSpan must be in the input after the pick.
        assertEquals(1, input.getText().getSpans(0, input.length(), MentionSpan.class).length);
        // Replacing the text with a prefix that no member matches must empty the suggestions.
        type(messaging, "Hi @zp");
        waitFor(() -> suggested.getAdapter().getItemCount() == 0);
    }

    /**
     * A long press on send schedules the text, which then lives only in the delayed list until
     * sent from there.
     */
    @Test
    public void aTextScheduledForAnHourWaitsInTheDelayedList() {
        MessagingActivity messaging = openChat();
        type(messaging, "Later");
        // The long press opens the scheduling popup, whose "Hour" entry is clicked by its literal
        // title.
        messaging.findViewById(R.id.ivSend).performLongClick();
        clickPopupItem("Hour");
        assertNull(shown(messaging, "Later"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast must end in four digits, " at " and two digits, a colon and two digits; the
        // text is given as the assertion message.
        assertTrue(toast, toast.matches(".* \\d{4} at \\d{2}:\\d{2}"));
        assertEquals("", ((EditText) messaging.findViewById(R.id.etMessage)).getText().toString());

        Navigator.INSTANCE.startDelayedMessages(messaging);
        DelayedMessagesActivity delayed = start(DelayedMessagesActivity.class, nextStarted(messaging));
        // Exactly one delayed message is awaited.
        waitFor(() -> listSize(delayed, R.id.recycler_view) == 1);

        // it shows its delivery time; an edit keeps it waiting, "Send now" sends it off the list
        MessageItem waiting = delayed.mAdapter.getItem(0);
        // The delivery time must be more than 50 minutes ahead, ten minutes short of an hour to
        // allow for slack.
        assertTrue(waiting.getDisplayTime() > System.currentTimeMillis() + 50 * 60_000L);
        delayed.onItemClicked(waiting);
        DelayedMessageEditActivity edit = start(DelayedMessageEditActivity.class, nextStarted(delayed));
        ((EditText) edit.findViewById(R.id.etDelayedText)).setText("Later on");
        edit.findViewById(R.id.btnDelayedSave).performClick();
        // A separate DelayedMessages reader over the same data hub checks what is stored, apart
        // from the screen.
        DelayedMessages scheduled = new DelayedMessages(App.getDataHub());
        waitFor(() -> scheduled.takeDelayedMessages().size() == 1
                && "Later on".equals(scheduled.takeDelayedMessages().get(0).getText()));
        // After the edit the text is still absent from the chat.
        assertNull(shown(messaging, "Later on"));

        // The editor is reopened with the stored, already edited message.
        delayed.onItemClicked(scheduled.takeDelayedMessages().get(0));
        edit = start(DelayedMessageEditActivity.class, nextStarted(delayed));
        edit.findViewById(R.id.btnDelayedSendNow).performClick();
        // Send now must both show the text in the chat and leave no delayed message.
        waitFor(() -> shown(messaging, "Later on") != null && scheduled.takeDelayedMessages().isEmpty());
    }

    /**
     * Delete from the actions popup removes the message from the screen's list.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen holds the whole menu, Delete last
    public void aSentMessageDeletedFromItsMenuLeavesTheList() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Oops");
        messaging.showMessageActions(sent);
        // The popup's width in pixels must be at least 200 dp; at xxhdpi the density is 3, so at
        // least 600 px.
        assertTrue(shadowOf(App.instance).getLatestPopupWindow().getWidth() >= 200 * messaging.getResources().getDisplayMetrics().density);
        clickPopupItem(messaging.getString(R.string.action_delete));
        waitFor(() -> shown(messaging, "Oops") == null);
    }

    /**
     * Select mode opens the selection bar; deleting on this device removes only the selected
     * message and closes the bar.
     */
    @Test
    public void messagesSelectedAreDeletedOnThisDeviceFromTheSelectionBar() {
        MessagingActivity messaging = openChat();
        MessageItem first = send(messaging, "One");
        send(messaging, "Two");
        messaging.showMessageActions(first);
        // The select entry starts selection with the first message as the one selected.
        clickPopupItem(messaging.getString(R.string.msg_action_select));
        assertEquals(View.VISIBLE, messaging.findViewById(R.id.vSelectionBar).getVisibility());
        messaging.findViewById(R.id.ivSelectionDelete).performClick();
        // The selection bar's delete opens a popup, whose on-this-device entry is clicked.
        clickPopupItem(messaging.getString(R.string.action_delete_local));
        waitFor(() -> shown(messaging, "One") == null);
        assertNotNull(shown(messaging, "Two"));
        // The bar is hidden once the deletion is done.
        assertEquals(View.GONE, messaging.findViewById(R.id.vSelectionBar).getVisibility());
    }

    /**
     * Pinning a message shows it in the top bar and the pins screen, whose menu unpins and pins
     * all after confirmation.
     */
    @Test
    public void aPinnedMessageIsListedAmongThePins() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Remember this");
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.msg_action_pin));
        // isPinned2 is read from a fresh lookup each try, since the flag is awaited.
        waitFor(() -> shown(messaging, "Remember this").isPinned2());
        // the chat where it was pinned tells of its pins at once
        View topBar = messaging.findViewById(R.id.top_bar_coordinator_layout);
        String pinnedText = messaging.getString(R.string.top_bar_pinned_messages);
        // The pinned label must both exist in the top bar and be visible.
        waitFor(() -> findText(topBar, pinnedText) != null && findText(topBar, pinnedText).getVisibility() == View.VISIBLE);

        // The pins screen is opened for this chat's local id.
        Navigator.INSTANCE.startPins(messaging, chat.getLocalId());
        PinsActivity pins = start(PinsActivity.class, nextStarted(messaging));
        waitFor(() -> listSize(pins, R.id.pinsRecycler) == 1);
        assertNotNull(((ImageView) pins.findViewById(R.id.openPin)).getDrawable());   // the row's open button

        // "Unpin all", confirmed, empties the list
        shadowOf(pins).clickMenuItem(R.id.action_unselect_all);
        // Runs the menu click so the confirmation dialog is shown before its OK is searched for.
        idle();
        clickPopupItem(pins.getString(R.string.action_ok));
        waitFor(() -> listSize(pins, R.id.pinsRecycler) == 0);

        // "Pin all", confirmed, pins the chat's messages, which the list shows again
        shadowOf(pins).clickMenuItem(R.id.action_select_all);
        idle();
        clickPopupItem(pins.getString(R.string.action_ok));
        // One row again, as the chat holds just one message.
        waitFor(() -> listSize(pins, R.id.pinsRecycler) == 1);
    }

    /**
     * Agreeing records the user's Yes answer without sending anything new, and the answers'
     * avatars open a dialog listing who answered.
     */
    @Test
    public void agreeingWithAMessageRecordsTheOwnAnswerAndItsAvatarsListWhoAnswered() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "Lunch at noon?");
        messaging.showMessageActions(sent);
        // The entry is matched by its literal text, not by a string resource.
        clickPopupItem("Agree");
        waitFor(() -> shown(messaging, "Lunch at noon?").getCurrentUserAnswerType() == AnswerType.Yes);

        // the answers' avatars list who answered; the message is not sent again
        View members = agreementMembers(messaging);
        // The yes group's parent must be the yes layout.
        assertEquals(members.findViewById(R.id.agreement_yes_layout), members.findViewById(R.id.group_yes).getParent());
        // Still one message: agreeing added none.
        assertEquals(1, messaging.getMessages().size());
    }

    /** The agreement dialog opened from the answers' avatars of the chat's first message row; returns its view. */
    private static View agreementMembers(MessagingActivity messaging) {
        // The avatars' click target is taken from the first row, so the list must already hold a
        // row.
        RecyclerView list = messaging.findViewById(R.id.rvMessages);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.agreement_yes_avatar_group) != null);
        list.getChildAt(0).findViewById(R.id.agreement_yes_avatar_group).performClick();
        idle();
        // The dialog is a child of the fragment in messagingFragmentContainer, tagged
        // AGREEMENT_MEMBERS; requireView throws IllegalStateException if it has no view.
        androidx.fragment.app.Fragment fragment =
                messaging.getSupportFragmentManager().findFragmentById(R.id.messagingFragmentContainer);
        View members = fragment.getChildFragmentManager().findFragmentByTag("AGREEMENT_MEMBERS").requireView();
        return members;
    }

    /**
     * A tap near a member chip's end, away from any delete control, must still start the call
     * screen.
     */
    @Test
    public void aMembersChipInTheAgreementDialogOpensTheMemberWhereverItIsTapped() {
        MessagingActivity messaging = openChat("bob");
        MessageItem sent = send(messaging, "Lunch at one?");
        messaging.showMessageActions(sent);
        clickPopupItem("Agree");
        View members = agreementMembers(messaging);
        // Laying out the dialog's root gives the chip a position and size.
        ChatListTest.layout(members.getRootView());
        // bob, who has not answered, is a chip under Abstained; a finger on its end (no Delete there)
        View chip = ((ViewGroup) members.findViewById(R.id.group_neutral).findViewById(R.id.container)).getChildAt(0);
        int[] at = new int[2];
        chip.getLocationInWindow(at);
        // Two pixels in from the chip's right edge at its vertical centre: a chip at (100, 400)
        // sized 200 by 60 gives (298, 430).
        float x = at[0] + chip.getWidth() - 2, y = at[1] + chip.getHeight() / 2f;
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        long now = android.os.SystemClock.uptimeMillis();
        // Down and then up 50 ms later at the same point are sent to the root view, so the
        // hierarchy routes them as it would a real tap.
        members.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        members.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The tap's result is a started CallActivity.
        assertEquals(CallActivity.class.getName(), nextStarted(messaging).getComponent().getClassName());
    }

    /**
     * Opening a chat at a message flashes that row's selector foreground but leaves selection mode
     * off.
     */
    @Test
    public void aChatOpenedAtAHighlightedMessageFlashesItsRowAndSelectsNothing() {
        MessagingActivity first = openChat();
        MessageItem wanted = send(first, "Find me");
        send(first, "Later one");
        // The navigator is given the chat's and the message's local ids.
        Navigator.INSTANCE.startMessagingHighlight(first, chat.getLocalId(), wanted.getMsgLocalId());
        // Only created at first, so the pre-draw listener is attached before anything is drawn.
        ActivityController<MessagingActivity> screen = Robolectric.buildActivity(MessagingActivity.class, nextStarted(first)).create();
        MessagingActivity messaging = screen.get();
        boolean[] flashed = new boolean[1];   // the flash lasts 200 ms: seen as the screen draws
        // Runs before each draw; the OR keeps flashed true once any draw showed the foreground,
        // even after it clears.
        messaging.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(() -> {
            RecyclerView list = messaging.findViewById(R.id.rvMessages);
            // The row is found with the message's local id used as its item id; a null list or row
            // counts as not flashed.
            RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForItemId(wanted.getMsgLocalId());
            flashed[0] |= row != null && row.itemView.findViewById(R.id.selector).getForeground() != null;
            return true;
        });
        // The rest of the lifecycle runs only after the listener is in place.
        screen.start().postCreate(null).resume().visible();
        waitFor(() -> flashed[0]);
        assertEquals(View.GONE, messaging.findViewById(R.id.vSelectionBar).getVisibility());
        // The screen built by hand is torn down by hand.
        screen.pause().stop().destroy();
    }

    /**
     * The info entry starts the information screen for the message, which lists one row per
     * member.
     */
    @Test
    public void theInfoEntryOpensTheMessageInformationWithARowNamingEachMember() {
        MessagingActivity messaging = openChat("bob");
        MessageItem sent = send(messaging, "Did you get it?");
        messaging.showMessageActions(sent);
        clickPopupItem(messaging.getString(R.string.msg_action_info));
        Intent info = nextStarted(messaging);
        // The intent carries the message's local id under "message_local_id"; -1 would mean it is
        // missing.
        assertEquals(sent.getMsgLocalId(), info.getIntExtra("message_local_id", -1));
        MessageInformationActivity screen = start(MessageInformationActivity.class, info);
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.message_container)).getChildCount() > 0);
        // the members' list is laid out, its rows bound
        RecyclerView[] members = new RecyclerView[1];
        // The first RecyclerView inside the pager is stored by the assignment in the condition,
        // then must hold exactly one row.
        waitFor(() -> (members[0] = (RecyclerView) find(screen.findViewById(R.id.pager), v -> v instanceof RecyclerView)) != null
                && members[0].getChildCount() == 1);
        // That row names the chat's only added member.
        assertEquals("bob", ((TextView) members[0].getChildAt(0).findViewById(R.id.recipient_name)).getText().toString());
    }

    /**
     * The viewer is given the message's spanned text, the title "Team" and the remote ids, and
     * shows the text whole.
     */
    @Test
    public void theTextViewerShowsTheWholeMessage() {
        MessagingActivity messaging = openChat();
        MessageItem sent = send(messaging, "A long story");
        Navigator.INSTANCE.startTextViewer(messaging, new TextViewerModel(sent.getSpannedText(), "Team",
                chat.getRemoteId(), sent.getRemoteId()));
        TextViewerActivity viewer = start(TextViewerActivity.class, nextStarted(messaging));
        assertEquals("A long story", ((TextView) viewer.findViewById(R.id.tvViewer)).getText().toString());
    }

    /**
     * Text written in the editor and confirmed with done becomes the chat's stored draft.
     */
    @Test
    public void theTextEditorKeepsItsTextAsTheChatDraft() {
        MessagingActivity messaging = openChat();
        // The model carries the chat's local id and an empty starting text.
        Navigator.INSTANCE.startTextEditor(messaging, new TextEditorModel(chat.getLocalId(), 0, false, true, false,
                "", new HashMap<>(), -1, -1));
        TextEditorActivity editor = start(TextEditorActivity.class, nextStarted(messaging));
        ((EditText) editor.findViewById(R.id.etTextEditor)).setText("A longer thought");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        idle();
        // Done must finish the editor with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The draft is read from the chat manager's copy of the chat, not from the screen.
        assertEquals("A longer thought",
                App.getDataHub().getChatManager().find(chat.getLocalId()).getDraftText().toString());
    }

    /**
     * The description typed in the large-text editor reaches the group through the info screen's
     * result.
     */
    @Test
    public void aGroupDescriptionEditedFromItsInfoScreenComesBackToTheGroup() {
        goOnline();
        MessagingActivity messaging = openChat();
        Navigator.INSTANCE.startHubActionMode(messaging, chat.getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(messaging));
        info.findViewById(R.id.edit_hub_description).performClick();
        // The editor's intent is kept so its result can be matched to the request.
        Intent request = nextStarted(info);
        EnterLargeTextActivity editor = start(EnterLargeTextActivity.class, request);
        ((EditText) editor.findViewById(R.id.text)).setText("Weekly plans");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // The editor's result code and intent are delivered to the info screen as the system
        // would.
        shadowOf(info).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> "Weekly plans".equals(App.getDataHub().getChatManager().find(chat.getLocalId()).getDescription()));
    }

    /** A pasted log of over 65,535 bytes and the message after it are both there after a new start. */
    @Test
    public void aLongMessageAndTheNextAreKeptAcrossANewStart() {
        // Sends a very long message and one after it, then reopens the chat.
        MessagingActivity messaging = openChat();
        // 3500 lines of 20 ASCII characters joined by 3499 newlines give 73,499 characters, and as
        // many bytes in UTF-8.
        String log = String.join("\n", Collections.nCopies(3500, "log line 01234567890"));
        send(messaging, log);
        send(messaging, "After the long log");
        MessagingActivity after = openAfterANewStart(chat);
        // Both messages must be found by exact text in the reopened screen.
        waitFor(() -> shown(after, log) != null && shown(after, "After the long log") != null);
    }

    /** Every note of a 120-note chat can be paged to after a new start, down and up. */
    @Test
    public void everyNoteOfALongChatIsPagedToAfterANewStart() {
        // The screen is opened but not used; the notes are sent straight through the chat.
        openChat();
        for (int i = 1; i <= 120; i++) {
            // Moving the clock 10 ms before each note gives every note its own later time, 1.2 s
            // in all.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            chat.sendRawText("Note " + i);
        }
        // Waits until the last note is the chat's last message.
        waitFor(() -> chat.getLastMessage() != null && "Note 120".equals(chat.getLastMessage().getText()));
        MessagingActivity after = openAfterANewStart(chat);
        RecyclerView list = after.findViewById(R.id.rvMessages);
        // Each try lays out, nudges the list down 1 px, then scrolls up 100,000 px toward the top,
        // repeating until the first note is loaded.
        waitFor(() -> {
            ChatListTest.layout(after.getWindow().getDecorView());
            list.scrollBy(0, 1);
            list.scrollBy(0, -100000);
            return shown(after, "Note 1") != null;
        });
        // Every note, 1 to 120, must then be among the screen's messages.
        for (int i = 1; i <= 120; i++) assertNotNull("Note " + i, shown(after, "Note " + i));
    }

    /**
     * A contact card, a sticker, a bold reply that was edited, a pinned message with the own answer and its
     * forward come back with all they carried after a new start.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen holds the whole menu, Agree among it
    public void whatAMessageCarriesIsKeptAcrossANewStart() throws Exception {
        // Opens a group with one added member, whose card is shared next.
        MessagingActivity messaging = openChat("ZZ99YY88");
        chat.shareContacts(java.util.List.of("ZZ99YY88"));
        StickerPackManager packs = App.getConfig().getStickerPackManager();
        // The first remote pack is made a favourite so its first sticker can be sent from the
        // first favourite pack.
        packs.getFaveManager().markFaveAndFetch(packs.getRemote().wait_result_data().get(0)).try_wait();
        com.app.core.generated.StickerPack pack = packs.getFaveManager().getFave().wait_result_data().get(0);
        chat.getHub().newStickerMessage(pack.getId(), pack.getStickers().get(0).getId());
        MessageItem plan = send(messaging, "Alpha plan for Monday");
        // The actions popup is opened anew before each entry: pin, agree, then reply.
        messaging.showMessageActions(plan);
        clickPopupItem(messaging.getString(R.string.msg_action_pin));
        messaging.showMessageActions(plan);
        clickPopupItem("Agree");
        messaging.showMessageActions(plan);
        clickPopupItem(messaging.getString(R.string.msg_action_reply));
        MessageItem reply = send(messaging, "Fine by me");
        waitFor(reply::canEdit);   // once sent
        messaging.showMessageActions(reply);
        // The edit entry puts the sent reply back in the input for changing.
        clickPopupItem(messaging.getString(R.string.edit));
        android.text.SpannableString bold = new android.text.SpannableString("Fine by me too");
        // Bold covers characters 0 to 4, the word "Fine".
        bold.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 4, 0);
        ((EditText) messaging.findViewById(R.id.etMessage)).setText(bold);
        messaging.findViewById(R.id.ivSend).performClick();
        waitFor(() -> shown(messaging, "Fine by me too") != null);
        // Forwards the plan message to this same chat through the send queue's sender.
        App.getDataHub().getSendQueue().getSender().forwardMessages(java.util.List.of(chat), new java.util.ArrayList<>(java.util.List.of(plan.getMsgLocalId())));
        // Five messages: the card, the sticker, the plan, the reply and the forward.
        waitFor(() -> messaging.getMessages().size() == 5);

        MessagingActivity after = openAfterANewStart(chat);
        waitFor(() -> after.getMessages().size() == 5);
        // kept tests whether any message of the reopened screen matches the given check.
        Predicate<Predicate<MessageItem>> kept = p -> after.getMessages().stream().anyMatch(p);
        // The card's text starts with the member's name and carries one recipient.
        assertTrue(kept.test(m -> m.getText().startsWith("ZZ99YY88") && m.getMessage().get_recipients().size() == 1));
        // The sticker's preview file must exist on disk.
        assertTrue(kept.test(m -> m.isSticker() && m.getMessage().get_attachment().get_preview_file().exists()));
        assertTrue(kept.test(m -> m.getText().startsWith("Alpha") && m.isPinned2() && m.getCurrentUserAnswerType() == AnswerType.Yes));
        // The edited reply keeps its quote and one bold StyleSpan over its first four characters.
        assertTrue(kept.test(m -> m.hasQuote() && m.wasEdited2() && m.getSpannedText().getSpans(0, 4, android.text.style.StyleSpan.class).length == 1));
        assertTrue(kept.test(MessageItem::isForwarded2));
    }

    /** A draft left in a chat's input is in the input again after a new start. */
    @Test
    public void aDraftIsKeptAcrossANewStart() {
        // A typed draft saved when the screen pauses comes back in the input of a reopened chat.
        MessagingActivity messaging = openChat();
        type(messaging, "Draft: ask about the harbour fees");
        new android.app.Instrumentation().callActivityOnPause(messaging);   // the screen goes away
        waitFor(() -> chat.getDraft2().get_text().getText().startsWith("Draft"));   // saved in the background
        // The reopened input must hold the draft word for word.
        MessagingActivity after = openAfterANewStart(chat);
        waitFor(() -> "Draft: ask about the harbour fees".equals(((EditText) after.findViewById(R.id.etMessage)).getText().toString()));
    }

    /** In a group, a message from a contact with a picture shows the picture beside it, not the contact's initials. */
    @Test
    public void aContactsMessageInAGroupShowsTheContactsPicture() {
        // A message from a contact with a picture in a group shows that picture as a bitmap.
        MessagingActivity messaging = openChat("AB12CD34");
        // The contact's avatar and thumbnail are both set before any message arrives.
        App.getDataHub().getPeers().findPeerByNameOrId("AB12CD34").setAvatarAndThumbnail(ChatListTest.picture(), ChatListTest.picture());
        // A message from that contact arrives in this chat, addressed by its remote id.
        com.app.core.standin.OtherParty.sendsMessage("AB12CD34", chat.getRemoteId(), "Hi");
        View root = messaging.getWindow().getDecorView();
        waitFor(() -> {
            ChatListTest.layout(root);
            // The avatar view is found by a tag equal to the contact's name.
            return root.findViewWithTag("AB12CD34") != null;
        });
        // A BitmapDrawable shows the picture is drawn rather than initials.
        assertTrue(((ImageView) root.findViewWithTag("AB12CD34")).getDrawable() instanceof BitmapDrawable);
    }

    /** The attach panel's contacts, to send one's card, show a contact's picture, not the initials. */
    @Test
    public void theAttachPanelsContactsShowTheContactsPicture() {
        // The attach panel's contacts page shows the contact's picture as a bitmap.
        MessagingActivity messaging = openChat("AB12CD34");
        App.getDataHub().getPeers().findPeerByNameOrId("AB12CD34").setAvatarAndThumbnail(ChatListTest.picture(), ChatListTest.picture());
        messaging.findViewById(R.id.ivAttach).performClick();
        View root = messaging.getWindow().getDecorView();
        // The contacts source is found by its label text once layout has placed it.
        String contacts = messaging.getString(R.string.msg_source_contact);
        waitFor(() -> {
            ChatListTest.layout(root);
            return ChatListTest.withText(root, contacts) != null;
        });
        // The row holding that label is tapped, which opens the contacts list in rvMediaSource.
        tap(ChatListTest.row(ChatListTest.withText(root, contacts)));
        waitFor(() -> {
            ChatListTest.layout(root);
            return root.findViewById(R.id.rvMediaSource) != null && ChatListTest.withText(root.findViewById(R.id.rvMediaSource), "AB12CD34") != null;
        });
        // The avatar for the contact's row, read through avatar_outer, must be a bitmap.
        assertTrue(ChatListTest.avatar(root.findViewById(R.id.rvMediaSource), "AB12CD34", R.id.avatar_outer) instanceof BitmapDrawable);
    }
}
