/*
 * Drives the app through its start and sign-in paths: the core's start stages, splash routing,
 * registration by email and invite, and password setup. It also covers passphrase unlock, the
 * secure foreground service, session notices and migration from a backup file. Most tests begin
 * from a registered home screen, or from a first start whose tips screen is skipped. They then
 * call Navigator or feed a core slot a state, and follow the started intents one activity at a
 * time with nextStarted and start. Results between activities are handed over by hand with
 * receiveResult, and effects are read back through App's config, state store and data hub.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import androidx.work.WorkInfo;
import androidx.startup.AppInitializer;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import com.app.core.generated.BackupManager;
import com.app.core.generated.BackupOptions;
import com.app.core.generated.CoreStartStage;
import com.app.core.generated.SessionState;
import com.silarc.android.R;
import com.t1.android.view.activity.backup.all.AllBackupsActivity;
import com.t1.android.view.activity.backup.input.BackupRestoreActivity;
import com.t1.android.view.activity.backup.cloud.CloudBackupActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.utils.secure.SecureService;
import com.t1.android.utils.secure.ServiceControlReceiver;
import com.t1.android.view.activity.passphrase.PassphraseActivity;
import com.t1.android.view.activity.profile.create.BaseRegisterActivity.RegisterMode;
import com.t1.android.view.activity.profile.create.RegisterProfileActivity;
import com.t1.android.view.activity.settings.newpassword.NewPasswordActivity;
import com.t1.android.view.activity.registration.selectavatar.SelectAvatarActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.updatecore.UpdateCoreActivity;
import com.t1.android.view.activity.utils.EnterValueActivity;
import com.t1.android.view.activity.workspacechanged.WorkspaceChangedActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.activity.Navigator;
import messenger.events.SessionStateEvent;
import sa.lordadex.EventPoster;
import sa.selnedor.CoreManager;

/** Core start stages, registration variants, session notices. */
public class SessionTest extends AppTestBase {

    /**
     * Follows a main-database upgrade from the core's stage callback, through the waiting screen,
     * back to the splash. The stages are fed by hand in the order UpgradeMainDb, VacuumMainDb,
     * End.
     */
    @Test
    public void databaseUpgradeWaitsOnItsOwnScreenThenGoesOnToTheSplash() throws Exception {
        // As the manifest's startup provider does on a device.
        AppInitializer.getInstance(App.instance).initializeComponent(WorkManagerInitializer.class);
        // StageSlot is an inner class, so it is created on the root CoreManager with core.new and
        // bound to that instance.
        CoreManager core = App.getRootComponent();
        CoreManager.StageSlot slot = core.new StageSlot();
        slot.handle(CoreStartStage.UpgradeMainDb);
        // The upgrade stage must enqueue exactly one unique work under this name; get() blocks on
        // the future. WorkManager.getInstance only has an instance to return because it was
        // initialized above.
        List<WorkInfo> work = WorkManager.getInstance(App.instance)
                .getWorkInfosForUniqueWork("TAG_UPDATE_WORKER_NAME").get();
        assertEquals(1, work.size());

        // Finished in onCreate, the splash goes no further on a device.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(App.instance, SplashActivity.class)).create().get();
        // create() alone is enough for the splash to route, so the next started intent is already
        // the upgrade screen.
        Intent waiting = nextStarted(splash);
        assertEquals(UpdateCoreActivity.class.getName(), waiting.getComponent().getClassName());
        UpdateCoreActivity update = start(UpdateCoreActivity.class, waiting);
        assertEquals(update.getString(R.string.welcome), ((TextView) update.findViewById(R.id.tvWelcomeText)).getText().toString());
        // The vacuum stage must change the welcome line to the upgrade text. The text is read only
        // after idle(), so an update posted rather than made in place still counts.
        slot.handle(CoreStartStage.VacuumMainDb);
        idle();
        assertEquals(update.getString(R.string.core_upgrade_text),
                ((TextView) update.findViewById(R.id.tvWelcomeText)).getText().toString());

        // Both the End stage and a connected event are supplied before the screen is expected to
        // restart the splash with ACTION_MAIN and finish itself.
        slot.handle(CoreStartStage.End);
        EventPoster.postConnected();
        Intent next = nextStarted(update);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(update.isFinishing());
    }

