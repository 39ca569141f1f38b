package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.app.core.standin.OtherParty;
import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.lock.LockActivity;
import com.t1.android.view.activity.passphrase.PassphraseActivity;
import com.t1.android.view.activity.profile.profile.ProfileActivity;
import com.t1.android.view.activity.settings.security.SecuritySettingsActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.widget.CustomPinView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.activity.Navigator;
import app.dialogs.AutoLockTimeDialog;
import app.dialog.PassphraseDialog;
import common.settings.PreferenceStore;
import sa.dd.LockManager;
import sa.dd.LockType;
import sa.lanbetec.HubConversation;
import sa.uc.DbUnlocker;

/** The lock screen, the security settings, the database passphrase and the start it opens. */
public class LockTest extends AppTestBase {

    private static final int[] DIGITS = {R.id.al_pb_0, R.id.al_pb_1, R.id.al_pb_2, R.id.al_pb_3,
            R.id.al_pb_4, R.id.al_pb_5, R.id.al_pb_6, R.id.al_pb_7, R.id.al_pb_8, R.id.al_pb_9};

    /** The lock manager is one per process; each test's application gets its own. */
    @Before
    public void freshLockManager() {
        LockManager.Companion.setInstance(null);
    }

    /** Types the PIN on the lock screen the intent opens and returns the finished screen. */
    private static LockActivity typePin(Intent lockIntent, String pin) {
        LockActivity lock = start(LockActivity.class, lockIntent);
        for (char c : pin.toCharArray()) {
            lock.findViewById(DIGITS[c - '0']).performClick();
        }
        idle();
        return lock;
    }

    /** Passes the lock screen's answer back to the settings screen that asked for it. */
    private static void answer(SecuritySettingsActivity settings, Intent request, LockActivity lock) {
        ShadowActivity shadow = shadowOf(lock);
        shadowOf(settings).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static SecuritySettingsActivity openSettings(HubsActivity hubs) {
        Navigator.INSTANCE.startSecuritySettingsOnTop(hubs, false);
        return start(SecuritySettingsActivity.class, nextStarted(hubs));
    }

    /** Turns the PIN on in the settings: the PIN typed, then typed again. */
    private static void setPin(SecuritySettingsActivity settings) {
        settings.findViewById(R.id.llUsePin).performClick();
        Intent first = nextStarted(settings);
        answer(settings, first, typePin(first, "1234"));
        Intent confirm = nextStarted(settings);
        answer(settings, confirm, typePin(confirm, "1234"));
    }

    /** Answers the passphrase dialog of the given type on the settings screen: OK with text, or Cancel (null). */
    private static void answerPassphrase(SecuritySettingsActivity settings, PassphraseDialog.DialogType type, String text) {
        PassphraseDialog[] dialog = new PassphraseDialog[1];
        waitFor(() -> (dialog[0] = (PassphraseDialog) settings.getSupportFragmentManager()
                .findFragmentByTag("PASSPHRASE_DIALOG")) != null && dialog[0].getDialogType() == type);
        AlertDialog alert = (AlertDialog) dialog[0].getDialog();
        if (text != null) ((EditText) shadowOf(alert).getView()).setText(text);
        alert.getButton(text != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** Sets a database passphrase under Settings -> Security and returns that screen, the switch on. */
    private static SecuritySettingsActivity newPassphrase(HubsActivity hubs, String passphrase) {
        Navigator.INSTANCE.startSecuritySettings(hubs, "PASSPHRASE");
        SecuritySettingsActivity settings = start(SecuritySettingsActivity.class, nextStarted(hubs));
        answerPassphrase(settings, PassphraseDialog.DialogType.NEW, passphrase);
        waitFor(((SwitchCompat) settings.findViewById(R.id.scPassphrase))::isChecked);
        return settings;
    }

    @Test
    public void pinSetInSettingsLocksTheAppAfterANewStart() {
        SecuritySettingsActivity settings = openSettings(register());
        setPin(settings);

        // The next start, as a new process makes it: the PIN, kept in the core's key-value store, is still set.
        newProcess();
        PreferenceStore preferences = App.getConfig().preferences;
        assertEquals(LockType.PIN, preferences.getLockType());
        assertEquals("1234", preferences.getLockPin());

        // The home screen the app opens on shows the lock screen first.
        HubsActivity hubs = start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class))));
        Intent unlockIntent = nextStarted(hubs);
        assertEquals(LockActivity.class.getName(), unlockIntent.getComponent().getClassName());
        LockActivity wrong = typePin(unlockIntent, "9999");
        waitFor(() -> LockManager.getInstance().getPinFailureCount() == 1);
        assertFalse(wrong.isFinishing());
        // A typed digit fills its dot; the next stays empty.
        wrong.findViewById(R.id.al_pb_5).performClick();
        View[] dots = ((CustomPinView) wrong.findViewById(R.id.al_pin)).pinViews;
        assertNotSame(dots[0].getBackground().getCurrent().getConstantState(), dots[1].getBackground().getCurrent().getConstantState());

