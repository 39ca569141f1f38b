/*
 * Robolectric tests that drive the app's screens end to end, from sharing and forwarding into a
 * chat to search, the search filters and invite codes. The tests register through the base class,
 * make chats with ChatListTest's helpers and open screens through Navigator. Each screen is then
 * built with start from the intent that nextStarted takes from the screen before it. shareToTeam
 * and sendTo are shared by the share and forward tests: sendTo picks a row on the share screen,
 * taps done and accepts the dialog it finds by its tag. Results are read from the data hub's
 * message counts, from started intents and their extras, and from views found by their text after
 * a forced layout, with waitFor wherever a result comes later.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.invites.InvitesActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.profile.contact.ContactProfileActivity;
import com.t1.android.view.activity.search.SearchActivity;
import com.t1.android.view.activity.search.filter.FiltersActivity;
import com.t1.android.view.activity.share.ShareActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import app.activity.Navigator;
import sa.beldelix.DateUtils;
import sa.lanbetec.HubConversation;

/** Share text into a chat, search chats, filter the search, create an invite code. */
public class ShareSearchTest extends AppTestBase {

    /** Shares the intent as another app would, picks the chat Team and accepts; returns Team. */
    private static HubConversation shareToTeam(Intent send) {
        // The chat list that register returns is the activity whose started intents are read
        // below.
        HubsActivity hubs = register();
        // Two groups make the two rows that sendTo is told to expect; Family is there so that the
        // choice of Team is a real one.
        HubConversation team = ChatListTest.createGroup("Team");
        ChatListTest.createGroup("Family");
        // Reading what another app shares needs the storage grant.
        shadowOf(hubs.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), hubs.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Navigator.INSTANCE.startShareIntent(hubs, send);
        // The share screen is started with the intent the chat list launched, not with send
        // itself, so the hand-off through Navigator is part of the test.
        sendTo(start(ShareActivity.class, nextStarted(hubs)), 2, "Team");
        return team;
    }

    /** Picks the chat so named among the share screen's rows and accepts. */
    static void sendTo(ShareActivity share, int rows, String chat) {
        // The expected row count is passed in: two from shareToTeam, one from the forward test,
        // where Team is the only chat.
        RecyclerView chats = ChatListTest.list(share.getWindow().getDecorView(), R.id.recycler_view, rows);
        // The click goes to the row that holds the chat's name, not to the text view inside it.
        ChatListTest.row(ChatListTest.withText(chats, chat)).performClick();
        shadowOf(share).clickMenuItem(R.id.action_done);
        // Lets the done action show its dialog before the lookup by tag, which finds nothing while
        // the fragment is not yet added.
        idle();
        DialogFragment accept = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG");
        accept.requireView().findViewById(R.id.action).performClick();
        // Waiting until the share screen finishes means the caller checks the chat only after the
        // share has been sent.
        waitFor(share::isFinishing);
    }