    /**
     * A DeviceNotActivated state from the strict session slot must surface on the home screen as a
     * dialog fragment tagged device_not_activated. Its OK button must record the dismissal in the
     * data hub.
     */
    @Test
    public void deviceNotActivatedShowsANoticeTheUserDismisses() {
        HubsActivity hubs = register();
        try {
            App.getDataHub().strictSessionStateSlot.handle(SessionState.DeviceNotActivated);
            idle();
            DialogFragment dialog = (DialogFragment) hubs.getSupportFragmentManager()
                    .findFragmentByTag("device_not_activated");
            assertNotNull(dialog);
            ArrayList<View> message = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, case aside; one
            // match means the message appears exactly once in the dialog.
            dialog.getView().findViewsWithText(message, hubs.getString(R.string.device_not_activated), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, message.size());
            assertTrue(((TextView) dialog.getView().findViewById(R.id.ok)).length() > 0);
            dialog.getView().findViewById(R.id.ok).performClick();
            idle();
            assertTrue(App.getDataHub().isActivationDialogDismissed());
        } finally {
            // The slot's state is left as a sticky SessionStateEvent on the default EventBus,
            // which outlives the test. Sticky events are handed to each new subscriber, so leaving
            // it would replay DeviceNotActivated into later tests.
            EventBus.getDefault().removeStickyEvent(SessionStateEvent.class);
        }
    }

