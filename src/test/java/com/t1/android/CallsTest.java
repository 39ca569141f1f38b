package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.silarc.android.R;
import com.t1.android.utils.sip.SipService;
import com.t1.android.view.activity.call.CallActivity;
import com.t1.android.view.activity.call.history.CallHistoryActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.profile.contact.ContactProfileActivity;

import com.app.core.generated.CallStatus;
import com.app.core.standin.OtherParty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import app.activity.Navigator;
import sa.belrivio.Channel;
import sa.dd.LockManager;
import sa.lanbetec.HubConversation;
import sa.teldano.CallAudioManager;
import sa.teldano.CallLauncher;
import sa.welvalia.ChipIcon;

/** An outgoing call opens the call screen over a live call session. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text heights: the screen is laid out as a device lays it out
public class CallsTest extends AppTestBase {

    @Before
    public void online() {
        goOnline();
    }

    private static CallActivity call(HubsActivity hubs, HubConversation chat) {
        CallLauncher.INSTANCE.launchCall(hubs, chat);
        Intent screen = nextStarted(hubs);
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        assertNotNull(App.getDataHub().getSip().findCall(chat.getRemoteId()));
        return start(CallActivity.class, screen);
    }

    @Test
    public void outgoingCallOpensTheCallScreenWithALiveSession() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        CallActivity screen = call(hubs, chat);
        assertFalse(screen.isFinishing());
        assertFalse(App.getDataHub().getSip().findCall(chat.getRemoteId()).isDisconnected());
    }

    /** The contact profile's Call places a call, its Video call a video call. */
    @Test
    public void contactProfileCallsPlaceTheCalls() {
        HubsActivity hubs = register();
        HubConversation bob = addContact("bob");
        HubConversation carol = addContact("carol");
        Navigator.INSTANCE.startContactProfile(hubs, "bob", true);
        ContactProfileActivity profile = start(ContactProfileActivity.class, nextStarted(hubs));
        shadowOf(profile).clickMenuItem(R.id.action_call);
        waitFor(() -> App.getDataHub().getSip().findCall(bob.getRemoteId()) != null);
        assertFalse(App.getDataHub().getSip().findCall(bob.getRemoteId()).isVideo());

        Navigator.INSTANCE.startContactProfile(hubs, "carol", true);
        profile = start(ContactProfileActivity.class, nextStarted(hubs));
        shadowOf(profile).clickMenuItem(R.id.action_video_call);
        waitFor(() -> App.getDataHub().getSip().findCall(carol.getRemoteId()) != null);
        assertTrue(App.getDataHub().getSip().findCall(carol.getRemoteId()).isVideo());
    }

    /** The call screen names the contact; its Sound, Members and Options sheets open, the user's own entry in Members with his picture. */
    @Test
    public void callScreenShowsTheContactAndItsSheets() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        App.getDataHub().getPeers().findPeerByNameOrId("bob").setDisplayName("Bob Stone");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        App.getDataHub().setAvatars(picture.toByteArray(), picture.toByteArray());
        CallActivity screen = call(hubs, chat);
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.contact_name1)).getText().toString());
        assertEquals("Stone", ((TextView) screen.findViewById(R.id.contact_name2)).getText().toString());
        screen.showSoundOptions();
        screen.showMembersDialog();
        screen.showCallOptions();
        idle();
        assertEquals(3, screen.getSupportFragmentManager().getFragments().size());
        View members = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_MEMBERS_DIALOG")).requireDialog().getWindow().getDecorView();
        RecyclerView list = ChatListTest.list(members, R.id.rvMembers, 2);
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.imgAvatar)).getDrawable() instanceof BitmapDrawable);
    }

    /** The call screen's Members sheet stays open when the screen is made anew, as after a switch to dark mode. */
    @Test
    public void membersSheetStaysWhenTheCallScreenIsMadeAnew() {
        CallActivity screen = call(register(), addContact("bob"));
        screen.showMembersDialog();
        idle();
        screen.recreate();
        idle();
        CallActivity again = (CallActivity) LockManager.getInstance().getTopActivity();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("TAG_MEMBERS_DIALOG"));
    }

    /** Earpiece in the call's Sound sheet keeps the sound on the earpiece, it does not turn the speaker on. */
    @Test
    public void soundSheetsEarpieceKeepsTheSoundOnTheEarpiece() {
        shadowOf(App.instance.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);   // a phone: it has an earpiece
        CallActivity screen = call(register(), addContact("bob"));
        CallAudioManager audio = App.getRootComponent().getStorage();
        waitFor(audio::isEarpieceActive);
        screen.showSoundOptions();
        idle();
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_SOUND_OPTIONS_DIALOG")).requireDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.switch_earpiece));
        assertTrue(audio.isEarpieceActive());
    }

    /** The call screen's own tile (shown while the camera is off) shows the user's picture, not the initials. */
    @Test
    public void callScreenShowsTheOwnPicture() {
        HubsActivity hubs = register();
        App.getDataHub().setAvatars(ChatListTest.picture(), ChatListTest.picture());   // as the avatar screen stores a cropped one
        CallActivity screen = call(hubs, addContact("bob"));
        assertTrue(((com.t1.android.view.widget.call.SpeakingView) screen.findViewById(R.id.previewAvatar)).getAvatar().getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** A member's speaking level, keyed by his user id, shows him in the call screen's speaking slot though his name differs. */
    @Test
    public void speakingLevelShowsTheMemberWhoseNameDiffersFromHisId() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        App.getDataHub().getPeers().findPeerByNameOrId("bob").setDisplayName("Bob Stone");
        CallActivity screen = call(hubs, chat);
        java.util.List<sa.teldano.RecipientInfo> members = App.getDataHub().getSip().findCall(chat.getRemoteId()).getDisplayMembers();
        String id = members.get(0).getUserId();
        assertFalse(id.equals(members.get(0).getName()));
        java.util.Map<String, Integer> levels = new java.util.HashMap<>();
        levels.put(id, 15);
        ((com.t1.android.view.widget.call.SpeakingViewGroup) screen.findViewById(R.id.speakingView)).updateSpeakingIndicators(levels, members);
        View slot = screen.findViewById(R.id.speakingViewStart);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(id, slot.getTag());
    }

    /**
     * An ended call is listed in the call history, and the row of a contact who has no picture shows his
     * initials avatar, as the chat list does.
     */
    @Test
    public void endedCallIsListedInTheHistory() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        call(hubs, chat);
        App.getDataHub().getSip().findCall(chat.getRemoteId()).decline();
        assertTrue(((ImageView) historyRow(hubs).findViewById(R.id.imgAvatar)).getDrawable() instanceof ChipIcon);
    }

    /** A video call turns the speaker on, and its end turns it off again. */
    @Test
    public void endedVideoCallGivesTheSpeakerBack() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        AudioManager audio = App.instance.getSystemService(AudioManager.class);
        CallLauncher.INSTANCE.startCall(hubs, chat);
        waitFor(audio::isSpeakerphoneOn);
        App.getDataHub().getSip().findCall(chat.getRemoteId()).decline();
        waitFor(() -> !audio.isSpeakerphoneOn());
    }

    /** The call history screen's row of the one call listed. */
    private static View historyRow(HubsActivity hubs) {
        Navigator.INSTANCE.startCallHistory(hubs);
        CallHistoryActivity history = start(CallHistoryActivity.class, nextStarted(hubs));
        return ChatListTest.list(history.getWindow().getDecorView(), R.id.recycler_view, 2).getChildAt(1);
    }

    /** The direction and time the call history screen shows for the one call listed. */
    private static String listedCall(HubsActivity hubs) {
        return ((TextView) historyRow(hubs).findViewById(R.id.tvSubtitle)).getText().toString();
    }

    /**
     * The contact answers the user's call, which then runs on the call screen, and hangs up: the
     * call ends and is listed as outgoing.
     */
    @Test
    public void callAnsweredByTheContactRunsAndIsListedOutgoing() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        CallActivity screen = call(hubs, chat);
        TextView status = screen.findViewById(R.id.call_status);
        assertEquals(screen.getString(R.string.call_status_ringing), status.getText().toString());
        OtherParty.answers("bob");
        waitFor(() -> screen.getString(R.string.call_status_connected).equals(status.getText().toString()));
        OtherParty.hangsUp("bob");
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()) == null);
        assertEquals(screen.getString(R.string.call_status_ended), status.getText().toString());
        assertTrue(listedCall(hubs).startsWith(hubs.getString(R.string.call_history_outgoing)));
    }

    /** The call's voice code: the user's own check and the contact's request show the same code. */
    @Test
    public void codeCheckShowsTheCallsCode() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        CallActivity screen = call(hubs, chat);
        tap(screen.findViewById(R.id.check_contact_code));
        Dialog mine = ShadowDialog.getLatestDialog();
        String code = highlighted(mine);
        mine.dismiss();
        OtherParty.checksCode("bob");
        Dialog theirs = ShadowDialog.getLatestDialog();
        assertTrue(theirs != mine && theirs.isShowing());
        assertEquals(code, highlighted(theirs));
    }

    /** The code dialog's message from its highlighted code to the end. */
    private static String highlighted(Dialog dialog) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        return text.subSequence(text.getSpanStart(text.getSpans(0, text.length(), RelativeSizeSpan.class)[0]), text.length()).toString();
    }

    /** A contact's call rings: its notification, which opens the incoming screen, and the phone's vibration. */
    private static Notification ring(Vibrator vibrator) {
        NotificationManager notifications = App.instance.getSystemService(NotificationManager.class);
        OtherParty.call("bob", false);
        Notification[] ring = new Notification[1];
        waitFor(() -> (ring[0] = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> n.fullScreenIntent != null).findFirst().orElse(null)) != null);
        assertTrue(shadowOf(vibrator).isVibrating());
        return ring[0];
    }

    /** A contact's call rings: its notification opens the incoming screen and answers. */
    @Test
    public void incomingCallIsAnsweredFromItsNotification() throws Exception {
        register();
        HubConversation chat = addContact("bob");
        Vibrator vibrator = App.instance.getSystemService(Vibrator.class);
        Notification ring = ring(vibrator);
        CallActivity screen = start(CallActivity.class, shadowOf(ring.fullScreenIntent).getSavedIntent());
        assertFalse(screen.isFinishing());
        View answer = screen.findViewById(R.id.call_answer);
        Rect shown = new Rect();   // the answer row is whole on the 320x470dp screen
        assertTrue(answer.getGlobalVisibleRect(shown) && shown.height() == answer.getHeight());
        ring.actions[0].actionIntent.send();
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()).getCall().get_status() == CallStatus.Running);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /** A contact's video call accepted on its notification opens the call screen on the running call. */
    @Test
    public void videoCallAcceptedFromItsNotificationOpensTheCallScreen() throws Exception {
        register();
        HubConversation chat = addContact("bob");
        NotificationManager notifications = App.instance.getSystemService(NotificationManager.class);
        OtherParty.call("bob", true);
        Notification[] ring = new Notification[1];
        waitFor(() -> (ring[0] = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> n.fullScreenIntent != null).findFirst().orElse(null)) != null);
        ring[0].actions[0].actionIntent.send();
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()).isRunning());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(App.instance).getNextStartedActivity()) != null);
        CallActivity screen = start(CallActivity.class, next[0]);
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_video).getVisibility());
    }

    /** A contact's call that the user answered and hung up is listed as incoming. */
    @Test
    public void answeredCallOfTheContactIsListedIncoming() throws Exception {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        ring(App.instance.getSystemService(Vibrator.class)).actions[0].actionIntent.send();
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()).isRunning());
        App.getDataHub().getSip().findCall(chat.getRemoteId()).decline();
        assertTrue(listedCall(hubs).startsWith(hubs.getString(R.string.call_history_incoming)));
    }

    /** Calling a contact whose call rings answers that call. */
    @Test
    public void callingBackARingingContactAnswersTheCall() {
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        ring(App.instance.getSystemService(Vibrator.class));
        CallLauncher.INSTANCE.launchCall(hubs, chat);
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()).isRunning());
    }

    /** The call notification's Decline ends the ringing call, and the notification goes with it. */
    @Test
    public void incomingCallIsDeclinedFromItsNotification() throws Exception {
        register();
        HubConversation chat = addContact("bob");
        Vibrator vibrator = App.instance.getSystemService(Vibrator.class);
        ring(vibrator).actions[1].actionIntent.send();
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()) == null);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(shadowOf(App.instance.getSystemService(NotificationManager.class)).getNotification(Channel.CALL.getBaseId() + chat.getLocalId()));
    }

    /** After the profile is deleted and a new one registered, Decline on a call's notification still ends the call. */
    @Test
    public void aCallIsDeclinedFromItsNotificationAfterANewProfile() throws Exception {
        BackupTest.deleteProfile(register());
        register();
        HubConversation chat = addContact("bob");
        ring(App.instance.getSystemService(Vibrator.class)).actions[1].actionIntent.send();
        waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()) == null);
    }

    /** When the answered call ends, the call service leaves the foreground and its Current call notification goes. */
    @Test
    public void endedCallTakesTheCallServiceNotificationAway() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_SIP, Manifest.permission.READ_PHONE_STATE);
        HubsActivity hubs = register();
        HubConversation chat = addContact("bob");
        CallActivity screen = call(hubs, chat);
        // the system starts the service the call screen asked for
        ServiceController<SipService> sip = Robolectric.buildService(SipService.class, shadowOf(App.instance).getAllStartedServices().stream()
                .filter(i -> SipService.class.getName().equals(i.getComponent().getClassName())).findFirst().get()).create().startCommand(0, 1);
        NotificationManager notifications = App.instance.getSystemService(NotificationManager.class);
        assertEquals(screen.getString(R.string.notification_current_call_channel_name),
                shadowOf(notifications).getNotification(chat.getLocalId()).extras.getString(Notification.EXTRA_TITLE));
        try {
            OtherParty.answers("bob");
            waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()).isRunning());
            OtherParty.hangsUp("bob");
            waitFor(() -> App.getDataHub().getSip().findCall(chat.getRemoteId()) == null);
            assertTrue(shadowOf(sip.get()).isStoppedBySelf());
        } finally {
            sip.destroy();   // as the system ends a service that stopped itself
        }
        assertNull(shadowOf(notifications).getNotification(chat.getLocalId()));
    }
}
