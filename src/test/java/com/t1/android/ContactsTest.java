/*
 * Robolectric tests that drive the contact screens as a user would: adding by id or QR code,
 * contact and recipient profiles, new message, deleting a contact, shared contact cards, pictures,
 * invite QR codes and the directory. Each test registers through the base class, adds contacts or
 * groups through the data hub, opens a screen through Navigator and follows each started intent
 * with open, which checks the target screen before starting it. Answers from child screens are fed
 * back with shadowOf(...).receiveResult, and the effects are awaited with waitFor on the data
 * hub's peers or on views. Several tests call newStart and then look again, to prove that state is
 * kept. List, row and dialog helpers come from ChatListTest and ShareSearchTest.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.silarc.android.R;
import com.app.core.generated.TrustLevelConst;
import com.t1.android.view.activity.contacts.contact.ContactsActivity;
import com.t1.android.view.activity.contacts.contact.extended.ExtendedContactsActivity;
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryActivity;
import com.t1.android.view.activity.qr.QrCodeActivity;
import com.t1.android.view.activity.qr.QrScanActivity;
import com.t1.android.view.activity.contacts.id.EnterIdActivity;
import com.t1.android.view.activity.contacts.newmessage.NewMessageActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.invites.InvitesActivity;
import com.t1.android.view.activity.profile.contact.ContactProfileActivity;
import com.t1.android.view.activity.profile.recipient.RecipientActivity;
import com.t1.android.view.activity.share.ShareActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.activity.Navigator;
import app.dialogs.QrCodeDialog;
import sa.lanbetec.HubConversation;
import sa.dd.LockManager;
import sa.qc.Profile;
import sa.selviro.ContactColor;

/** Contacts, adding by id, QR, directory, contact and recipient profiles, contact card, new message. */
public class ContactsTest extends AppTestBase {

    /**
     * The main contact's eight-character id in upper case; the first test types it in lower case
     * and expects this form back.
     */
    private static final String CONTACT_ID = "AB12CD34";

    /** The device is online: the active network reaches the internet. */
    @Before
    public void online() {
        // Runs before every test, so each screen under test sees a network that reaches the
        // internet.
        goOnline();
    }

