/*
 * Robolectric tests of videoconferences: a conference is made through its creation form and then
 * checked in the list, through its reminder and start alarms, after a new app start, through the
 * Join and Decline actions of its notifications, from its list row and from a link.
 * createConference fills the form, picks "bob" as the contact, saves, and waits until
 * VideoconferenceManager lists the conference and the form has closed into its chat. The tests do
 * not wait for alarms; they send AlarmReceiver the broadcast an alarm would send, with the
 * conference's remote id as ALARM_REMOTE_ID_EXTRA, and then poll the shadow NotificationManager.
 * They look up a conference's notification by the VIDEOCONFERENCE base id plus the hub's local id.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.generated.Conference;
import com.silarc.android.R;
import com.t1.android.utils.common.AlarmReceiver;
import com.t1.android.view.activity.call.CallActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.hubs.edit.HubActionActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.videoconferences.VideoconferencesActivity;
import com.t1.android.view.activity.videoconferences.create.AddVideoconferenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.Navigator;
import sa.belrivio.Channel;
import sa.sc.VideoconferenceManager;

/**
 * A videoconference created on its form shows in the list, its reminder alarm posts a
 * notification, and its link opens it.
 */
public class VideoconferencesTest extends AppTestBase {

    /**
     * This builds a manager over the config's conference manager and reads the list again on each
     * call, so the polls in createConference see a conference once it has been stored.
     */
    private static List<Conference> conferences() {
        return new VideoconferenceManager(App.getConfig().getConferenceManager()).loadConferences();
    }

    /** Fills the creation form with a name, a description and one contact and saves it; the form closes into the conference's chat; returns the conference. */
    private static Conference createConference(HubsActivity hubs) {
        // The picker result below names "bob", so the contact must exist first. The three-argument
        // overload does not add it, so its callers add it themselves.
        addContact("bob");
        return createConference(hubs, "Standup");
    }

    private static Conference createConference(HubsActivity hubs, String title) {
        // No reminder is chosen on the form.
        return createConference(hubs, title, null);
    }

