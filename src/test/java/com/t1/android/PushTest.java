/*
 * Robolectric tests of push handling across four inputs: FCM intents handed to the manifest's
 * messaging service, the app's own push broadcast, the recreate-notification broadcast, and
 * notifications raised by incoming messages and mentions. Channel tests register, close the
 * session's channel, deliver a push and then wait for the data hub to report the channel open.
 * Notifications are looked up on the shadow NotificationManager by id, built from a channel's base
 * id plus the chat's local id for chat notifications. A tap is replayed by starting SplashActivity
 * with the notification's saved intent and reading the intent the splash starts next.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannedString;

import com.app.core.generated.ChannelState;
import com.app.core.generated.IApiSession;
import com.app.core.standin.OtherParty;
import com.app.core.standin.Rec;
import com.app.core.standin.S;
import com.t1.android.push.firebase.CustomFirebaseMessagingService;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import sa.belrivio.Channel;
import sa.lanbetec.HubConversation;

/** A push wakes the core, a new push token reaches the core (and is kept there), local notifications. */
public class PushTest extends AppTestBase {

    /**
     * Action of the broadcast that asks the app to post a notification again; it is addressed to
     * the own package so only the app's receiver gets it.
     */
    private static final String RECREATE = "com.silarc.android.utils.common.RECREATE_NOTIFICATION";

    /** The manifest's FCM service as the system creates it; the intents go to its own handleIntent. */
    private static CustomFirebaseMessagingService fcm() {
        // The service is built and created before being returned, so handleIntent runs on a
        // service in the created state.
        return Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushReopensTheClosedChannel() {
        register();
        IApiSession session = App.getDataHub().getSession();
        // The close is awaited and checked to be Closed first, so the push below is what must
        // reopen the channel.
        session.close_channel().try_wait();
        assertEquals(ChannelState.Closed, App.getDataHub().getChannelState());

        // An FCM data message with method eventNewMessage and empty JSON data. Reopening is
        // asynchronous, so the test polls for ChannelState.Open.
        fcm().handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("method", "eventNewMessage").putExtra("data", "{}"));
        waitFor(() -> App.getDataHub().getChannelState() == ChannelState.Open);
    }

