/*
 * Checks the settings screens end to end. Each is reached by running a Navigator call against a
 * registered home screen; rows are then tapped, and the effect is read back from the switch or
 * label on screen or from the config's PreferenceStore. Several tests make a new start of the app
 * and reopen the screen, to prove a choice was stored and not only shown. Dialogs are found
 * through ShadowDialog or by fragment tag, and results from sub-screens are handed back with
 * receiveResult. Background work is driven through WorkManager's test helpers, and storage figures
 * come from a volume registered with ShadowStatFs.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.core.generated.StickerPack;
import com.app.core.generated.StickerPackType;
import com.app.core.generated.StickerPacks;
import com.google.android.material.tabs.TabLayout;
import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.settings.SettingsActivity;
import com.t1.android.view.activity.settings.cleanup.CleanupStorageActivity;
import com.t1.android.view.activity.settings.data.DataSettingsActivity;
import com.t1.android.view.activity.settings.extra.ExtraSettingsActivity;
import com.t1.android.view.activity.settings.messages.MessagesSettingsActivity;
import com.t1.android.view.activity.settings.notifications.NotificationSettingsActivity;
import com.t1.android.view.activity.settings.stickers.EditStickerPacksActivity;
import com.t1.android.view.activity.settings.support.SupportActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.activity.Navigator;
import common.settings.PreferenceStore;
import sa.draberex.ChatType;
import sa.lanbetec.HubConversation;

/** The settings screens, each opened the way Navigator opens it. */
public class SettingsTest extends AppTestBase {

    /**
     * Fetched through the config on each call, so a value read after a tap reflects what the
     * screen has stored.
     */
    private static PreferenceStore settings() {
        return App.getConfig().getSettingsManager();
    }

    /** Registers, has Navigator open a screen from the home screen and starts what it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Consumer<Activity> navigate) {
        // Each call runs register() first, so tests that use it never share a home screen.
        HubsActivity hubs = register();
        navigate.accept(hubs);
        Intent intent = nextStarted(hubs);
        // Checking the component first turns a wrong route into a failure naming the class
        // actually started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Taps a row and returns the class name of the intent that tap started. Each call takes one
     * started intent, so rows can be checked one after another from the same screen.
     */
    private static String nextScreen(Activity from, int rowId) {
        tap(from.findViewById(rowId));
        return nextStarted(from).getComponent().getClassName();
    }

    /**
     * The settings home must route each of these five section rows to its own screen.
     */
    @Test
    public void settingsHomeOpensEachSection() {
        SettingsActivity home = open(SettingsActivity.class, Navigator.INSTANCE::startSettings);
        assertEquals(DataSettingsActivity.class.getName(), nextScreen(home, R.id.tvDataStorage));
        assertEquals(NotificationSettingsActivity.class.getName(), nextScreen(home, R.id.tvNotificationSound));
        assertEquals(MessagesSettingsActivity.class.getName(), nextScreen(home, R.id.tvMessages));
        assertEquals(ExtraSettingsActivity.class.getName(), nextScreen(home, R.id.tvExtra));
        assertEquals(SupportActivity.class.getName(), nextScreen(home, R.id.tvSupport));
    }

    @Test
    public void dataSettingsStoreTheSwitchesAndBlockMobileDownloadWithoutAutoDownload() {
        DataSettingsActivity data = open(DataSettingsActivity.class, Navigator::startDataSettings);
        // The stored value is read before the tap and must flip, so the test holds whatever the
        // stored default is.
        boolean compress = settings().isCompressPhotos();
        tap(data.findViewById(R.id.compressMediaContainer));
        assertEquals(!compress, settings().isCompressPhotos());

        SwitchCompat gsm = data.findViewById(R.id.scAutoDownloadWithGsm);
        // Auto-download over Wi-Fi is forced on first, since the mobile-data switch is only
        // expected to be enabled while it is on.
        if (!settings().isAutoDownloadByWiFi()) {
            tap(data.findViewById(R.id.autoDownloadContainer));
        }
        assertTrue(settings().isAutoDownloadByWiFi());
        assertTrue(gsm.isEnabled());
        // Turning it off must both store false and disable the mobile-data switch.
        tap(data.findViewById(R.id.autoDownloadContainer));
        assertFalse(settings().isAutoDownloadByWiFi());
        assertFalse(gsm.isEnabled());
        assertEquals(CleanupStorageActivity.class.getName(), nextScreen(data, R.id.vCleanupStorageContainer));
    }

