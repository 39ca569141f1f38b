package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.silarc.android.R;
import com.t1.android.view.activity.chatselection.SelectChatSingleActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.settings.braronix.BraroNixActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import app.activity.Navigator;

import com.app.core.standin.OtherParty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import sa.lanbetec.HubConversation;
import sa.welvalia.ChipIcon;

/** The chat list shows the profile's chats, its row menu deletes one, unused chats are
 * looked up, a chat is picked. */
public class ChatListTest extends AppTestBase {

    static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** A group chat made through the data hub, as the new-group screen makes it. */
    static HubConversation createGroup(String name) {
        return createGroup(name, null);
    }

    /** The same, with a picture, as the new-group screen gives the one picked. */
    static HubConversation createGroup(String name, byte[] picture) {
        HubConversation[] made = new HubConversation[1];
        App.getDataHub().createGroupHub(Collections.singletonList("peer-" + name), name, null, picture,
                chat -> made[0] = chat);
        waitFor(() -> made[0] != null);
        return made[0];
    }

    /** A small JPEG picture, as a picked and cropped one is stored. */
    static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The drawable of the image of the given id in the list's row that shows the text. */
    static Drawable avatar(View list, String text, int id) {
        return ((ImageView) row(withText(list, text)).findViewById(id)).getDrawable();
    }

    /** Lays the window out as a phone screen would, so lists create their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The list of the given id once it shows the given number of rows. */
    static RecyclerView list(View root, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        try {
            waitFor(() -> {
                layout(root);
                list[0] = root.findViewById(id);
                return list[0] != null && list[0].getAdapter() != null
                        && list[0].getAdapter().getItemCount() == rows && list[0].getChildCount() == rows;
            });
        } catch (AssertionError e) {
            throw new AssertionError("list " + list[0] + (list[0] == null ? "" : " adapter " + list[0].getAdapter()
                    + (list[0].getAdapter() == null ? "" : " items " + list[0].getAdapter().getItemCount())
                    + " children " + list[0].getChildCount()) + " texts " + texts(root));
        }
        return list[0];
    }