    @Test
    public void aNewTokenIsRegisteredWithTheCore() {
        register();
        // The token is checked right after handleIntent with no wait, so it must be stored by the
        // time the call returns.
        fcm().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));

        // The session is cast to Rec and its "push" entry read, so the check sees what the core
        // holds: the token and the type FCM.
        Rec session = (Rec) S.o(IApiSession.getCPtr(App.getConfig().getApiSession()));
        Rec device = (Rec) session.get("push");
        assertEquals("fcm-token-1", device.get("push_token"));
        assertEquals("FCM", device.get("push_type"));
        // the core keeps it across a new start
        newStart();
        session = (Rec) S.o(IApiSession.getCPtr(App.getConfig().getApiSession()));
        assertEquals("fcm-token-1", ((Rec) session.get("push")).get("push_token"));
    }

    @Test
    public void aDismissedBackupNotificationIsPostedAgain() {
        // No registration is needed: the broadcast alone must post the backup notification, whose
        // text turns a PROGRESS of 40 into "40%".
        App.instance.sendBroadcast(new Intent(RECREATE).setPackage(App.instance.getPackageName())
                .putExtra("TYPE", Channel.BACKUP).putExtra("PROGRESS", 40));
        idle();

        Notification backup = notifications().getNotification(Channel.BACKUP.getBaseId());
        assertEquals("40%", text(backup));
    }

    @Test
    public void aCallNotificationIsNotRecreatedWithoutACall() {
        // A CALL recreate that has a chat id but no call behind it must post nothing under the
        // call channel's base id.
        App.instance.sendBroadcast(new Intent(RECREATE).setPackage(App.instance.getPackageName())
                .putExtra("TYPE", Channel.CALL).putExtra("chat_local_id", 1));
        idle();

        assertNull(notifications().getNotification(Channel.CALL.getBaseId()));
    }

    @Test
    public void theOwnPushClientsBroadcastReopensTheChannel() {
        register();
        App.getDataHub().getSession().close_channel().try_wait();
        // The payload is the same method and data JSON as an FCM message, sent as UTF-8 bytes in
        // the "payload" extra.
        App.instance.sendBroadcast(new Intent("com.silarc.android.push.MESSAGE").setPackage(App.instance.getPackageName())
                .putExtra("payload", "{\"method\":\"eventNewMessage\",\"data\":{}}".getBytes(StandardCharsets.UTF_8)));
        waitFor(() -> App.getDataHub().getChannelState() == ChannelState.Open);
    }

    @Test
    public void aContactsMessageIsNotifiedAndOnesOwnIsNot() {
        register();
        HubConversation chat = newChat();
        // For example, a base id of 1000 and chat local id 7 give notification id 1007.
        int id = Channel.MESSAGE.getBaseId() + chat.getLocalId();
        chat.sendSimpleText(new SpannedString("Hello all"));
        // Waits until the own message is the chat's last and outgoing, so the null check that
        // follows comes after it could have notified.
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isOutgoing());
        assertNull(notifications().getNotification(id));

        OtherParty.sendsMessage("contact-1", chat.getRemoteId(), "Hi there");
        waitFor(() -> notifications().getNotification(id) != null);
        // The contact's message must count as one unread message and supply the notification's
        // text.
        assertEquals(1, chat.getUnreadCount());
        assertEquals("Hi there", text(notifications().getNotification(id)));
    }

    private static String text(Notification notification) {
        // Reads EXTRA_TEXT and throws a NullPointerException if the notification carries none.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void aMentionIsNotifiedWithItsTextAndItsTapOpensTheChatAtIt() {
        register();
        HubConversation chat = newChat();
        int message = OtherParty.mentionsUser("contact-1", chat.getRemoteId(), "look at this");
        // A one-element array lets the polling lambda keep the notification it found.
        Notification[] mention = new Notification[1];
        waitFor(() -> (mention[0] = notifications().getNotification(Channel.MENTION.getBaseId() + chat.getLocalId())) != null);
        assertEquals(1, chat.getMentionsCount2());
        // The text must be @, a non-empty name, a space and then the mention's text.
        assertTrue(text(mention[0]).matches("@.+ look at this"));

        // The tap is replayed through SplashActivity, which must forward to MessagingActivity
        // carrying the chat's local id and the mentioned message's local id.
        Intent opened = nextStarted(start(SplashActivity.class, shadowOf(mention[0].contentIntent).getSavedIntent()));
        assertEquals(MessagingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(chat.getLocalId(), opened.getIntExtra("chat_local_id", -1));
        assertEquals(message, opened.getIntExtra("message_local_id", -1));
    }

    /** A message notification posted before a new start opens its chat after it: the chat keeps its local id. */
    @Test
    public void aMessageNotificationFromBeforeANewStartOpensItsChat() {
        register();
        HubConversation terns = ChatListTest.createGroup("Tern watchers");
        OtherParty.sendsMessage("peer-Tern watchers", terns.getRemoteId(), "Two terns on the pier");
        Notification[] posted = new Notification[1];
        waitFor(() -> (posted[0] = notifications().getNotification(Channel.MESSAGE.getBaseId() + terns.getLocalId())) != null);
        // The notification is posted before newStart but tapped after it, so the chat id saved in
        // its intent must still name the same chat.
        newStart();

        MessagingActivity chat = start(MessagingActivity.class,
                nextStarted(start(SplashActivity.class, shadowOf(posted[0].contentIntent).getSavedIntent())));
        // The chat screen opened from the old notification must stay open and come to show the
        // message that raised it.
        assertFalse(chat.isFinishing());
        waitFor(() -> chat.getMessages().stream().anyMatch(m -> "Two terns on the pier".equals(m.getText())));
    }
}