    /** As above, the reminder (Notifications) chosen on the form by its title when one is given. */
    private static Conference createConference(HubsActivity hubs, String title, String reminder) {
        // The hub screen is only the starting point, and the form is the screen Navigator started
        // from it.
        Navigator.INSTANCE.startAddVideoconference(hubs);
        AddVideoconferenceActivity form = start(AddVideoconferenceActivity.class, nextStarted(hubs));
        ((EditText) form.findViewById(R.id.title_input)).setText(title);
        ((EditText) form.findViewById(R.id.description_input)).setText("Daily");
        // When a reminder is given, the notifications dialog is opened, the option with matching
        // text is clicked, and the choice is accepted.
        if (reminder != null) {
            form.findViewById(R.id.notifications_add_container).performClick();
            // idle lets the dialog fragment be added before it is found by its tag.
            idle();
            DialogFragment choice = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("tag_set_notifications");
            ProfileTest.clickText(choice, reminder);
            choice.requireView().findViewById(R.id.accept).performClick();
        }
        // Tapping contacts starts the picker. Its intent is consumed here, and its answer is fed
        // back by hand.
        form.findViewById(R.id.contacts_add_container).performClick();
        Intent picker = nextStarted(form);
        // The picker's answer is RESULT_OK with a list holding the single id "bob".
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_CONTACTS_FOR_ADD_TO_GROUP", new ArrayList<>(Collections.singletonList("bob"))));
        // Saving goes through the done menu item.
        shadowOf(form).clickMenuItem(R.id.action_done);
        Conference[] made = new Conference[1];
        // This polls until a stored conference's hub has this display name. findFirst takes the
        // first match, so titles must differ within one test.
        waitFor(() -> (made[0] = conferences().stream()
                .filter(c -> title.equals(c.getHub().get_display_name())).findFirst().orElse(null)) != null);
        // The form finishes after saving, and the next screen it started is the conference's chat.
        waitFor(form::isFinishing);
        assertEquals(MessagingActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        return made[0];
    }

    @Test
    public void createdConferenceIsListedAsPlanned() {
        HubsActivity hubs = register();
        Conference conference = createConference(hubs);
        // The description "Daily" may reach the hub after the conference itself, so it is awaited.
        waitFor(() -> "Daily".equals(conference.getHub().get_description()));
        // A second conference with another title makes the list expect two items.
        createConference(hubs, "Retro");

        Navigator.INSTANCE.startVideoconferences(hubs);
        VideoconferencesActivity list = start(VideoconferencesActivity.class, nextStarted(hubs));
        RecyclerView items = list.findViewById(R.id.recycler_view);
        // The adapter may not be set yet when the list first opens, hence the null check.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
    }

    @Test
    public void reminderAlarmPostsAndRemovesTheNotification() {
        HubsActivity hubs = register();
        // The three-argument createConference does not add the contact.
        addContact("bob");
        // The reminder is chosen by the displayed text of the five-minute option.
        Conference conference = createConference(hubs, "Weekly Sync", hubs.getString(R.string.notification_time_5_minutes));
        // The remote id identifies the conference to AlarmReceiver.
        String remoteId = conference.getHub().get_remote_id();
        // "5 minutes before": the reminder's alarm is set 5 minutes before the start
        ShadowAlarmManager alarms = shadowOf(App.instance.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
        // This finds, among the scheduled alarms, the one whose PendingIntent holds a
        // BEFORE_START_NOTIFICATION_ACTION intent.
        waitFor(() -> (alarm[0] = alarms.getScheduledAlarms().stream().filter(a -> "BEFORE_START_NOTIFICATION_ACTION"
                .equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().orElse(null)) != null);
        // The trigger time is the start minus 5 × 60 × 1000 = 300000 ms, so a start at 1000000 ms
        // gives 700000 ms.
        assertEquals(conference.getSchedule().getStart() - 5 * 60 * 1000, alarm[0].triggerAtTime);
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The invitation posted on creation has the reminder's id; it goes first.
        notifications.cancelAll();
        // This is the count after clearing, and the reminder must add exactly one notification.
        int before = shadowOf(notifications).size();

        // setClass makes the broadcast explicit for AlarmReceiver, the receiver the alarm's intent
        // is aimed at.
        App.instance.sendBroadcast(new Intent("BEFORE_START_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", remoteId));
        waitFor(() -> shadowOf(notifications).size() == before + 1);

        // The remove action for the same conference must take the notification away again.
        App.instance.sendBroadcast(new Intent("REMOVE_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", remoteId));
        // The count returns to its value from before the reminder.
        waitFor(() -> shadowOf(notifications).size() == before);
    }

    /** After a new start a conference is listed, its info screen and edit form show its reminder, and the reminder posts. */
    @Test
    public void conferenceComesBackAfterANewStartWithItsReminder() {
        HubsActivity hubs = register();
        addContact("bob");
        // The five-minute option's text is used both to choose the reminder and to check it on the
        // info and edit screens.
        String fiveMinutes = hubs.getString(R.string.notification_time_5_minutes);
        String remoteId = createConference(hubs, "Weekly Sync", fiveMinutes).getHub().get_remote_id();
        // The next start, as the app's process start makes it.
        App.instance.setCreated(false);
        App.instance.initializeInBackground();
        // The splash is started as at launch, and the screen it starts is started as the new hub
        // screen.
        HubsActivity home = start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class))));
        Navigator.INSTANCE.startVideoconferences(home);
        // The conference list is opened from the new hub screen, and its recycler is handed to
        // ChatListTest.list with the count 1.
        ChatListTest.list(start(VideoconferencesActivity.class, nextStarted(home)).getWindow().getDecorView(), R.id.recycler_view, 1);