    static String texts(View root) {
        StringBuilder out = new StringBuilder(root.getClass().getSimpleName() + "(" + root.getVisibility() + ")");
        if (root instanceof TextView) {
            out.append("'").append(((TextView) root).getText()).append("'");
        }
        if (root instanceof ViewGroup) {
            out.append("[");
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i))).append(" ");
            }
            out.append("]");
        }
        return out.toString();
    }

    /** The visible view showing exactly this text, searched from root. */
    static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChatListShowsTheProfilesChats() {
        HubsActivity hubs = register();
        View root = hubs.getWindow().getDecorView();
        waitFor(() -> {
            layout(root);
            return withText(root, hubs.getString(R.string.you_have_no_chats)) != null;
        });
        createGroup("Team");
        createGroup("Family");
        RecyclerView list = list(root, R.id.recycler_view, 2);
        assertEquals(0, list.getTop());   // the hidden empty message and spinner lie over the list, not above it
        assertEquals(2, App.getDataHub().getHubs().getNotHiddenChats().size());
        assertTrue(withText(list, "Team") != null && withText(list, "Family") != null);
        // The empty-list message goes once there are rows.
        assertEquals(null, withText(root, hubs.getString(R.string.you_have_no_chats)));
    }

    @Test
    public void theHomeScreenShowsTheUnreadCount() {
        HubsActivity hubs = register();
        HubConversation chat = createGroup("Team");
        OtherParty.sendsMessage("peer-Team", chat.getRemoteId(), "Hi");
        // The count shows in the home screen's toolbar.
        waitFor(() -> withText(hubs.getToolbar(), hubs.getString(R.string.hubs_unread_chats, 1)) != null);
        layout(hubs.getWindow().getDecorView());   // under the title, not before it on its line
        assertTrue(withText(hubs.getToolbar(), hubs.getString(R.string.hubs_unread_chats, 1)).getTop()
                >= hubs.findViewById(R.id.toolbarTitle).getBottom());
        hubs.onActionConfirmed("LEAVE", chat.getLocalId());
        waitFor(() -> withText(hubs.getToolbar(), hubs.getString(R.string.hubs_unread_chats, 1)) == null);
    }

    @Test
    public void theLauncherBadgeCountsTheUnreadMessages() {
        // a launcher that takes the default badge broadcast
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(App.instance.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);
        HubsActivity hubs = register();
        HubConversation team = createGroup("Team"), family = createGroup("Family");
        // one message at a time: the profile counts them on a pool of worker threads
        OtherParty.sendsMessage("peer-Team", team.getRemoteId(), "Hi");
        waitFor(() -> badge() == 1);
        OtherParty.sendsMessage("peer-Team", team.getRemoteId(), "Are you there?");
        waitFor(() -> badge() == 2);
        OtherParty.sendsMessage("peer-Family", family.getRemoteId(), "Dinner");
        waitFor(() -> badge() == 3);
        // back on the home screen, the badge still counts the three messages, not the two chats
        getInstrumentation().callActivityOnResume(hubs);
        idle();
        assertEquals(3, badge());
        // a chat that goes takes its messages off the badge
        hubs.onActionConfirmed("LEAVE", family.getLocalId());
        waitFor(() -> badge() == 2);
    }

    /** The count of the last badge broadcast, -1 before the first. */
    static int badge() {
        int last = -1;
        for (Intent intent : new ArrayList<>(shadowOf(App.instance).getBroadcastIntents())) {   // a copy: worker threads broadcast meanwhile
            if (BADGE.equals(intent.getAction())) last = intent.getIntExtra("badge_count", -1);
        }
        return last;
    }

    /** The entry of the popup menu shown last that reads text, once the menu has laid it out. */
    static View menuEntry(String text) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        try {
            waitFor(() -> {
                layout(menu);
                return withText(menu, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(texts(menu));
        }
        return row(withText(menu, text));
    }

    /** The row of a list that holds the given view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theRowMenuDeletesAChatAfterConfirmation() {
        HubsActivity hubs = register();
        // A contact added by id: its private chat is named after the contact.
        App.getDataHub().createPrivateHub("AB12CD34", null);
        createGroup("Family");
        RecyclerView list = list(hubs.getWindow().getDecorView(), R.id.recycler_view, 2);

        row(withText(list, "AB12CD34")).performLongClick();
        View delete = menuEntry(hubs.getString(R.string.action_delete));
        // drawn on its own background over the list
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getBackground());
        delete.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> App.getDataHub().getHubs().getNotHiddenChats().size() == 1);
        assertEquals("Family", App.getDataHub().getHubs().getNotHiddenChats().get(0).getDisplayName());
        list(hubs.getWindow().getDecorView(), R.id.recycler_view, 1);
    }

    @Test
    public void pickingAChatReturnsItsId() {
        HubsActivity hubs = register();
        HubConversation team = createGroup("Team");
        HubConversation rowing = createGroup("Rowing");
        // Only chats with messages are offered.
        createGroup("Family");
        rowing.sendRawText("Hi");
        team.sendRawText("Hi");
        waitFor(() -> team.lastMessage != null && rowing.lastMessage != null);
        Navigator.INSTANCE.startSelectChat(hubs);
        SelectChatSingleActivity select = start(SelectChatSingleActivity.class, nextStarted(hubs));
        // Each chat under its letter's header.
        RecyclerView list = list(select.getWindow().getDecorView(), R.id.recycler_view, 4);
        for (String name : new String[] {"Team", "Rowing"}) {
            View header = list.getChildAt(list.indexOfChild(row(withText(list, name))) - 1);
            assertEquals(name.substring(0, 1), ((TextView) header).getText().toString());
        }

        row(withText(list, "Team")).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(team.getLocalId(), shadowOf(select).getResultIntent().getIntExtra("chat_local_id", -1));
    }

    @Test
    public void pickingAChatWithFiltersThatMatchNoChatOffersNone() {
        HubsActivity hubs = register();
        HubConversation team = createGroup("Team");
        HubConversation rowing = createGroup("Rowing");
        rowing.sendRawText("Hi");
        team.sendRawText("Hi");
        waitFor(() -> team.lastMessage != null && rowing.lastMessage != null);
        Navigator.INSTANCE.startSelectChat(hubs);
        SelectChatSingleActivity select = start(SelectChatSingleActivity.class, nextStarted(hubs));
        View root = select.getWindow().getDecorView();
        list(root, R.id.recycler_view, 4);
        View filters = select.findViewById(R.id.filter);
        waitFor(() -> withText(filters, "T") != null);

        // "T" leaves Team under its header; "R" as well leaves no chat that starts with both.
        tap(withText(filters, "T"));
        list(root, R.id.recycler_view, 2);
        tap(withText(filters, "R"));
        list(root, R.id.recycler_view, 0);
    }

    @Test
    public void unusedChatsAreLookedUpFromThePickedDateAndDeleted() {
        HubsActivity hubs = register();
        // Two contacts who have not written since the picked day.
        App.getDataHub().createPrivateHub("AB12CD34", null);
        App.getDataHub().createPrivateHub("EF56GH78", null);
        waitFor(() -> App.getDataHub().getHubs().getNotHiddenChats().size() == 2);
        // One of them deleted as Contacts' Delete does: the chat it keeps is still offered, and once deleted leaves home.
        App.getDataHub().deletePeer(App.getDataHub().getPeers().findPeerByNameOrId("AB12CD34"), null);
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId("AB12CD34") == null);
        Navigator.INSTANCE.startBraroNix(hubs);
        BraroNixActivity unused = start(BraroNixActivity.class, nextStarted(hubs));

        // The screen opens on the date picker, set to today.
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = list(unused.getWindow().getDecorView(), R.id.rvBraroNix, 2);
        row(withText(list, "AB12CD34")).performClick();
        tap(unused.findViewById(R.id.btnDeleteSelected));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAction).performClick();

        list(unused.getWindow().getDecorView(), R.id.rvBraroNix, 1);
        assertNotNull(withText(list(hubs.getWindow().getDecorView(), R.id.recycler_view, 1), "EF56GH78"));
    }

    /** After a new start chats without messages keep their order, and a contact's chat its contact (kept under its local id):
     * its avatar reads "QA", also when the session wakes as the app starts (online) and after a restart as the passphrase
     * screen makes it. */
    @Test
    public void chatsComeBackAsTheyWereAfterANewStart() {
        goOnline();
        register();
        addContact("QA12CD34");
        int contact = App.getDataHub().getPeers().findPeerByNameOrId("QA12CD34").getLocalId();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        createGroup("Tern watchers");
        View home = newStart().getWindow().getDecorView();
        RecyclerView list = list(home, R.id.recycler_view, 2);
        assertNotNull(withText(list.getChildAt(0), "Tern watchers"));
        waitFor(() -> "QA".equals(initials(list, "QA12CD34")));
        assertEquals(contact, App.getDataHub().getPeers().findPeerByNameOrId("QA12CD34").getLocalId());   // under its own id
        App.instance.restart();
        View restarted = start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class)))).getWindow().getDecorView();
        waitFor(() -> "QA".equals(initials(list(restarted, R.id.recycler_view, 2), "QA12CD34")));
    }

    /** The letters the avatar of the row showing name reads. */
    private static Object initials(RecyclerView list, String name) {
        try {
            Field text = ChipIcon.class.getDeclaredField("text");
            text.setAccessible(true);
            return text.get(((ImageView) row(withText(list, name)).findViewById(R.id.chat_avatar)).getDrawable());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A group made with a picture shows the picture, not its initials, in its chat list row, also after a new start (issues 54, 55). */
    @Test
    public void aGroupsPictureShowsInItsRow() {
        HubsActivity hubs = register();
        createGroup("Team", picture());
        assertTrue(avatar(list(hubs.getWindow().getDecorView(), R.id.recycler_view, 1), "Team", R.id.chat_avatar) instanceof BitmapDrawable);
        assertTrue(avatar(list(newStart().getWindow().getDecorView(), R.id.recycler_view, 1), "Team", R.id.chat_avatar) instanceof BitmapDrawable);
    }
}