    /**
     * The workspace-changed screen must name the given workspace in its message, keep the title
     * above the message, and finish on confirm.
     */
    @Test
    public void workspaceChangeNamesTheWorkspace() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startWorkspaceChanged(hubs, "Acme", false);
        WorkspaceChangedActivity changed = start(WorkspaceChangedActivity.class, nextStarted(hubs));
        String message = ((TextView) changed.findViewById(R.id.tvMessage)).getText().toString();
        assertTrue(message, message.contains("Acme"));
        // A title bottom at or above the message top, in parent coordinates, means the two are
        // laid out in that order without overlapping.
        assertTrue(changed.findViewById(R.id.tvTitle).getBottom() <= changed.findViewById(R.id.tvMessage).getTop());
        changed.findViewById(R.id.btnConfirm).performClick();
        assertTrue(changed.isFinishing());
    }

    /**
     * Starts the splash as a launcher would and consumes the one intent it fires first. The
     * caller's next nextStarted therefore sees only what the test itself triggers.
     */
    private static SplashActivity firstStart() {
        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(App.instance, SplashActivity.class));
        nextStarted(splash); // the first-run tips
        return splash;
    }

    /**
     * Registration by email is two sends through the same input. First the address, which switches
     * the screen to EMAIL_INVITE mode and lays out the reset button; then the emailed code, which
     * leads to the new-password screen flagged as coming from registration.
     */
    @Test
    public void registerByEmailAndTheEmailedCodeLeadsToThePassword() {
        SplashActivity splash = firstStart();
        Navigator.INSTANCE.startRegisterProfile(splash);
        RegisterProfileActivity profile = start(RegisterProfileActivity.class, nextStarted(splash));
        assertEquals(profile.getString(R.string.email), ((TextView) profile.emailTabView()).getText().toString());
        assertTrue(((TextView) profile.inviteTabView()).length() > 0);
        profile.emailInput().setText("me@example.org");
        profile.getSendButton().performClick();
        // Both waits poll because the send is answered asynchronously; the code is typed only once
        // the mode and the reset button are in place.
        waitFor(() -> profile.currentMode() == RegisterMode.EMAIL_INVITE);
        waitFor(() -> profile.resetButton().getHeight() > 0);

        profile.emailInput().setText("123456");
        profile.getSendButton().performClick();
        Intent next = nextStarted(profile);
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_from_registration", false));
        // The config counts the user as logged in once the code is accepted, before any password
        // has been set.
        assertTrue(App.getConfig().isLoggedIn());
    }

    /**
     * An invite code the core rejects must leave the error line visible with the wrong-invite
     * text, and the user not logged in.
     */
    @Test
    public void aRefusedInviteCodeIsShown() {
        SplashActivity splash = firstStart();
        Navigator.INSTANCE.startRegisterProfile(splash);
        RegisterProfileActivity profile = start(RegisterProfileActivity.class, nextStarted(splash));
        // The invite tab is selected before typing, so the code goes into inviteInput rather than
        // the email field.
        profile.findViewById(R.id.register_tab_invite).performClick();
        profile.inviteInput().setText("X");
        profile.getSendButton().performClick();
        waitFor(() -> profile.errorText().getVisibility() == View.VISIBLE);
        assertEquals(profile.getString(R.string.wrong_invite), profile.errorText().getText().toString());
        assertFalse(App.getConfig().isLoggedIn());
    }

    /**
     * Each password field id names a container whose child 0 is the EditText; child 1 of the same
     * container is read elsewhere as its error text.
     */
    private static void typePassword(NewPasswordActivity screen, int field, String text) {
        ((EditText) ((ViewGroup) screen.findViewById(field)).getChildAt(0)).setText(text);
    }

    /**
     * After registration, saving a strong matching password opens a dialog whose action, laid out
     * below the question, leads to the home screen.
     */
    @Test
    public void newPasswordAfterRegistrationGoesOnToTheChatList() {
        HubsActivity hubs = register();
        // Passing the string is_from_registration, where differingPasswordsAreRefused passes null,
        // opens the screen as following a registration.
        Navigator.INSTANCE.startNewPassword(hubs, "is_from_registration");
        NewPasswordActivity screen = start(NewPasswordActivity.class, nextStarted(hubs));
        typePassword(screen, R.id.piPassword, "Str0ng-Passw0rd!");
        typePassword(screen, R.id.piRepeatPassword, "Str0ng-Passw0rd!");
        screen.getSaveButton().performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the question, then its buttons
        int[] message = new int[2], action = new int[2];
        View question = dialog.findViewById(R.id.tvMessage);
        // getLocationInWindow fills x at index 0 and y at index 1. The question's y plus its
        // height must not pass the action's y: a question at y 100 and 40 px high needs the action
        // at 140 or lower.
        question.getLocationInWindow(message);
        dialog.findViewById(R.id.tvAction).getLocationInWindow(action);
        assertTrue(message[1] + question.getHeight() <= action[1]);
        dialog.findViewById(R.id.tvAction).performClick();
        Intent next = nextStarted(screen);
        assertEquals(HubsActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Mismatched passwords must be refused in place: no new dialog appears, and the first field's
     * error line reads passwords_not_equals.
     */
    @Test
    public void differingPasswordsAreRefused() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startNewPassword(hubs, null);
        NewPasswordActivity screen = start(NewPasswordActivity.class, nextStarted(hubs));
        typePassword(screen, R.id.piPassword, "Str0ng-Passw0rd!");
        typePassword(screen, R.id.piRepeatPassword, "Other-Passw0rd!");
        // The shown-dialog count is taken before saving, so dialogs left over from registration do
        // not count against the check.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.getSaveButton().performClick();
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        TextView error = (TextView) ((ViewGroup) screen.findViewById(R.id.piPassword)).getChildAt(1);
        assertEquals(screen.getString(R.string.passwords_not_equals), error.getText().toString());
    }

    /**
     * The name handed to the avatar screen is offered again for editing when the user backs out,
     * and the edited name becomes the stored display name.
     */
    @Test
    public void nameChosenAtFirstStartIsStored() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startSelectAvatar(hubs, "Ann");
        SelectAvatarActivity avatar = start(SelectAvatarActivity.class, nextStarted(hubs));
        ImageView placeholder = avatar.findViewById(R.id.imgAvatar);
        assertNotNull(placeholder.getDrawable());
        assertTrue(placeholder.getWidth() > 0 && placeholder.getHeight() > 0);
        // Back does not leave the avatar screen; it opens the value editor, and that editor's
        // intent is kept so its result can be matched to the request.
        avatar.getOnBackPressedDispatcher().onBackPressed();
        Intent ask = nextStarted(avatar);
        EnterValueActivity enter = start(EnterValueActivity.class, ask);
        assertEquals("Ann", enter.valueEdit.getText().toString());
        enter.valueEdit.setText("Bob");
        enter.actionButton.performClick();
        // The editor's result code and intent are passed back by hand against the intent that
        // started it. idle() then lets the avatar screen apply the result before the display name
        // is read.
        shadowOf(avatar).receiveResult(ask, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
        idle();
        assertEquals("Bob", App.getDataHub().getDisplayName());

        // Next ends the avatar step by finishing the screen.
        avatar.findViewById(R.id.btnNext).performClick();
        assertTrue(avatar.isFinishing());
    }

    /**
     * A guest login by email follows the same two-send pattern on the cloud-backup screen and ends
     * on the list of all backups.
     */
    @Test
    public void guestLoginByEmailOpensTheCloudBackups() {
        SplashActivity splash = firstStart();
        Navigator.INSTANCE.startCloudBackup(splash);
        CloudBackupActivity cloud = start(CloudBackupActivity.class, nextStarted(splash));
        cloud.getInputField().setText("me@example.org");
        assertTrue(cloud.getSendButton().isShown());
        cloud.getSendButton().performClick();
        waitFor(() -> cloud.currentMode() == RegisterMode.EMAIL_INVITE);
        waitFor(() -> cloud.resendButton().getHeight() > 0);
        // The cloud-backup screen has no invite input at all, unlike the registration screen.
        assertNull(cloud.inviteInput());

        cloud.getInputField().setText("123456");
        cloud.getSendButton().performClick();
        Intent next = nextStarted(cloud);
        assertEquals(AllBackupsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cloud.isFinishing());
    }

    /**
     * A locked state store reopens through the unlock broadcast. A wrong passphrase is refused on
     * the passphrase screen, and the right one restarts the splash and the secure service.
     */
    @Test
    public void lockedStoreIsUnlockedWithItsPassphrase() {
        register();
        // The passphrase is read now because the store is cleared next.
        String passphrase = App.getStateStore().getPassword();
        // The crypto context as a lock leaves it: the key out of memory, the core's last word a
        // wrong-password error.
        App.getStateStore().clear();
        App.instance.setLastException(new RuntimeException("CryptoErr::WrongPassword"));
        // Marking the app as not created means the unlock must rebuild it; the later isCreated
        // check depends on this reset.
        App.instance.setCreated(false);
        // The receiver is called directly with the unlock action. It starts the passphrase screen
        // from the application context, so the started intent is taken from the application's
        // shadow, not from an activity.
        new ServiceControlReceiver().onReceive(App.instance, new Intent("com.t1.android.utils.ACTION_UNLOCK_CONTEXT"));
        Intent ask = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(PassphraseActivity.class.getName(), ask.getComponent().getClassName());
        PassphraseActivity screen = start(PassphraseActivity.class, ask);
        // The result title stays hidden until an attempt fails, and the screen's passphrase field
        // must be the very EditText inside tilPassphrase.
        assertFalse(screen.getResultTitle().isShown());
        assertSame(screen.getPassphraseEditText(),
                ((TextInputLayout) screen.findViewById(R.id.tilPassphrase)).getEditText());

        screen.getPassphraseEditText().setText("not-the-passphrase");
        screen.getAcceptButton().performClick();
        // The accept button being enabled marks the attempt as settled; only then are the result
        // title and the store's state checked.
        waitFor(() -> screen.getAcceptButton().isEnabled());
        assertEquals(screen.getString(R.string.passphrase_incorrect), screen.getResultTitle().getText().toString());
        assertFalse(App.getStateStore().isReady());

        screen.getPassphraseEditText().setText(passphrase);
        screen.getAcceptButton().performClick();
        Intent next = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.instance.isCreated());
        assertTrue(App.getStateStore().isReady());
        // among the services started (WorkManager's may come first)
        assertTrue(shadowOf(App.instance).getAllStartedServices().stream()
                .anyMatch(service -> SecureService.class.getName().equals(service.getComponent().getClassName())));
    }

    @Test
    public void aCoreErrorOpensThePassphraseScreensErrorStateAndItSettles() {
        // The core failed to start for another reason than the passphrase: the store stays locked.
        App.getStateStore().clear();
        App.instance.setLastException(new RuntimeException("StorageErr::CannotOpen"));
        // With started false and a storage error recorded, the splash is expected to route to the
        // passphrase screen, not onward.
        App.getRootComponent().started = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Intent ask = nextStarted(splash);
        assertEquals(PassphraseActivity.class.getName(), ask.getComponent().getClassName());
        PassphraseActivity screen = start(PassphraseActivity.class, ask);
        // In the error state, the accept button offers to copy the error to the clipboard, and the
        // passphrase field is hidden.
        assertEquals(screen.getString(R.string.passphrase_activity_copy_error_to_clipboard),
                screen.getAcceptButton().getText().toString());
        assertFalse(screen.getPassphraseEditText().isShown());
        // An idle main looper means the error state leaves nothing queued behind it, so it has
        // settled.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void secureServiceRunsInTheForeground() {
        register();
        SecureService service = Robolectric.buildService(SecureService.class).create().get();
        // With flags 0 and start id 1, onStartCommand must return START_REDELIVER_INTENT, under
        // which Android restarts a killed service and redelivers its last intent. The service must
        // also have posted a foreground notification.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(new Intent(App.instance, SecureService.class), 0, 1));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /**
     * The migrate button opens the system document picker, and the picked backup file must reach
     * the restore screen as a string extra.
     */
    @Test
    public void migrateTakesThePickedBackupFileToTheRestoreScreen() throws Exception {
        SplashActivity splash = firstStart();
        splash.findViewById(R.id.btnMigrate).performClick();
        Intent picker = nextStarted(splash);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        // The document the system picker hands back.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aprofile.backup");
        ShadowContentResolver resolver = shadowOf(App.instance.getContentResolver());
        // The cursor answers the display-name query for the picked document with profile.backup.
        resolver.setCursor(document, new DocumentNameCursor("profile.backup"));
        // A backup file as the core writes one.
        File made = new File(App.instance.getCacheDir(), "made.backup");
        BackupOptions options = new BackupOptions();
        options.set_filename(made.getPath());
        options.setPassword("secret");
        BackupManager.startBackup(options, null);
        // The file is read right after startBackup returns, so it must be complete by then;
        // opening the document then yields these bytes.
        resolver.registerInputStream(document, new ByteArrayInputStream(Files.readAllBytes(made.toPath())));
        // The picker's answer is delivered by hand as RESULT_OK, with the document as the intent's
        // data.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        Intent restore = nextStarted(splash);
        assertEquals(BackupRestoreActivity.class.getName(), restore.getComponent().getClassName());
        // BACK_RETURN_VALUE only has to be present as a string; its content is not checked.
        assertNotNull(restore.getStringExtra("BACK_RETURN_VALUE"));
    }

    /** The picker's document row: its display name only. */
    private static final class DocumentNameCursor extends BaseCursor {
        private final String name;

        DocumentNameCursor(String name) {
            this.name = name;
        }

        @Override
        public int getColumnIndex(String column) {
            // DISPLAY_NAME maps to column 0 and every other name to -1, the usual not-found
            // answer, so the name is the only column a reader can locate.
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public boolean moveToFirst() {
            // Always true, so the cursor presents a single row no matter how often it is moved
            // there.
            return true;
        }

        @Override
        public String getString(int column) {
            // The column index is ignored, so any index, even -1, reads back as the name.
            return name;
        }

        /**
         * A reader that closes the cursor after reading the name gets no effect from doing so.
         */
        @Override
        public void close() {
        }
    }
}