    /**
     * Takes the intent that from started, fails unless its component names type, and then starts
     * it as type. The intent must carry an explicit component, because getComponent() is read
     * without a null check.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    @Test
    public void aContactIsAddedByIdFromTheContactList() {
        HubsActivity hubs = register();
        // A different contact is added first so the list is already non-empty; before then counts
        // it, and the wait at the end proves that a second add also shows.
        addContact("ZZ99YY88");
        Navigator.INSTANCE.startContacts(hubs);
        ContactsActivity contacts = open(hubs, ContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();

        // The floating button must carry an icon, not just take clicks.
        assertNotNull(((android.widget.ImageView) contacts.findViewById(R.id.fab)).getDrawable());   // its icon
        contacts.findViewById(R.id.fab).performClick();
        Intent enterIdIntent = nextStarted(contacts);
        EnterIdActivity enterId = start(EnterIdActivity.class, enterIdIntent);
        ((EditText) enterId.findViewById(R.id.etEnterId)).setText("ab12cd34");
        // The id was typed in lower case; done must close the screen and hand back the upper-case
        // id under MY_APP_ID.
        shadowOf(enterId).clickMenuItem(R.id.action_done);
        assertTrue(enterId.isFinishing());
        Intent result = shadowOf(enterId).getResultIntent();
        assertEquals(CONTACT_ID, result.getStringExtra("MY_APP_ID"));

        // The result goes back against the same intent that started the entry screen, as a real
        // activity result would.
        shadowOf(contacts).receiveResult(enterIdIntent, Activity.RESULT_OK, result);
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID) != null);
        // A later add shows too, not only the first contact.
        waitFor(() -> list.getAdapter().getItemCount() > before);
    }

    @Test
    public void anIdShorterThanEightIsNotReturned() {
        register();
        // Started with its own intent, not from the contact list, since only the entry screen's
        // own result is checked.
        EnterIdActivity enterId = start(EnterIdActivity.class, new Intent(App.instance, EnterIdActivity.class));
        ((EditText) enterId.findViewById(R.id.etEnterId)).setText("AB12");
        // Four characters are too few: done must leave the screen open and set no result.
        shadowOf(enterId).clickMenuItem(R.id.action_done);
        assertFalse(enterId.isFinishing());
        assertNull(shadowOf(enterId).getResultIntent());
    }

    @Test
    public void contactProfileOpensTheChatAndSendsTheCard() {
        HubsActivity hubs = register();
        // addContact returns the contact's chat; its remote id is later used to find that chat's
        // local id.
        String hubId = addContact(CONTACT_ID).getRemoteId();
        // A group named Team is made now so it can be chosen as the share target later.
        HubConversation team = ChatListTest.createGroup("Team");
        Navigator.INSTANCE.startContactProfile(hubs, CONTACT_ID, true);
        ContactProfileActivity profile = open(hubs, ContactProfileActivity.class);

        shadowOf(profile).clickMenuItem(R.id.action_chat);
        Intent chat = nextStarted(profile);
        int chatId = App.getDataHub().getHubs().findChatByRemoteId(hubId).getLocalId();
        // The -1 default makes a missing extra fail rather than pass by chance.
        assertEquals(chatId, chat.getIntExtra("chat_local_id", -1));
        // The avatar opens the chat too: it is looked up by the contact's (peer) id.
        tap(profile.findViewById(R.id.avatar));
        assertEquals(chatId, nextStarted(profile).getIntExtra("chat_local_id", -1));

        // Sending the card starts ShareActivity, which carries the contact's id under
        // CONTACT_REMOTE_ID.
        profile.findViewById(R.id.send_id).performClick();
        Intent share = nextStarted(profile);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(CONTACT_ID, share.getStringExtra("CONTACT_REMOTE_ID"));

        // The card sent into Team is drawn there, and its avatar opens the contact's profile.
        ShareSearchTest.sendTo(start(ShareActivity.class, share), 2, "Team");
        // Opens Team so the card sent there can be found as the first child of its message list.
        Navigator.startMessagingForChat(hubs, team);
        Activity messaging = open(hubs, MessagingActivity.class);
        View card = ChatListTest.list(messaging.getWindow().getDecorView(), R.id.rvMessages, 1).getChildAt(0);
        tap(card.findViewById(R.id.imgAvatar));
        Intent contact = nextStarted(messaging);
        assertEquals(ContactProfileActivity.class.getName(), contact.getComponent().getClassName());
    }

    /** A colour picked and a name given on a contact's profile are kept across a new start. */
    @Test
    public void aContactsColourAndNameAreKeptAcrossANewStart() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        Navigator.INSTANCE.startContactProfile(hubs, CONTACT_ID, true);
        ContactProfileActivity profile = open(hubs, ContactProfileActivity.class);
        // The chip index is the enum ordinal minus one: if ORANGE had ordinal 3, the chip tapped
        // would be child 2.
        int orange = ContactColor.ORANGE.ordinal() - 1;   // the chips leave NO_COLOR out
        tap(((ViewGroup) profile.findViewById(R.id.contact_colors)).getChildAt(orange));
        profile.findViewById(R.id.edit_name).performClick();
        // The name editor is answered as if the user had typed a name, returned under VALUE.
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().putExtra("VALUE", "Anna"));
        // Only the colour is awaited here; the name is checked after the restart, on the reopened
        // profile.
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID).getColor() == ContactColor.ORANGE);

        // A fresh home screen from newStart, so the profile below is read from stored state.
        HubsActivity home = newStart();
        Navigator.INSTANCE.startContactProfile(home, CONTACT_ID, true);
        ContactProfileActivity again = open(home, ContactProfileActivity.class);
        assertEquals("Anna", ((TextView) again.findViewById(R.id.name)).getText().toString());
        // The same chip index must be checked again on the new profile.
        assertTrue(((CompoundButton) ((ViewGroup) again.findViewById(R.id.contact_colors)).getChildAt(orange)).isChecked());
    }

    @Test
    public void recipientProfileStartsAPrivateChat() {
        HubsActivity hubs = register();
        // A member of a group the user is in, not a contact.
        HubConversation[] group = new HubConversation[1];
        // The id is made a group member only; the callback stores the hub in a one-element array,
        // because a lambda cannot assign a local.
        App.getDataHub().createGroupHub(java.util.List.of(CONTACT_ID), "Team", null, null, hub -> group[0] = hub);
        waitFor(() -> group[0] != null);
        Navigator.INSTANCE.startRecipient(hubs, CONTACT_ID);
        RecipientActivity recipient = open(hubs, RecipientActivity.class);

        // Chat on a profile that is not a contact: the test expects the person to be found among
        // the peers afterwards and the messaging screen to start.
        shadowOf(recipient).clickMenuItem(R.id.action_chat);
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID) != null);
        assertTrue(nextStarted(recipient).getComponent().getClassName().endsWith("MessagingActivity"));
    }

    @Test
    public void newMessageListsContactsOpensOneAndStartsAGroup() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        Navigator.INSTANCE.startNewMessage(hubs);
        NewMessageActivity newMessage = open(hubs, NewMessageActivity.class);
        RecyclerView list = newMessage.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // The group entry at the top opens the screen for making a group.
        newMessage.findViewById(R.id.tvChatGroup).performClick();
        assertTrue(nextStarted(newMessage).getComponent().getClassName().endsWith("AddGroupActivity"));

        // A contact's row opens its chat.
        tap(ChatListTest.list(newMessage.getWindow().getDecorView(), R.id.recycler_view, 2).getChildAt(1));
        // The row tapped is child 1 of a two-child list and is expected to open that contact's
        // chat.
        assertTrue(nextStarted(newMessage).getComponent().getClassName().endsWith("MessagingActivity"));
    }

    /** A contact deleted from the list keeps its chat and messages across a new start; added again, that chat is theirs. */
    @Test
    public void aDeletedContactsChatStaysAcrossANewStartAndIsReusedWhenAddedAgain() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("QX77WV66");
        // A message is sent first, so there is content that must survive deleting the contact.
        chat.sendRawText("Still there, Quinn?");
        waitFor(() -> chat.getLastMessage() != null);
        Navigator.INSTANCE.startContacts(hubs);
        ContactsActivity contacts = open(hubs, ContactsActivity.class);
        View root = contacts.getWindow().getDecorView();
        // Each poll lays the views out again before it looks for the row, since the rows exist
        // only after a layout pass.
        waitFor(() -> {
            ChatListTest.layout(root);
            return ChatListTest.withText(root, "QX77WV66") != null;
        });
        // A long click opens the row's menu; Delete then shows the confirmation dialog tagged
        // DELETE_USER, whose delete button is tapped.
        ChatListTest.row(ChatListTest.withText(root, "QX77WV66")).performLongClick();
        ChatListTest.menuEntry("Delete").performClick();
        idle();
        View confirm = ((DialogFragment) contacts.getSupportFragmentManager().findFragmentByTag("DELETE_USER")).requireView();
        tap(ChatListTest.withText(confirm, contacts.getString(R.string.action_delete)));
        // The contact is gone from the peers once the deletion completes.
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId("QX77WV66") == null);

        // After a new start, the home chat list must still show the chat under the id and its last
        // message.
        RecyclerView chats = ChatListTest.list(newStart().getWindow().getDecorView(), R.id.recycler_view, 1);
        assertNotNull(ChatListTest.withText(chats, "QX77WV66"));
        assertNotNull(ChatListTest.withText(chats, "Still there, Quinn?"));
        // Adding the same id again returns the chat with the old remote id, not a new one.
        assertEquals(chat.getRemoteId(), addContact("QX77WV66").getRemoteId());
        // Exactly one visible chat remains, so adding again made no duplicate.
        assertEquals(1, App.getDataHub().getHubs().getNotHiddenChats().size());
    }

    @Test
    public void aSharedContactsCardOffersToAddTheUnknownOne() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        addContact("EF56GH78");
        HubConversation chat = ChatListTest.createGroup("Team");
        // Both ids are shared into Team as one card, the last message of that chat.
        chat.shareContacts(java.util.List.of(CONTACT_ID, "EF56GH78"));
        waitFor(() -> chat.getLastMessage() != null);
        // One of the two shared people is no longer a contact.
        boolean[] deleted = new boolean[1];
        // The second person is deleted; onError throws so a failed deletion fails the test, and
        // onSuccess sets the flag awaited next.
        App.getDataHub().deletePeers(java.util.List.of("EF56GH78"), new Profile.BatchCallback() {
            @Override
            public void onError(String str) {
                throw new AssertionError(str);
            }

            @Override
            public void onSuccess() {
                deleted[0] = true;
            }
        });
        waitFor(() -> deleted[0]);
        Navigator.startMessagingForChat(hubs, chat);
        Activity messaging = open(hubs, MessagingActivity.class);

        View card = ChatListTest.list(messaging.getWindow().getDecorView(), R.id.rvMessages, 1).getChildAt(0);
        // The card offers its Show contacts button, as one of the two is unknown.
        assertTrue(card.findViewById(R.id.showContactsButton).isShown());
        // Tapping the button opens a dialog, found as Robolectric's latest dialog.
        tap(card.findViewById(R.id.showContactsButton));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The unknown one to add, then the "already added" subtitle and the contact.
        waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        // The add button shows, because the dialog holds someone who can still be added.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.add).getVisibility());
    }

    /** A contact's picture shows, not its initials, in the contact list and on the contact's profile. */
    @Test
    public void aContactsPictureShowsInTheListAndOnItsProfile() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        // the contact's picture, as the core takes it in
        App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID).setAvatarAndThumbnail(ChatListTest.picture(), ChatListTest.picture());
        // A BitmapDrawable in the list's avatar view means the picture is drawn, not the initials.
        assertTrue(ChatListTest.avatar(contactList(hubs), CONTACT_ID, R.id.default_avatar) instanceof BitmapDrawable);

        Navigator.INSTANCE.startContactProfile(hubs, CONTACT_ID, true);
        ContactProfileActivity profile = open(hubs, ContactProfileActivity.class);
        // The profile's avatar must also hold a bitmap rather than the initials.
        assertTrue(((ImageView) profile.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
    }

    /** The contact list, opened from home, once it shows the contact. */
    private static View contactList(HubsActivity hubs) {
        Navigator.INSTANCE.startContacts(hubs);
        View list = open(hubs, ContactsActivity.class).getWindow().getDecorView();
        // Polls with a fresh layout until a row with CONTACT_ID is drawn; it always waits for that
        // id, whatever contact was added.
        waitFor(() -> {
            ChatListTest.layout(list);
            return ChatListTest.withText(list, CONTACT_ID) != null;
        });
        return list;
    }

    /** The contact list shows the contact's stored thumbnail, also when the core holds no full picture. */
    @Test
    public void aContactsThumbnailShowsInTheListWithoutItsFullPicture() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        // No full picture, only a thumbnail, which alone must fill the list's avatar.
        App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID).setAvatarAndThumbnail(null, ChatListTest.picture());
        assertTrue(ChatListTest.avatar(contactList(hubs), CONTACT_ID, R.id.default_avatar) instanceof BitmapDrawable);
    }

    @Test
    public void myQrCodeIsShownAndAScannedCodeVerifiesAContactOrAddsAPerson() throws Exception {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startQrCode(hubs);
        QrCodeActivity myCode = open(hubs, QrCodeActivity.class);
        // The user's own code is ready when the qr view turns visible.
        waitFor(() -> myCode.findViewById(R.id.qr).getVisibility() == View.VISIBLE);

        addContact(CONTACT_ID);
        Navigator.INSTANCE.startContactProfile(hubs, CONTACT_ID, true);
        ContactProfileActivity profile = open(hubs, ContactProfileActivity.class);
        // The profile's QR button starts the scanner with the contact's id under SCAN_VERIFY_QR;
        // the scan result is then fed back as that contact's code text.
        profile.findViewById(R.id.qr_code).performClick();
        Intent scan = nextStarted(profile);
        assertEquals(QrScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(CONTACT_ID, scan.getStringExtra("SCAN_VERIFY_QR"));
        shadowOf(profile).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_RESULT", qrText(CONTACT_ID)));
        // A matching scan raises the contact's trust level to TrustedByQRv1.
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID).getTrustLevel()
                == TrustLevelConst.TrustedByQRv1);

        // Another person's code scanned from the contact list's add screen adds that person.
        Navigator.INSTANCE.startContacts(hubs);
        ContactsActivity contacts = open(hubs, ContactsActivity.class);
        // From the list, the add screen takes a scanned code under QR_RESULT and adds the person
        // it names.
        contacts.findViewById(R.id.fab).performClick();
        shadowOf(contacts).receiveResult(nextStarted(contacts), Activity.RESULT_OK,
                new Intent().putExtra("QR_RESULT", qrText("EF56GH78")));
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId("EF56GH78") != null);

        // The contact is still verified by QR after a new start.
        newStart();
        // After a new start the stored trust level is still TrustedByQRv1.
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId(CONTACT_ID).getTrustLevel() == TrustLevelConst.TrustedByQRv1);
    }

    /** No camera here: the scanner's result is the text of the code the person's device shows. */
    private static String qrText(String remoteId) throws Exception {
        // The exported code is SVG, read as UTF-8 text; the scanner's text is whatever lies
        // between its desc tags.
        String svg = new String(App.getDataHub().exportV1QrCode(remoteId).wait_result_data().get_bytes(), "UTF-8");
        // Six is the length of "<desc>": for "<desc>X</desc>" the start is 0 + 6 = 6 and the end
        // is 7, giving "X".
        return svg.substring(svg.indexOf("<desc>") + 6, svg.indexOf("</desc>"));
    }

    /** An invite's QR code is drawn again when its screen is made anew with the code open, as after a turn of the device. */
    @Test
    public void anInvitesQrCodeIsDrawnAgainWhenItsScreenIsMadeAnew() {
        // Nothing needs to run before the tap here, so beforeTap is empty.
        QrCodeDialog qr = showAnInvitesQrCode(register(), () -> { });
        // The code is drawn once its progress view is gone.
        waitFor(() -> qr.requireView().findViewById(R.id.progress).getVisibility() == View.GONE);
        // Recreating the activity stands for a turn of the device; the new invites screen is taken
        // as the top activity and its dialog is found again.
        qr.requireActivity().recreate();
        idle();
        QrCodeDialog again = qrCodeDialog((InvitesActivity) LockManager.getInstance().getTopActivity());
        waitFor(() -> again.requireView().findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /** An invite's QR code closed before its file is made leaves no file behind. */
    @Test
    public void anInvitesQrCodeClosedBeforeItsFileIsMadeLeavesNoFileBehind() throws Exception {
        // The background threads are held until the dialog is closed, so the file is made after that.
        ScheduledThreadPoolExecutor workers = App.getRootComponent().getWorkerExecutor();
        // One latch count per core worker thread; each blocking task counts down once, so held
        // reaches zero only when every core thread is occupied.
        CountDownLatch held = new CountDownLatch(workers.getCorePoolSize());
        CountDownLatch release = new CountDownLatch(1);
        QrCodeDialog qr = showAnInvitesQrCode(register(), () -> {
            for (int i = 0; i < workers.getCorePoolSize(); i++) {
                workers.execute(() -> {
                    held.countDown();
                    try {
                        // Each task blocks here until release opens, so the dialog's file work
                        // stays queued behind them.
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
            try {
                // Waits until all core threads are held, so the tap happens while no worker is
                // free.
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The dialog is cancelled while the workers are still held, before any file can be made.
        qr.requireDialog().cancel();
        idle();
        // Frees the workers only after the dialog is closed, so the file work runs after closing.
        release.countDown();
        // Passes once the dialog names a QR file and that file does not exist on disk.
        waitFor(() -> qr.getQrFile() != null && !qr.getQrFile().exists());
    }

    /** Makes an invite code on the invites screen and taps Qr code in its row's menu; beforeTap runs just before the tap. */
    private static QrCodeDialog showAnInvitesQrCode(HubsActivity hubs, Runnable beforeTap) {
        Navigator.INSTANCE.startInvites(hubs);
        InvitesActivity invites = open(hubs, InvitesActivity.class);
        // The button asks to create an invite through a dialog tagged CREATE_INVITE, confirmed
        // with its OK button.
        tap(invites.findViewById(R.id.fab));
        DialogFragment confirm = (DialogFragment) invites.getSupportFragmentManager().findFragmentByTag("CREATE_INVITE");
        ChatListTest.withText(confirm.requireView(), invites.getString(R.string.action_ok)).performClick();
        idle();
        View root = invites.getWindow().getDecorView();
        // Child 1 of the two-child list is the invite just made; clicking it opens its menu.
        ChatListTest.list(root, R.id.recycler_view, 2).getChildAt(1).performClick();
        // A PopupMenu is built from the same menu resource only to read the qr_code title, so the
        // entry is found by its shown text in any language.
        PopupMenu titles = new PopupMenu(invites, root);
        titles.inflate(R.menu.invite_popup_menu);
        View entry = ChatListTest.menuEntry(titles.getMenu().findItem(R.id.qr_code).getTitle().toString());
        // beforeTap runs after the entry is found and just before it is clicked.
        beforeTap.run();
        entry.performClick();
        idle();
        return qrCodeDialog(invites);
    }

    private static QrCodeDialog qrCodeDialog(InvitesActivity invites) {
        // Returns the first QrCodeDialog among the activity's fragments, or fails the test if
        // there is none.
        for (Fragment fragment : invites.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QrCodeDialog) {
                return (QrCodeDialog) fragment;
            }
        }
        throw new AssertionError("no QR code dialog");
    }

    @Test
    public void extendedContactsSearchOpensTheDirectoryWithItsQuery() {
        HubsActivity hubs = register();
        addContact(CONTACT_ID);
        ExtendedContactsActivity contacts = start(ExtendedContactsActivity.class,
                new Intent(hubs, ExtendedContactsActivity.class));
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // The query is set without submitting; the directory action then opens with it.
        contacts.getSearchView().setQuery("dahl", false);
        shadowOf(contacts).clickMenuItem(R.id.action_show_contact_directory);
        // The directory must open from the extended contacts screen, not from home.
        ContactDirectoryActivity directory = open(contacts, ContactDirectoryActivity.class);
        // Only the person found, under a letter (not the whole directory loaded after it).
        View root = directory.getWindow().getDecorView();
        ChatListTest.list(root, R.id.recycler_view, 2);
        // Ten idle passes give any later load of the whole directory time to replace the result
        // before the row is read.
        for (int i = 0; i < 10; i++) idle();
        View row = ChatListTest.list(root, R.id.recycler_view, 2).getChildAt(1);
        // Row 1, under its letter header, must be the one person found, with their department.
        assertEquals("Dahl Carl", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("Engineering", ((TextView) row.findViewById(R.id.item_department)).getText().toString());
    }

    @Test
    public void directoryFiltersByDepartmentAndAddsPersons() {
        HubsActivity hubs = register();
        ContactDirectoryActivity directory = start(ContactDirectoryActivity.class,
                new Intent(hubs, ContactDirectoryActivity.class));
        View root = directory.getWindow().getDecorView();
        // The unfiltered directory list is awaited first, and then a chip group with a single
        // child.
        ChatListTest.list(root, R.id.recycler_view, 8);
        waitFor(() -> ((ViewGroup) directory.findViewById(R.id.chipGroup)).getChildCount() == 1);

        // The filter opens the departments dialog tagged TAG_DEPARTMENTS; its search narrows the
        // list to one department, which is picked and applied.
        tap(directory.findViewById(R.id.filter));
        View departments = ((DialogFragment) directory.getSupportFragmentManager()
                .findFragmentByTag("TAG_DEPARTMENTS")).requireView();
        ((SearchView) departments.findViewById(R.id.searchView)).setQuery("eng", false);
        tap(ChatListTest.list(departments, R.id.rvDepartments, 1).getChildAt(0));
        tap(departments.findViewById(R.id.btnApply));
        // Dahl and Lind of Engineering, each under its letter; "+" on Dahl's row adds him.
        tap(ChatListTest.list(root, R.id.recycler_view, 4).getChildAt(1).findViewById(R.id.add_contact));
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId("DR02CD45") != null);

        // Lind's card shows her e-mail and its Add peer adds her.
        tap(ChatListTest.list(root, R.id.recycler_view, 4).getChildAt(3));
        View card = ((DialogFragment) directory.getSupportFragmentManager()
                .findFragmentByTag("TAG_CONTACT_CARD")).requireView();
        assertEquals("eva.lind@example.org", ((TextView) card.findViewById(R.id.tvEmail)).getText().toString());
        tap(card.findViewById(R.id.btnAddContact));
        waitFor(() -> App.getDataHub().getPeers().findPeerByNameOrId("DR03EF67") != null);
    }
}