    /** The backup period picked, every month, is kept across a new start. */
    @Test
    public void theBackupPeriodIsKeptAcrossANewStart() {
        DataSettingsActivity data = open(DataSettingsActivity.class, Navigator::startDataSettings);
        tap(data.findViewById(R.id.backupPeriodContainer));
        // The period choices come up as a dialog fragment tagged BACKUP_TAG, and the monthly
        // option is tapped inside its view.
        DialogFragment periods = (DialogFragment) data.getSupportFragmentManager().findFragmentByTag("BACKUP_TAG");
        tap(periods.requireView().findViewById(R.id.offer_create_backup_every_month));

        // On a data screen opened from a home screen after a new start, the period label must read
        // every month.
        HubsActivity home = newStart();
        Navigator.startDataSettings(home);
        DataSettingsActivity again = start(DataSettingsActivity.class, nextStarted(home));
        assertEquals(again.getString(R.string.data_settings_time_every_month), ((TextView) again.findViewById(R.id.tvBackupPeriod)).getText().toString());
    }

    @Test
    public void cleanupListsTheStorageByType() {
        // The volume the app's files are on: 4 GB in 4 kB blocks, half of it free.
        ShadowStatFs.registerStats(App.instance.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        CleanupStorageActivity cleanup = open(CleanupStorageActivity.class, Navigator.INSTANCE::startCleanupStorage);
        RecyclerView list = cleanup.findViewById(R.id.rvCleanupStorage);
        // The list is read only once the progress bar is gone, since before that it may still be
        // empty.
        waitFor(() -> !cleanup.findViewById(R.id.pbProgress).isShown());
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) cleanup.findViewById(R.id.tvSize)).length() > 0);
        // The chart, the size and the list are on screen.
        for (int id : new int[]{R.id.pieChartView, R.id.tvSize, R.id.rvCleanupStorage}) {
            // getGlobalVisibleRect returns true when any part of the view is visible, so each of
            // the three must be at least partly in view.
            assertTrue(cleanup.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
    }

    /** A cleanup from its screen empties the link-preview store alone; a data setting changed before it is kept across a new start. */
    @Test
    public void aCleanupLeavesTheSettingsAsTheyWere() throws Exception {
        // The same volume is registered as in cleanupListsTheStorageByType, so the cleanup screen
        // has storage figures to show.
        ShadowStatFs.registerStats(App.instance.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // The test WorkManager lets the deletion's work be released by hand through its test
        // driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance);
        HubsActivity hubs = register();
        // A contact plus one sent file gives the Other files tab something to delete; the file
        // holds five ASCII bytes.
        HubConversation chat = addContact("AB12CD34");
        File file = new File(App.instance.getFilesDir(), "notes.pdf");
        Files.write(file.toPath(), "notes".getBytes());
        chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
        // Waits until the chat's last message is the file message, so the file is in storage
        // before the cleanup lists it.
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());
        Navigator.INSTANCE.startDataSettings(hubs);
        DataSettingsActivity data = start(DataSettingsActivity.class, nextStarted(hubs));
        // The compress switch is read and toggled just before the cleanup, so the check after the
        // new start shows whether the cleanup reset it.
        boolean compress = ((SwitchCompat) data.findViewById(R.id.scCompressMedia)).isChecked();
        tap(data.findViewById(R.id.compressMediaContainer));
        tap(data.findViewById(R.id.vCleanupStorageContainer));
        CleanupStorageActivity cleanup = start(CleanupStorageActivity.class, nextStarted(data));
        // The Other files tab ticked, Delete, and the dialog's Delete; the work runs once the device is online.
        TabLayout tabs = cleanup.findViewById(R.id.tabLayout);
        // The tab index comes from ChatType.FILES.ordinal(), so this relies on the tabs following
        // the enum's declaration order; the tab's custom view holds the check box.
        tap(tabs.getTabAt(ChatType.FILES.ordinal()).getCustomView().findViewById(R.id.cbItem));
        waitFor(() -> cleanup.findViewById(R.id.btnDeleteSelected).isShown());
        tap(cleanup.findViewById(R.id.btnDeleteSelected));
        ArrayList<View> delete = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete, cleanup.getString(R.string.action_delete), View.FIND_VIEWS_WITH_TEXT);
        // The last view carrying the Delete text in the dialog's window is tapped, taken as the
        // dialog's button rather than an earlier match.
        tap(delete.get(delete.size() - 1));
        // The first work tagged DELETE_MEDIA_WORK_NAME is the deletion; the test driver marks its
        // constraints met so it runs here.
        WorkInfo work = WorkManager.getInstance(App.instance).getWorkInfosByTag("DELETE_MEDIA_WORK_NAME").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(App.instance).setAllConstraintsMet(work.getId());
        // "5 B freed"
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(cleanup.getString(R.string.cleanup_storage_message, "")));

        // A new start as a process start would make it: the app is marked not created and
        // re-initialised in the background, and the home screen is reached through the splash.
        App.instance.setCreated(false);
        App.instance.initializeInBackground();
        HubsActivity home = start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class))));
        Navigator.INSTANCE.startDataSettings(home);
        data = start(DataSettingsActivity.class, nextStarted(home));
        // The switch must still show the toggled value, so the cleanup left this setting alone.
        assertEquals(!compress, ((SwitchCompat) data.findViewById(R.id.scCompressMedia)).isChecked());
    }

    @Test
    public void notificationSettingsStoreTheSmartWatchSwitch() {
        NotificationSettingsActivity screen = open(NotificationSettingsActivity.class,
                Navigator.INSTANCE::startNotificationSettings);
        View container = screen.findViewById(R.id.smart_watch_notification_container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        boolean before = settings().isSmartWatchNotification();
        // The tap must flip both the stored setting and the switch on screen.
        tap(container);
        assertEquals(!before, settings().isSmartWatchNotification());
        SwitchCompat watch = screen.findViewById(R.id.smart_watch_notification_sw);
        assertEquals(!before, watch.isChecked());
        // The row reads its label, not its view id.
        assertEquals(screen.getString(R.string.preferences_smart_watch), watch.getText().toString());
    }

    @Test
    public void notificationSettingsListTheColoursTheUserChanged() {
        NotificationSettingsActivity screen = open(NotificationSettingsActivity.class,
                Navigator.INSTANCE::startNotificationSettings);
        // At a fresh start every colour has the default settings: none is listed, Add offers them.
        // Do not disturb is a chat's row.
        RecyclerView colours = screen.findViewById(R.id.added_colors);
        assertEquals(0, colours.getAdapter().getItemCount());
        assertTrue(screen.findViewById(R.id.add_new_color_group).isShown());
        assertFalse(screen.findViewById(R.id.rl_dont_disturb).isShown());
        // A colour picked through Add and given its own LED setting is listed; deleting it takes its row away.
        tap(screen.findViewById(R.id.add_new_color_group));
        // The colour picked is the first entry of the dialog's colors_list.
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colors_list)).getChildAt(0));
        // Picking opens a further notification settings screen for that colour, and its LED row is
        // tapped there.
        Intent picked = nextStarted(screen);
        tap(start(NotificationSettingsActivity.class, picked).findViewById(R.id.rl_notifications_led));
        // That screen's answer is handed back as RESULT_OK with no data, after which the colour is
        // listed.
        shadowOf(screen).receiveResult(picked, Activity.RESULT_OK, null);
        // The first row of the added-colours list is found through ChatListTest's list helper, and
        // its delete button must leave the adapter empty.
        tap(ChatListTest.list(screen.getWindow().getDecorView(), R.id.added_colors, 1).getChildAt(0).findViewById(R.id.delete));
        assertEquals(0, colours.getAdapter().getItemCount());
    }

    /** The global Light turned off and a colour group given its own light are shown so after a new start. */
    @Test
    public void theStoredLightAndColourGroupAreShownAfterANewStart() {
        NotificationSettingsActivity screen = open(NotificationSettingsActivity.class,
                Navigator.INSTANCE::startNotificationSettings);
        // This first tap turns the global Light off.
        tap(screen.findViewById(R.id.rl_notifications_led));
        assertFalse(((SwitchCompat) screen.findViewById(R.id.cb_notifications_led)).isChecked());
        tap(screen.findViewById(R.id.add_new_color_group));
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colors_list)).getChildAt(0));
        Intent picked = nextStarted(screen);
        tap(start(NotificationSettingsActivity.class, picked).findViewById(R.id.rl_notifications_led));
        shadowOf(screen).receiveResult(picked, Activity.RESULT_OK, null);
        // The new start only begins once the colour group shows in the list.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.added_colors)).getAdapter().getItemCount() == 1);

        HubsActivity home = newStart();
        Navigator.INSTANCE.startNotificationSettings(home);
        NotificationSettingsActivity again = start(NotificationSettingsActivity.class, nextStarted(home));
        assertFalse(((SwitchCompat) again.findViewById(R.id.cb_notifications_led)).isChecked());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.added_colors)).getAdapter().getItemCount());
    }

    /** Reset all puts the global Light, turned off before, back on. */
    @Test
    public void resetAllTurnsTheLightBackOn() {
        NotificationSettingsActivity screen = open(NotificationSettingsActivity.class,
                Navigator.INSTANCE::startNotificationSettings);
        tap(screen.findViewById(R.id.rl_notifications_led));
        // Reset all asks through a dialog fragment tagged RESET_SETTINGS, and its reset action,
        // found by its text, is clicked directly.
        tap(screen.findViewById(R.id.rl_reset_all));
        DialogFragment reset = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RESET_SETTINGS");
        ChatListTest.withText(reset.requireView(), screen.getString(R.string.action_reset)).performClick();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.cb_notifications_led)).isChecked());
    }

    @Test
    public void aChatsNotificationSettingsShowOnlyItsOwnRows() {
        // The screen is opened for a single chat by its remote id, which a new chat supplies.
        NotificationSettingsActivity screen = open(NotificationSettingsActivity.class,
                hubs -> Navigator.INSTANCE.startNotificationSettingsForRemote(hubs, newChat().getRemoteId()));
        // The smart-watch switch and the colour groups are the global screen's.
        assertTrue(screen.findViewById(R.id.rl_dont_disturb).isShown());
        assertFalse(screen.findViewById(R.id.smart_watch_notification_container).isShown());
        assertFalse(screen.findViewById(R.id.add_new_color_group).isShown());
    }

    @Test
    public void messageSettingsStoreTheLinkPreview() {
        MessagesSettingsActivity screen = open(MessagesSettingsActivity.class,
                Navigator.INSTANCE::startMessagesSettings);
        boolean before = settings().isLinkPreview();
        tap(screen.findViewById(R.id.rl_messages_settings_link_preview));
        assertEquals(!before, settings().isLinkPreview());
        // The keep-time row names its setting beside the value.
        ArrayList<View> label = new ArrayList<>();
        // Exactly one view inside the keep-time row must carry the setting's name.
        screen.findViewById(R.id.rl_messages_settings_keep_time).findViewsWithText(label, screen.getString(R.string.messages_settings_keep_time), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
        // The font size dialog shows the size on its wheel.
        tap(screen.findViewById(R.id.rl_messages_settings_font_size));
        // The number picker's text field has a framework id, looked up in the android package
        // through the system resources; it must be shown with a non-zero width.
        View size = ShadowDialog.getLatestDialog().findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        assertTrue(size.isShown() && size.getWidth() > 0);
    }

    @Test
    public void extraSettingsStoreDecliningGsmCallsOnceThePermissionIsGranted() {
        // The permission to answer phone calls is granted before the screen opens; this is the
        // condition under which the decline switch is expected to store its value.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        ExtraSettingsActivity screen = open(ExtraSettingsActivity.class, Navigator.INSTANCE::startExtraSettings);
        SwitchCompat decline = screen.findViewById(R.id.decline_gsm_toggled);
        boolean before = decline.isChecked();
        tap(screen.findViewById(R.id.decline_gsm_container));
        // idle() lets the tap's effect settle before both the switch and the stored setting are
        // read.
        idle();
        assertEquals(!before, decline.isChecked());
        assertEquals(!before, settings().isDeclineIncomingGsm());
        // The transport row must be at least 48 dp high, for example 144 px at density 3.0.
        assertTrue(screen.findViewById(R.id.tv_transport_selected).getHeight() >= 48 * screen.getResources().getDisplayMetrics().density);
    }

    /** Answers the confirmation the screen shows with its "Don't allow". */
    private static void doNotAllow(Activity screen) {
        ArrayList<View> deny = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(deny, screen.getString(R.string.do_not_look_after), View.FIND_VIEWS_WITH_TEXT);
        tap(deny.get(0));
    }

    /** A push transport picked, and running in the background and showing over other apps not allowed, are kept across a new start. */
    @Test
    public void theTransportAndTheOverlayChoiceAreKeptAcrossANewStart() {
        ExtraSettingsActivity screen = open(ExtraSettingsActivity.class, Navigator.INSTANCE::startExtraSettings);
        tap(screen.findViewById(R.id.tv_transport_selected));
        AlertDialog transports = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 3 with id 3 selects the list's fourth entry, and the positive button confirms
        // it; the label checked next is that entry's name.
        transports.getListView().performItemClick(null, 3, 3);
        tap(transports.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("FCM", ((TextView) screen.findViewById(R.id.tv_transport_selected)).getText().toString());
        // The power-saving row asks for confirmation, which is answered with don't allow.
        tap(screen.findViewById(R.id.look_after_power_safe_management_container));
        doNotAllow(screen);
        // The overlay switch starts off whatever is stored (the presenter fills it in only without
        // the core mode): on, then off.
        tap(screen.findViewById(R.id.call_overlay));
        tap(screen.findViewById(R.id.call_overlay));
        // The second tap, turning the overlay off, brings up a confirmation that is answered with
        // don't allow.
        doNotAllow(screen);

        HubsActivity home = newStart();
        Navigator.INSTANCE.startExtraSettings(home);
        ExtraSettingsActivity again = start(ExtraSettingsActivity.class, nextStarted(home));
        assertEquals("FCM", ((TextView) again.findViewById(R.id.tv_transport_selected)).getText().toString());
        // No "Allow showing over other apps" notice above the screen.
        ArrayList<View> notice = new ArrayList<>();
        again.findViewById(R.id.top_bar_coordinator_layout).findViewsWithText(notice, again.getString(R.string.top_bar_overlay), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(notice.isEmpty());
    }

    @Test
    public void stickerPacksScreenListsThePacksTheCoreOffers() {
        HubsActivity hubs = register();
        // Two packs, one static and one animated, are given to the sticker pack manager before the
        // screen opens, so the list must end with exactly two rows.
        App.getConfig().getStickerPackManager().set_stickers(new StickerPacks(new StickerPack[]{
                new StickerPack("pack-1", "Animals", StickerPackType.Static),
                new StickerPack("pack-2", "Faces", StickerPackType.Animated)}));
        Navigator.INSTANCE.startStickerPacks(hubs);
        EditStickerPacksActivity screen = start(EditStickerPacksActivity.class, nextStarted(hubs));
        RecyclerView packs = screen.findViewById(R.id.stikerPacks);
        waitFor(() -> packs.getAdapter().getItemCount() == 2);
        // The loading indicator must be gone once both packs are listed.
        assertFalse(screen.findViewById(R.id.loadStickerProgress).isShown());
    }

    /** The sticker packs screen opened from the given screen; returns the one pack's (Shapes) on/off switch, the packs loaded. */
    private static SwitchCompat shapesSwitch(Activity from) {
        Navigator.INSTANCE.startStickerPacks(from);
        EditStickerPacksActivity screen = start(EditStickerPacksActivity.class, nextStarted(from));
        // The row is read only after the loading indicator disappears, since before that the list
        // may still be empty.
        waitFor(() -> !screen.findViewById(R.id.loadStickerProgress).isShown());
        return ChatListTest.list(screen.getWindow().getDecorView(), R.id.stikerPacks, 1).getChildAt(0).findViewById(R.id.enablePack);
    }

    @Test
    public void aStickerPackTurnedOnIsStillOnAfterANewStart() {
        HubsActivity hubs = register();
        // Turning the pack on must add it to the fave list, which is waited on until it holds one
        // entry before the new start.
        tap(shapesSwitch(hubs));
        waitFor(() -> App.getConfig().getStickerPackManager().getFaveManager().getFave().wait_result_data().size() == 1);
        // The next start, as the app's process start makes it: the packs are read from the sticker store again.
        App.instance.setCreated(false);
        App.instance.initializeInBackground();
        HubsActivity home = start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class))));
        assertTrue(shapesSwitch(home).isChecked());
    }

    @Test
    public void supportCopiesTheAddressWhenTheIconIsTapped() {
        SupportActivity support = open(SupportActivity.class, Navigator.INSTANCE::startSupport);
        TextView email = support.findViewById(R.id.tvSupportEmail);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x = getRight() - 1, y = 1 is sent toward the field's end, where
        // the icon is. No down event precedes it, so the view must act on the up alone.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, email.getRight() - 1, 1, 0);
        email.dispatchTouchEvent(up);
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the shown address.
        assertEquals(email.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logFileGoesToAMailAppThroughTheChooser() throws IOException {
        HubsActivity hubs = register();
        File log = new File(App.instance.getCacheDir(), "app.log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("log line\n");
        }
        // A real file with one line is written first, because the send intent carries it as a
        // stream.
        Navigator.INSTANCE.sendLogFile(hubs, log.getPath());
        Intent chooser = nextStarted(hubs);
        // The chooser wraps the send intent, which is read back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));

        // A null path must start nothing, even after idle() lets posted work run.
        Navigator.INSTANCE.sendLogFile(hubs, null);
        idle();
        assertNull(shadowOf(hubs).getNextStartedActivity());
    }
}