        // The chat's local id, found by the conference's remote id, picks the hub for the info
        // screen.
        Navigator.INSTANCE.startHubAction(home, App.getDataHub().getChatRepository().findByRemoteId(remoteId).getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(home));
        // The conference part of the info screen shows once its data has loaded.
        waitFor(() -> info.findViewById(R.id.conferenceWrapper).isShown());
        // The info screen shows the chosen reminder by its text.
        assertEquals(fiveMinutes, ((TextView) info.findViewById(R.id.notifications_add_title)).getText().toString());
        tap(info.findViewById(R.id.edit_videoconference_title));
        // The edit form started from the info screen loads the same reminder asynchronously, hence
        // the wait.
        AddVideoconferenceActivity form = start(AddVideoconferenceActivity.class, nextStarted(info));
        waitFor(() -> fiveMinutes.equals(((TextView) form.findViewById(R.id.notifications_add_title)).getText().toString()));

        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears whatever is posted so far, so the reminder must be the only notification.
        notifications.cancelAll();
        App.instance.sendBroadcast(new Intent("BEFORE_START_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", remoteId));
        waitFor(() -> shadowOf(notifications).size() == 1);
    }

    /** Join on the conference's reminder notification; returns the call screen it opens. */
    private static CallActivity joinOnTheReminder(HubsActivity hubs, Conference conference) throws Exception {
        String remoteId = conference.getHub().get_remote_id();
        // This is the same broadcast an alarm would send for the reminder.
        App.instance.sendBroadcast(new Intent("BEFORE_START_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", remoteId));
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] reminder = new Notification[1];
        // The id is VIDEOCONFERENCE's base id plus the hub's local id, so a base of 100 and a
        // local id of 7 give 107.
        waitFor(() -> (reminder[0] = shadowOf(notifications).getNotification(
                Channel.VIDEOCONFERENCE.getBaseId() + conference.getHub().get_local_id())) != null);
        // The reminder's first action is Join.
        assertEquals(hubs.getString(R.string.conference_action_join), reminder[0].actions[0].title.toString());

        // Sending the action's PendingIntent does what a tap on Join does.
        reminder[0].actions[0].actionIntent.send();
        Intent opened = nextStarted(hubs);
        // Intents for other screens can come before the call screen, and they are skipped until
        // one targets CallActivity.
        while (!CallActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = nextStarted(hubs);
        }
        return start(CallActivity.class, opened);
    }

    @Test
    public void joinOnTheReminderEntersTheConferencesCall() throws Exception {
        HubsActivity hubs = register();
        Conference conference = createConference(hubs);
        String remoteId = conference.getHub().get_remote_id();
        CallActivity screen = joinOnTheReminder(hubs, conference);
        // The call screen stays open after joining.
        assertFalse(screen.isFinishing());
        // The SIP layer holds a call under the conference's remote id.
        assertNotNull(App.getDataHub().getSip().findCall(remoteId));
        // The call type line shows the conference's title, "Standup", as set by createConference.
        assertEquals("Standup", ((TextView) screen.findViewById(R.id.call_type)).getText().toString());
        // the conference's room takes the user in: no one has to answer
        TextView status = screen.findViewById(R.id.video_call_status);
        waitFor(() -> screen.getString(R.string.call_status_connected).equals(status.getText().toString()));
    }

    /** A joined videoconference is a video call: its screen offers the end button, not the answer row. */
    @Test
    public void joinedConferenceIsAVideoCallWithItsEndButton() throws Exception {
        HubsActivity hubs = register();
        Conference conference = createConference(hubs);
        CallActivity screen = joinOnTheReminder(hubs, conference);
        // The end button shows once the screen has set up its controls, and the answer button
        // stays hidden.
        waitFor(() -> screen.findViewById(R.id.call_end).isShown());
        assertFalse(screen.findViewById(R.id.call_answer).isShown());
        // The conference's call is a video call.
        assertTrue(App.getDataHub().getSip().findCall(conference.getHub().get_remote_id()).isVideo());
        // ended by the user, the call's screen says so and closes, as when the other side ends it
        tap(screen.findViewById(R.id.call_end));
        // The status turns to ended at once, and the screen finishes afterwards.
        assertEquals(screen.getString(R.string.call_status_ended), ((TextView) screen.findViewById(R.id.video_call_status)).getText().toString());
        waitFor(screen::isFinishing);
    }

    /** A conference row's Join enters the conference's call, as the notification's Join does. */
    @Test
    public void joinOnAConferenceRowEntersItsCall() {
        HubsActivity hubs = register();
        // createConference(hubs) adds "bob" and makes the conference "Standup".
        String remoteId = createConference(hubs).getHub().get_remote_id();
        Navigator.INSTANCE.startVideoconferences(hubs);
        VideoconferencesActivity screen = start(VideoconferencesActivity.class, nextStarted(hubs));
        View list = screen.getWindow().getDecorView();
        // The first tap goes to the row and the second to its Join button, and the list is looked
        // up again for the second tap.
        tap(ChatListTest.list(list, R.id.recycler_view, 1).getChildAt(0));
        tap(ChatListTest.list(list, R.id.recycler_view, 1).getChildAt(0).findViewById(R.id.btnToConference));
        // The call is registered before its screens are checked.
        waitFor(() -> App.getDataHub().getSip().findCall(remoteId) != null);
        // the call screen is started last, on top of the conference's chat
        waitFor(() -> CallActivity.class.getName().equals(
                shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        // The wait above used peekNextStartedActivity, which reports the most recent started
        // intent without consuming it. This call consumes the call screen's intent, and the intent
        // before it is the chat.
        nextStarted(screen);
        assertEquals(MessagingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(App.getDataHub().getSip().findCall(remoteId).isOnHold());   // not held by its own arrival
    }

    /** The start alarm's notification tells the start from the invitation, and its tap joins the conference's call. */
    @Test
    public void startNotificationSaysSoAndJoinsTheConferencesCall() {
        HubsActivity hubs = register();
        Conference conference = createConference(hubs);
        String remoteId = conference.getHub().get_remote_id();
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The invitation and the start notification share this id, so the second one replaces the
        // first.
        int id = Channel.VIDEOCONFERENCE.getBaseId() + conference.getHub().get_local_id();
        // The invitation is posted when the conference is created.
        waitFor(() -> shadowOf(notifications).getNotification(id) != null);
        assertEquals(hubs.getString(R.string.conference_invitation), text(shadowOf(notifications).getNotification(id)));

        App.instance.sendBroadcast(new Intent("START_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", remoteId));
        // Under the same id, the text changes from the invitation to the started text.
        waitFor(() -> hubs.getString(R.string.conferences_event_started).equals(text(shadowOf(notifications).getNotification(id))));
        // A tap on the notification is simulated by starting the splash with the intent saved in
        // its content PendingIntent.
        SplashActivity splash = start(SplashActivity.class, shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent());
        Intent opened = nextStarted(splash);
        // Screens started before the call screen are skipped.
        while (!CallActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = nextStarted(splash);
        }
        // Joining registered the conference's call.
        assertNotNull(App.getDataHub().getSip().findCall(remoteId));
    }

    /** Decline on the start notification declines the conference: the notification goes. */
    @Test
    public void declineOnTheStartNotificationTakesItAway() throws Exception {
        HubsActivity hubs = register();
        Conference conference = createConference(hubs);
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = Channel.VIDEOCONFERENCE.getBaseId() + conference.getHub().get_local_id();
        App.instance.sendBroadcast(new Intent("START_NOTIFICATION_ACTION")
                .setClass(App.instance, AlarmReceiver.class).putExtra("ALARM_REMOTE_ID_EXTRA", conference.getHub().get_remote_id()));
        // The test waits for the started text, so the actions read below belong to the start
        // notification and not to the invitation.
        waitFor(() -> shadowOf(notifications).getNotification(id) != null
                && hubs.getString(R.string.conferences_event_started).equals(text(shadowOf(notifications).getNotification(id))));
        Notification started = shadowOf(notifications).getNotification(id);
        // The second action is Decline.
        assertEquals(hubs.getString(R.string.call_action_decline), started.actions[1].title.toString());
        started.actions[1].actionIntent.send();
        // Declining cancels the notification under that id.
        waitFor(() -> shadowOf(notifications).getNotification(id) == null);
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void conferenceLinkOpensTheConferenceChat() {
        HubsActivity hubs = register();
        String remoteId = createConference(hubs).getHub().get_remote_id();

        // The link reaches the running app's launcher screen as a new intent.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(App.instance, SplashActivity.class)).setup();
        // setup above ran the splash through create, start and resume, and idle lets what it
        // posted run before the link arrives.
        idle();
        // The link's last path segment is the conference's remote id, and the link is delivered
        // with newIntent rather than as a new start.
        splash.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.messenger.example/conference/" + remoteId)));
        Intent opened = nextStarted(splash.get());
        // Screens started before the chat are skipped.
        while (!MessagingActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = nextStarted(splash.get());
        }
        // The chat screen receives the chat's local id in "chat_local_id", and -1 would mean the
        // extra is missing.
        assertEquals(App.getDataHub().getChatRepository().findByRemoteId(remoteId).getLocalId(), opened.getIntExtra("chat_local_id", -1));
    }
}