    @Test
    public void sharedTextIsSentToTheChosenChat() {
        HubConversation team = shareToTeam(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello"));
        // One text message in Team shows that the shared text went to the chosen chat and was sent
        // once.
        assertEquals(1, team.getHub().get_text_and_file_messages_number());
    }

    @Test
    public void twoSharedFilesAreBothSent() throws Exception {
        // Files go out through the upload work (a device starts WorkManager; Robolectric does not).
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance);
        // Two small files in the app's cache; each holds its own name and is passed as a file URI.
        ArrayList<Uri> files = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            File file = new File(App.instance.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            files.add(Uri.fromFile(file));
        }
        // ACTION_SEND_MULTIPLE carries both URIs in the one EXTRA_STREAM list.
        HubConversation team = shareToTeam(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));
        // The uploads finish after the share screen closes, so the count of two is waited for, not
        // asserted at once.
        waitFor(() -> team.getHub().get_text_and_file_messages_number() == 2);
    }

    /** A share handed to the splash that already runs (as a new intent) opens the share screen with it. */
    @Test
    public void aShareHandedToTheRunningSplashOpensTheShareScreen() {
        // Registering first makes the splash move on to the chat list, so there is a running
        // splash to hand the share to.
        register();
        // setup() takes the splash through create, start and resume, as a launch would.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(App.instance, SplashActivity.class)).setup();
        nextStarted(splash.get());   // the chat list
        // newIntent hands the share to the activity that already runs, the way a second launch
        // reaches a single existing splash.
        splash.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello"));
        Intent share = nextStarted(splash.get());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Hello", share.getStringExtra(Intent.EXTRA_TEXT));
        // Takes the splash through the rest of its lifecycle, which setup() began.
        splash.pause().stop().destroy();
    }

    @Test
    public void aLongPressedMessageIsSelectedAndAnotherIsForwardedFromItsMenu() {
        HubsActivity hubs = register();
        HubConversation team = ChatListTest.createGroup("Team");
        // Three messages, so that the one to forward lies between the one selected and the end of
        // the list.
        for (String text : new String[] {"One", "Two", "Three"}) {
            team.sendRawText(text);
        }
        waitFor(() -> team.getHub().get_text_and_file_messages_number() == 3);
        Navigator.startMessagingForChat(hubs, team);
        MessagingActivity chat = start(MessagingActivity.class, nextStarted(hubs));
        View messages = chat.findViewById(R.id.rvMessages);
        // Messages load later, so each check forces a layout to let the list bind its rows before
        // they are searched by text.
        waitFor(() -> {
            ChatListTest.layout(chat.getWindow().getDecorView());
            return ChatListTest.withText(messages, "Two") != null;
        });

        // A long press starts selection mode, and the layout after it binds the rows in their new
        // state.
        ChatListTest.withText(messages, "One").performLongClick();
        ChatListTest.layout(chat.getWindow().getDecorView());
        assertTrue(chat.isSelectionMode());
        ChatListTest.withText(messages, "One").performClick();   // a tap unselects it again
        assertFalse(chat.isSelectionMode());
        // With selection mode over, a plain tap on Two opens its menu, and the forward entry is
        // found by its displayed string.
        ChatListTest.withText(messages, "Two").performClick();
        ChatListTest.menuEntry(chat.getString(R.string.forward_message)).performClick();
        Intent share = nextStarted(chat);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Only Team exists, so the share screen lists one row, and the message is forwarded into
        // the chat it came from.
        sendTo(start(ShareActivity.class, share), 1, "Team");
        String forwarded = chat.getString(R.string.forwarded_message_title);
        // The forwarded copy shows the forwarded title in the chat, which is what the wait looks
        // for.
        waitFor(() -> {
            ChatListTest.layout(chat.getWindow().getDecorView());
            return ChatListTest.withText(messages, forwarded) != null;
        });
    }

    /**
     * Opens the search screen from the chat list and returns the SearchActivity built from the
     * started intent.
     */
    private static SearchActivity openSearch(HubsActivity hubs) {
        Navigator.INSTANCE.startSearch(hubs, false);
        return start(SearchActivity.class, nextStarted(hubs));
    }

    @Test
    public void searchFindsAChatByName() {
        HubsActivity hubs = register();
        // Only Team begins with the typed Tea, so Family is the chat that must stay out of the
        // results.
        ChatListTest.createGroup("Team");
        ChatListTest.createGroup("Family");
        SearchActivity search = openSearch(hubs);

        // Typed as the keyboard types, through the field's input connection.
        search.findViewById(R.id.search_text).onCreateInputConnection(new EditorInfo()).commitText("Tea", 1);
        View root = search.getWindow().getDecorView();
        waitFor(() -> {
            ChatListTest.layout(root);
            return ChatListTest.withText(search.findViewById(R.id.search_items), "Team") != null;
        });
        assertEquals(null, ChatListTest.withText(search.findViewById(R.id.search_items), "Family"));

        // A chip put on and taken off again: the chat is found once more.
        tap(search.getFilesChip());
        // With the files chip on, Team drops out of the results, since the test has sent no files
        // to it.
        waitFor(() -> ChatListTest.withText(search.findViewById(R.id.search_items), "Team") == null);
        tap(search.getFilesChip());
        waitFor(() -> {
            ChatListTest.layout(root);
            return ChatListTest.withText(search.findViewById(R.id.search_items), "Team") != null;
        });
    }

    @Test
    public void aContactFoundBySearchIsShownWithItsName() {
        HubsActivity hubs = register();
        // A private chat with this contact; the wait below makes sure the chat list holds it
        // before the search opens.
        App.getDataHub().createPrivateHub("AB12CD34", null);
        waitFor(() -> App.getDataHub().getHubs().getNotHiddenChats().size() == 1);
        SearchActivity search = openSearch(hubs);

        ((TextView) search.findViewById(R.id.search_text)).setText("AB12");
        View root = search.getWindow().getDecorView();
        // The contact's row, under the contacts header, carries its name.
        waitFor(() -> {
            ChatListTest.layout(root);
            // findViewById returns the first item_title in the results, so the check holds only if
            // the contact's row comes first.
            TextView title = search.findViewById(R.id.search_items).findViewById(R.id.item_title);
            return title != null && "AB12CD34".contentEquals(title.getText());
        });
    }

    @Test
    public void aContactsChatSearchFromItsProfileFindsAMessageByAWord() {
        HubsActivity hubs = register();
        App.getDataHub().createPrivateHub("AB12CD34", null);
        waitFor(() -> App.getDataHub().getHubs().getNotHiddenChats().size() == 1);
        HubConversation chat = App.getDataHub().getHubs().getNotHiddenChats().get(0);
        // Only the first of these two messages holds the word searched for below.
        chat.sendRawText("Hello world");
        chat.sendRawText("Goodbye");
        waitFor(() -> chat.getHub().get_text_and_file_messages_number() == 2);
        HubConversation team = ChatListTest.createGroup("Team");
        // A message with the same word in another chat, so that the chat's own search can be told
        // apart from the search of all chats.
        team.sendRawText("Other world");
        waitFor(() -> team.getHub().get_text_and_file_messages_number() == 1);
        // The word searched in all chats first finds both chats' messages.
        SearchActivity all = openSearch(hubs);
        ((TextView) all.findViewById(R.id.search_text)).setText("world");
        waitFor(() -> {
            ChatListTest.layout(all.getWindow().getDecorView());
            return ChatListTest.withText(all.findViewById(R.id.search_items), "Other world") != null;
        });
        // Opens the profile of the contact whose chat was filled above.
        Navigator.INSTANCE.startContactProfile(hubs, "AB12CD34", true);
        ContactProfileActivity profile = start(ContactProfileActivity.class, nextStarted(hubs));

        // The profile's entry opens the chat's search on its favourites; its chip takes that off.
        tap(profile.findViewById(R.id.favoritesContainer));
        SearchActivity search = start(SearchActivity.class, nextStarted(profile));
        // With the favourites chip off, the search covers all of the chat's messages.
        tap(search.getFavoritesChip());
        ((TextView) search.findViewById(R.id.search_text)).setText("world");
        View results = search.findViewById(R.id.search_items);
        waitFor(() -> {
            ChatListTest.layout(search.getWindow().getDecorView());
            return ChatListTest.withText(results, "Hello world") != null;
        });
        // Goodbye lacks the word, so its absence shows that the results are filtered by the text.
        assertEquals(null, ChatListTest.withText(results, "Goodbye"));
        assertEquals(null, ChatListTest.withText(results, "Other world"));   // another chat's

        // The found message opens in its chat.
        ChatListTest.row(ChatListTest.withText(results, "Hello world")).performClick();
        Intent open = nextStarted(search);
        // The default of -1 makes the check fail if the extra is missing, not only if it holds
        // another chat's id.
        assertEquals(chat.getLocalId(), open.getIntExtra("chat_local_id", -1));
    }

    @Test
    public void filtersAndADatePickedOnTheFilterScreenApplyToTheSearch() {
        HubsActivity hubs = register();
        SearchActivity search = openSearch(hubs);
        View root = search.getWindow().getDecorView();
        ChatListTest.layout(root);
        // The filter entry is found by its title string, and the tap goes to the view that holds
        // the title.
        tap((View) ChatListTest.withText(root, search.getString(R.string.search_filter_title)).getParent());
        // The intent is kept so that the filter screen's result can be handed back for it below.
        Intent toFilters = nextStarted(search);
        FiltersActivity filters = start(FiltersActivity.class, toFilters);

        // The files chip is switched on here on the filter screen, and it must show as checked on
        // the search screen after the result.
        filters.findViewById(R.id.chipByFiles).performClick();
        // The start date: the 1st of this month picked in the date picker and confirmed.
        TextView from = filters.findViewById(R.id.date_from_title);
        // Opens the start-date picker, which is found by its dialog tag.
        tap(from);
        View picker = ((DialogFragment) filters.getSupportFragmentManager()
                .findFragmentByTag("tag_date_picker_dialog_from")).requireDialog().getWindow().getDecorView();
        RecyclerView months = picker.findViewById(R.id.mtrl_calendar_months);
        // The child at the middle of the months list is the month on screen, and in it the cell
        // showing 1 is the first day.
        View day = ChatListTest.withText(months.findChildViewUnder(months.getWidth() / 2f, months.getHeight() / 2f), "1");
        // The day's parent is the month grid, and performItemClick at the day's position selects
        // it as a tap would.
        AdapterView<?> month = (AdapterView<?>) day.getParent();
        month.performItemClick(day, month.getPositionForView(day), 0);
        tap(picker.findViewById(R.id.confirm_button));
        // Once a date is confirmed, the start field no longer shows its placeholder string.
        assertNotEquals(filters.getString(R.string.date_from), from.getText().toString());
        filters.findViewById(R.id.accept).performClick();
        assertTrue(filters.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the code and
        // intent the filter screen set are handed to search here.
        shadowOf(search).receiveResult(toFilters, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        idle();

        assertTrue(search.getFilesChip().isChecked());
        // The picked date shows on search as a visible date chip.
        assertEquals(View.VISIBLE, search.getDateChip().getVisibility());
    }

    @Test
    public void twoInviteCodesAreCreatedAndOneIsRevoked() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startInvites(hubs);
        InvitesActivity invites = start(InvitesActivity.class, nextStarted(hubs));
        // Two rounds, each tapping the add button and confirming the CREATE_INVITE dialog; idle
        // runs the creation before the next round.
        for (int i = 0; i < 2; i++) {
            tap(invites.findViewById(R.id.fab));
            DialogFragment confirm = (DialogFragment) invites.getSupportFragmentManager().findFragmentByTag("CREATE_INVITE");
            ChatListTest.withText(confirm.requireView(), invites.getString(R.string.action_ok)).performClick();
            idle();
        }
        // Both new codes are listed under the waiting header.
        View root = invites.getWindow().getDecorView();
        // Three rows are the waiting header and the two codes; child 1 is the first code, and a
        // tap on it opens its popup menu.
        ChatListTest.list(root, R.id.recycler_view, 3).getChildAt(1).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(menu.getBackground() != null);   // the list is not drawn over the screen's rows
        // A menu inflated only to read the revoke entry's title, so the entry is found by the same
        // string the real popup shows.
        PopupMenu titles = new PopupMenu(invites, root);
        titles.inflate(R.menu.invite_popup_menu);
        ChatListTest.menuEntry(titles.getMenu().findItem(R.id.revoke).getTitle().toString()).performClick();
        idle();
        // Revoking asks for confirmation in a dialog found by this tag.
        DialogFragment revoke = (DialogFragment) invites.getSupportFragmentManager().findFragmentByTag("REVOKE_INVITE");
        ChatListTest.withText(revoke.requireView(), invites.getString(R.string.action_revoke)).performClick();

        // One waits, one is listed under the revoked header with today's date.
        RecyclerView list = ChatListTest.list(root, R.id.recycler_view, 4);
        assertEquals(DateUtils.formatLongDate(new Date()),
                ((TextView) list.getChildAt(3).findViewById(R.id.event_date)).getText().toString());
    }
}
