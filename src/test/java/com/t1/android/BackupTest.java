/*
 * Tests backups end to end under Robolectric: tests register, reach the backup screens through
 * Navigator, start each screen from the intent the previous one launched, and hand results back
 * with receiveResult. They then check the backup manager, the settings history, notifications and
 * WorkManager. Setup gives each test's new application its own WorkManager. makeBackup and
 * createThroughScreens both wait until exactly one local backup exists, which holds because each
 * test starts from a fresh registration. The restore test deletes the profile and both copies of a
 * sent file, opens the backup from the splash screen, and checks that the user, the chat and the
 * file come back.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.material.tabs.TabLayout;
import com.silarc.android.R;
import com.t1.android.logic.entity.backup.BackupDuration;
import com.t1.android.model.BackupOptionsBuilder;
import com.t1.android.view.activity.backup.all.AllBackupsActivity;
import com.t1.android.view.activity.backup.history.BackupHistoryActivity;
import com.t1.android.view.activity.backup.input.BackupRestoreActivity;
import com.t1.android.view.activity.backup.password.EnterBackupPasswordsActivity;
import com.t1.android.view.activity.backup.restore.RestoreLogsActivity;
import com.t1.android.view.activity.backup.settings.BackupSettingsActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.profile.profile.ProfileActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.activity.Navigator;
import sa.belrivio.Channel;
import sa.bi.BackupItem;
import sa.lanbetec.HubConversation;
import sa.lanbetec.MessageItem;
import sa.zenvedor.BackupListMapperKt;

/** The backup hub, local backups made and restored, their history, the transfer app and cloud backups. */
public class BackupTest extends AppTestBase {

    /**
     * Used both to make and to restore a backup; the restore screen must receive the same value
     * the backup was made with.
     */
    private static final String PASSWORD = "Kx7#mQ2!vRz9";

    /**
     * WorkManager for this test's application, as the manifest's androidx.startup provider makes it on
     * a device (Robolectric starts no provider, and each test has a new application).
     */
    @Before
    public void startWorkManager() {
        // Default configuration: unlike BackgroundTest, work here runs on WorkManager's own
        // executor and not a synchronous one.
        Configuration configuration = new Configuration.Builder().build();
        // With the delegate set, WorkManager.getInstance returns this instance for the app under
        // test.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(App.instance, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /**
     * Counts the backups the backup manager loads, narrowed to int for the small counts the tests
     * compare against.
     */
    private static int localBackups() {
        return (int) App.getConfig().getBackupManager().loadAllBackups().size();
    }

    private static AllBackupsActivity openBackups(HubsActivity hubs) {
        Navigator.INSTANCE.startAllBackups(hubs);
        return start(AllBackupsActivity.class, nextStarted(hubs));
    }

    /** Makes a full backup the way the update screen asks for one, and returns its file. */
    private static String makeBackup(HubsActivity hubs) {
        // The backup listing test changes the second argument to MONTH and the third to false to
        // get a backup without files; here every argument asks for everything.
        return makeBackup(hubs, new BackupOptionsBuilder(true, BackupDuration.FULL, true,
                BackupDuration.FULL, true, PASSWORD, null));
    }

    private static String makeBackup(HubsActivity hubs, BackupOptionsBuilder options) {
        // The update screen's options go to the backups screen, which makes the backup; the wait
        // for a count of one assumes no earlier backup, and the file name is read from that first
        // backup.
        Navigator.INSTANCE.startBackupWithOptions(hubs, options);
        start(AllBackupsActivity.class, nextStarted(hubs));
        waitFor(() -> localBackups() == 1);
        return App.getConfig().getBackupManager().loadAllBackups().get(0).getOptions().get_filename();
    }

    @Test
    public void backupHubShowsLocalAndCloudTabsAndOpensTheHistory() {
        // llEmpty exists only once the local tab's page is built, so the test waits for it before
        // checking that it is shown.
        AllBackupsActivity backups = openBackups(register());
        TabLayout tabs = backups.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        waitFor(() -> backups.findViewById(R.id.llEmpty) != null);
        assertTrue(backups.findViewById(R.id.llEmpty).isShown());
        assertFalse(backups.findViewById(R.id.tvLastBackup).isShown());   // no "Last backup:" without one

        // The history menu item must start BackupHistoryActivity.
        shadowOf(backups).clickMenuItem(R.id.action_backup_history);
        assertEquals(BackupHistoryActivity.class.getName(), nextStarted(backups).getComponent().getClassName());
    }

    /** Create, keep the offered parts, enter the password twice: the steps of the local backup screens. */
    private static void createThroughScreens(AllBackupsActivity backups) {
        // The create button appears once the local page is laid out; tap moves the clock forward
        // so the debounced listener accepts the click.
        waitFor(() -> backups.findViewById(R.id.btnCreate) != null);
        tap(backups.findViewById(R.id.btnCreate));
        Intent settingsIntent = nextStarted(backups);
        BackupSettingsActivity settings = start(BackupSettingsActivity.class, settingsIntent);
        tap(settings.findViewById(R.id.btnSetPassword));
        assertTrue(settings.isFinishing());
        // Robolectric does not pass results between activities, so the settings screen's result is
        // delivered by hand, with the intent that launched it so the request matches.
        shadowOf(backups).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());

        // The backups screen responds to the settings result by starting the password screen.
        Intent passwordsIntent = nextStarted(backups);
        EnterBackupPasswordsActivity passwords = start(EnterBackupPasswordsActivity.class, passwordsIntent);
        typePasswords(passwords, PASSWORD, PASSWORD);
        assertTrue(passwords.isFinishing());
        shadowOf(backups).receiveResult(passwordsIntent, Activity.RESULT_OK, shadowOf(passwords).getResultIntent());
        waitFor(() -> localBackups() == 1);
    }