        LockActivity unlock = typePin(unlockIntent, "1234");
        waitFor(unlock::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertEquals(0, LockManager.getInstance().getPinFailureCount());
    }

    /** The user leaves the app: every screen shown pauses and stops. */
    private static void leave() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Activity activity : monitor.getActivitiesInStage(Stage.RESUMED)) instrumentation.callActivityOnPause(activity);
        for (Activity activity : monitor.getActivitiesInStage(Stage.PAUSED)) instrumentation.callActivityOnStop(activity);
    }

    /** The stopped screen shows again. */
    private static void comeBack(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
    }

    /** A PIN set after Profile -> Delete and a new registration locks the app after the auto-lock time in the background. */
    @Test
    public void pinSetAfterTheProfileIsDeletedLocksTheAppAfterTheAutoLockTime() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startProfile(hubs);
        ProfileActivity profile = start(ProfileActivity.class, nextStarted(hubs));
        tap(profile.findViewById(R.id.delete_profile));
        ProfileTest.clickText((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DELETE_PROFILE"),
                profile.getString(R.string.action_delete));
        start(SplashActivity.class, nextStarted(profile));
        SecuritySettingsActivity settings = openSettings(register());
        setPin(settings);
        // As on a device, the settings screen, stopped under the PIN screens, shows again when they close.
        leave();
        comeBack(settings);

        // The app in the background for the auto-lock time, then back: the lock screen opens.
        leave();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        idle();
        comeBack(settings);
        assertEquals(LockActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void aConfirmationThatDiffersSetsNoPin() {
        HubsActivity hubs = register();
        SecuritySettingsActivity settings = openSettings(hubs);
        settings.findViewById(R.id.llUsePin).performClick();
        Intent first = nextStarted(settings);
        answer(settings, first, typePin(first, "1234"));
        Intent confirm = nextStarted(settings);
        answer(settings, confirm, typePin(confirm, "4321"));
        assertEquals(LockType.DISABLE, App.getConfig().preferences.getLockType());
    }

    @Test
    public void newDatabasePassphraseOpensTheStore() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startSecuritySettings(hubs, "PASSPHRASE");
        SecuritySettingsActivity settings = start(SecuritySettingsActivity.class, nextStarted(hubs));
        PassphraseDialog dialog = (PassphraseDialog) settings.getSupportFragmentManager()
                .findFragmentByTag("PASSPHRASE_DIALOG");
        assertEquals(PassphraseDialog.DialogType.NEW, dialog.getDialogType());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) shadowOf(alert).getView()).setText("correct horse");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.getStateStore().unlockDatabase("correct horse") == DbUnlocker.UnlockResult.OK);
        assertEquals(DbUnlocker.UnlockResult.INVALID_PASSWORD, App.getStateStore().unlockDatabase("wrong horse"));
        // Set without a PIN, the passphrase shows as on.
        waitFor(((SwitchCompat) settings.findViewById(R.id.scPassphrase))::isChecked);
    }

    /** The auto-lock time, and the collapsed lock, stay as picked when the settings reopen and after a new start. */
    @Test
    public void autoLockTimeAndCollapsedLockStayAsPickedWhenTheSettingsReopenAndAfterANewStart() {
        HubsActivity hubs = register();
        SecuritySettingsActivity settings = openSettings(hubs);
        setPin(settings);
        tap(settings.findViewById(R.id.llAutoLock));
        AutoLockTimeDialog dialog = (AutoLockTimeDialog) settings.getSupportFragmentManager()
                .findFragmentByTag("AUTO_LOCK_TIMER");
        tap(dialog.getView().findViewById(R.id.pin_auto_lock_3_min));
        String picked = ((TextView) settings.findViewById(R.id.tvAutoLockTime)).getText().toString();
        assertTrue(picked, picked.contains("3"));
        TextView reopened = openSettings(hubs).findViewById(R.id.tvAutoLockTime);
        assertEquals(picked, reopened.getText().toString());
        assertEquals(2, LockManager.getInstance().getLockLevel());
        tap(settings.findViewById(R.id.llCollapsedLock));

        SecuritySettingsActivity again = openSettings(newStart());
        assertEquals(picked, ((TextView) again.findViewById(R.id.tvAutoLockTime)).getText().toString());
        assertTrue(((SwitchCompat) again.findViewById(R.id.dcCollapsedLock)).isChecked());
    }

    @Test
    public void checkingThePassphraseChangesNothingAndTurningItOffGoesBackToTheStoredPassword() {
        SecuritySettingsActivity settings = newPassphrase(register(), "Rowan lantern 5");
        SwitchCompat passphrase = settings.findViewById(R.id.scPassphrase);
        tap(settings.findViewById(R.id.tvChangePassphrase));
        answerPassphrase(settings, PassphraseDialog.DialogType.CHECK, "Rowan lantern 5");
        answerPassphrase(settings, PassphraseDialog.DialogType.CHANGE, null);
        assertTrue(passphrase.isChecked());
        assertEquals(DbUnlocker.UnlockResult.INVALID_PASSWORD,
                App.getStateStore().unlockDatabase(App.getStateStore().getPassword()));

        tap(settings.findViewById(R.id.llPassphrase));
        answerPassphrase(settings, PassphraseDialog.DialogType.DISABLE, "Rowan lantern 5");
        waitFor(() -> !passphrase.isChecked());
        assertEquals(DbUnlocker.UnlockResult.OK, App.getStateStore().unlockDatabase(App.getStateStore().getPassword()));
    }

    @Test
    public void aPassphraseTypedAfterAFailedStartOpensThisRunOnly() {
        HubsActivity hubs = register();
        HubConversation terns = ChatListTest.createGroup("Tern watchers");
        OtherParty.sendsMessage("peer-Tern watchers", terns.getRemoteId(), "Two terns on the pier");
        addContact("AB12CD34");
        newPassphrase(hubs, "Rowan lantern 5");
        newProcess();
        // The launcher, and a tap on the notification the failed start posted, lead to the passphrase screen.
        Intent ask = nextStarted(Robolectric.buildActivity(SplashActivity.class).create().get());
        assertEquals(PassphraseActivity.class.getName(), ask.getComponent().getClassName());
        Notification posted = shadowOf(App.instance.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PassphraseActivity.class.getName(), nextStarted(
                Robolectric.buildActivity(SplashActivity.class, tapped).create().get()).getComponent().getClassName());
        PassphraseActivity screen = start(PassphraseActivity.class, ask);
        screen.getPassphraseEditText().setText("Rowan lantern");
        screen.getAcceptButton().performClick();
        waitFor(() -> screen.getAcceptButton().isEnabled());
        assertEquals(screen.getString(R.string.passphrase_incorrect), screen.getResultTitle().getText().toString());
        screen.getPassphraseEditText().setText("Rowan lantern 5");
        screen.getAcceptButton().performClick();
        Intent splash = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(App.instance.isRunning());
        // The home screen lists the chat with its message and the contact's chat, kept by the core.
        View home = start(HubsActivity.class, nextStarted(start(SplashActivity.class, splash))).getWindow().getDecorView();
        RecyclerView list = ChatListTest.list(home, R.id.recycler_view, 2);
        assertNotNull(ChatListTest.withText(list, "Tern watchers"));
        assertNotNull(ChatListTest.withText(list, "Two terns on the pier"));
        assertNotNull(ChatListTest.withText(list, "AB12CD34"));
        // The stored password still doesn't open the databases: the start after this one asks again.
        assertEquals(DbUnlocker.UnlockResult.INVALID_PASSWORD,
                App.getStateStore().unlockDatabase(App.getStateStore().getPassword()));
    }
}