    @Test
    public void localBackupIsMadeWithTheChosenPartsAndPassword() {
        createThroughScreens(openBackups(register()));
        String file = App.getConfig().getBackupManager().loadAllBackups().get(0).getOptions().get_filename();
        // Success shows up as a non-empty file, one history entry and a notification under the
        // backup-sharing channel's id; the notification is waited for because it may be posted
        // later.
        assertTrue(new File(file).length() > 0);
        assertEquals(1, App.getConfig().getSettingsManager().getBackupHistory().size());
        NotificationManager notifications = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] done = new Notification[1];
        waitFor(() -> (done[0] = shadowOf(notifications).getNotification(Channel.BACKUP_SHARING.getBaseId())) != null);
        assertEquals("Backup created", done[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backupAskedForByTheTransferAppClosesTheAppAndBroadcastsNothingWithTheCore() {
        HubsActivity hubs = register();
        // The extra marks the request as coming from the transfer app, after which the backups
        // screen finishes once the backup has been made.
        Navigator.INSTANCE.startAllBackupsFrom(hubs, "IS_FROM_ANOTHER_APP");
        AllBackupsActivity backups = start(AllBackupsActivity.class, nextStarted(hubs));
        createThroughScreens(backups);
        assertTrue(backups.isFinishing());
        // The transfer app is told only in builds without the core (isPushEnabled).
        for (Intent sent : shadowOf(App.instance).getBroadcastIntents()) {
            // The broadcast's action is the message of the failing assertion, which names the
            // broadcast that was sent.
            assertFalse(sent.getAction(), "com.oso.transfer".equals(sent.getPackage()));
        }
    }

    @Test
    public void cloudTabListsNoBackupsAndMakesNoneInThisBuild() throws Exception {
        AllBackupsActivity backups = openBackups(register());
        ((androidx.viewpager2.widget.ViewPager2) backups.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The wait holds until the cloud page's button is attached and shown after switching to
        // page 1.
        waitFor(() -> backups.findViewById(R.id.btnCreateCloudBackup) != null
                && backups.findViewById(R.id.btnCreateCloudBackup).isShown());
        tap(backups.findViewById(R.id.btnCreateCloudBackup));
        idle();
        // Cloud backups run only where AppConfig.isLoggingEnabled; no work is queued here.
        assertTrue(androidx.work.WorkManager.getInstance(App.instance)
                .getWorkInfosByTag("TAG_INSTANT_CLOUD_BACKUP_WORK").get().isEmpty());
        // The cloud backup list the manager returns must be empty as well.
        assertEquals(0, App.getConfig().getCloudBackupManager().getBackupList().wait_result_data(1000).size());
    }

    @Test
    public void differingPasswordsAreRefused() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startEnterBackupPasswords(hubs);
        EnterBackupPasswordsActivity passwords = start(EnterBackupPasswordsActivity.class, nextStarted(hubs));
        // Mismatched entries leave the screen open and set no result; the transformation check
        // confirms the field hides the typed text.
        typePasswords(passwords, PASSWORD, PASSWORD + "x");
        assertTrue(field(passwords.findViewById(R.id.piPassword)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);   // shown as dots
        assertFalse(passwords.isFinishing());
        assertNull(shadowOf(passwords).getResultIntent());
    }

    /**
     * Fills both fields and confirms through the done menu item, as the user does; the screen
     * decides whether to finish.
     */
    private static void typePasswords(EnterBackupPasswordsActivity screen, String first, String second) {
        field(screen.findViewById(R.id.piPassword)).setText(first);
        field(screen.findViewById(R.id.piRepeatPassword)).setText(second);
        shadowOf(screen).clickMenuItem(R.id.action_done);
    }

    /** The text field inside a password input view. */
    private static EditText field(View view) {
        // Depth-first search that returns the view itself if it is an EditText, otherwise the
        // first one among its descendants, or null if there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backupIsListedWithTheMessagesPeriodAndNoFilesPeriodWithoutFiles() {
        HubsActivity hubs = register();
        // With messages limited to a month and files turned off, the messages period reads as the
        // two strings joined by a space, and there is no files period.
        makeBackup(hubs, new BackupOptionsBuilder(true, BackupDuration.MONTH, false,
                BackupDuration.FULL, true, PASSWORD, null));
        BackupItem item = BackupListMapperKt.toDetailItems(App.getConfig().getSettingsManager().getBackupHistory(),
                App.getConfig().getBackupManager().loadAllBackups()).get(0);
        assertEquals(hubs.getString(R.string.messages) + " " + hubs.getString(R.string.backup_settings_dialog_duration_month),
                item.getMessagesDuration());
        assertNull(item.getFilesDuration());
    }

    /** Restored where the profile and the sent file are gone (both deleted), the backup brings back the chat and the file. */
    @Test
    public void backupRestoredAfterTheProfileIsDeletedSignsTheUserBackInWithTheChatsAndFiles() throws Exception {
        HubsActivity hubs = register();
        HubConversation notes = newChat();
        File sent = new File(App.instance.getFilesDir(), "notes.txt");
        Files.write(sent.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        notes.actions.sendFileAsync(Uri.fromFile(sent), null, null);
        // Waits until the sent file is ready to open, then keeps the attached copy's path so that
        // copy can be deleted along with the original.
        waitFor(() -> notes.getLastMessage() != null && notes.getLastMessage().isFileReadyToOpen());
        File attached = new File(notes.getLastMessage().getAttachmentInfo().getFile().get_path());
        String self = App.getDataHub().getSelfRemoteId();
        String file = makeBackup(hubs);

        // Deleting the profile logs the user out and leaves the app on the splash screen.
        SplashActivity splash = deleteProfile(hubs);
        assertFalse(App.getConfig().isLoggedIn());
        nextStarted(splash); // the first-run tips
        sent.delete();   // the files are gone, as on another device
        attached.delete();
        assertFalse(attached.exists());

        // Opening the backup from the splash screen leads to the restore screen, where the
        // password is typed and accepted.
        splash.openBackupFile(file);
        BackupRestoreActivity restore = start(BackupRestoreActivity.class, nextStarted(splash));
        ((EditText) restore.findViewById(R.id.etPassword)).setText(PASSWORD);
        tap(restore.findViewById(R.id.tvAccept));
        // A correct password ends on the home screen, signed in again with the same remote id and
        // the one chat.
        assertEquals(HubsActivity.class.getName(), nextStarted(restore).getComponent().getClassName());
        assertTrue(App.getConfig().isLoggedIn());
        assertEquals(self, App.getDataHub().getSelfRemoteId());
        assertEquals(1, App.getDataHub().getHubs().getChatsCopy().size());
        MessageItem restored = App.getDataHub().getHubs().getChatsCopy().get(0).getLastMessage();
        // Both copies were deleted earlier, so a readable file with the original text can only
        // have come from the backup.
        assertTrue(restored.isFileReadyToOpen());
        assertEquals("notes", new String(Files.readAllBytes(new File(restored.getAttachmentInfo().getFile().get_path()).toPath()),
                StandardCharsets.UTF_8));
    }

    /** Deletes the profile from the profile screen; returns the splash screen the app opens then. */
    static SplashActivity deleteProfile(HubsActivity hubs) {
        // Clicks the delete entry, then clicks the delete action in the confirmation dialog, which
        // is found by its tag; the app then starts the splash screen.
        Navigator.INSTANCE.startProfile(hubs);
        ProfileActivity profile = start(ProfileActivity.class, nextStarted(hubs));
        profile.findViewById(R.id.delete_profile).performClick();
        idle();
        ProfileTest.clickText((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DELETE_PROFILE"),
                profile.getString(R.string.action_delete));
        return start(SplashActivity.class, nextStarted(profile));
    }

    @Test
    public void aFileThatIsNoBackupIsRefusedBeforeThePassword() throws Exception {
        // A plain text file is opened the way a backup file would be.
        File text = new File(App.instance.getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not a backup".getBytes(StandardCharsets.UTF_8));
        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(App.instance, SplashActivity.class));
        splash.openBackupFile(text.getPath());
        idle();
        // The refusal shows as the dialog under the TAG_NOT_ENOUGH_SPACE tag, before any password
        // is asked for.
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("TAG_NOT_ENOUGH_SPACE"));
        // Every intent the splash screen started is drained and checked, so the restore screen
        // must not be among any of them, not only the last one.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(BackupRestoreActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void historyListsTheBackupsAndTheLogShowsNoErrors() {
        HubsActivity hubs = register();
        makeBackup(hubs);
        Navigator.INSTANCE.startBackupHistory(hubs);
        BackupHistoryActivity history = start(BackupHistoryActivity.class, nextStarted(hubs));
        // One backup made gives one history row.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rvBackupsHistory)).getAdapter().getItemCount());

        Navigator.INSTANCE.startRestoreLogs(hubs);
        RestoreLogsActivity logs = start(RestoreLogsActivity.class, nextStarted(hubs));
        // The restore log has no rows, so no restore errors were logged.
        assertEquals(0, ((RecyclerView) logs.findViewById(R.id.restoreLogsRecycler)).getAdapter().getItemCount());
    }
}
