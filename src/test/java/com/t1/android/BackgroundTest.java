/*
 * Tests the app's background behaviour under Robolectric: each test registers or sends a
 * broadcast, moves the app to the background where needed, finds the WorkManager job by its tag
 * and then uses the test driver to mark that job's constraints met before waiting for it to
 * succeed. Setup reports the shared process lifecycle as resumed, installs a test WorkManager with
 * a synchronous executor, and tracks started screens through lifecycle callbacks, so toBackground
 * can pause and stop exactly those screens. Teardown returns the process lifecycle to CREATED. The
 * last test changes the JVM's default time zone and locale and restores both in a finally block.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannedString;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import sa.beldelix.DateUtils;
import sa.belrivio.Channel;
import sa.fl.WorkScheduler;
import sa.lanbetec.MessageItem;
import sa.lanbetec.HubConversation;

/**
 * The workers as the app schedules them (WorkManager's test driver stands for the
 * device meeting their constraints), the boot and update receivers, and the network, time zone and
 * locale watch.
 */
public class BackgroundTest extends AppTestBase {

    /**
     * Screens between onActivityStarted and onActivityStopped, as recorded by the callbacks
     * registered in setup; toBackground loops over a copy because stopping a screen removes it
     * from this list.
     */
    private final List<Activity> started = new ArrayList<>();
    /**
     * Driver of the test WorkManager installed in setup; without it a job whose constraints are
     * not reported met stays ENQUEUED.
     */
    private TestDriver driver;

    @Before
    public void watchActivitiesAndWork() {
        // On a device ProcessLifecycleOwner, attached at process start, reports the app in the foreground
        // while a screen is started; Robolectric attaches it to no application, so the test reports it.
        process().setCurrentState(Lifecycle.State.RESUMED);
        // The synchronous executor runs WorkManager's internal tasks on the calling thread, so
        // enqueued work is recorded and run without a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        driver = WorkManagerTestInitHelper.getTestDriver(App.instance);
        // Registered on the application itself, so screens started by start, register or newStart
        // are all counted without changing those activities.
        App.instance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity a) { started.add(a); }
            @Override public void onActivityStopped(Activity a) { started.remove(a); }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The process lifecycle is one for the whole test run: later tests start without a foreground. */
    @After
    public void leaveTheProcessLifecycle() {
        process().setCurrentState(Lifecycle.State.CREATED);
    }

    /**
     * The cast lets the tests set and drive the process state directly, which Robolectric would
     * otherwise leave untouched.
     */
    private static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    /** The user leaves the app: every started screen stops, and the process lifecycle follows. */
    private void toBackground() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Each screen is paused before it is stopped, the order a device uses, so the app's
        // observers see both steps.
        for (Activity activity : new ArrayList<>(started)) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
        // The process lifecycle moves from RESUMED through STARTED to CREATED, the state that
        // marks the app as being in the background.
        process().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // One second of main-looper time lets anything posted on leaving the foreground run before
        // the test reads WorkManager.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the last WorkInfo listed under the tag, polling until at least one exists; any
     * failure of the blocking get becomes a test failure.
     */
    private static WorkInfo work(String tag) {
        List<WorkInfo>[] infos = new List[1];
        waitFor(() -> {
            try {
                infos[0] = WorkManager.getInstance(App.instance).getWorkInfosByTag(tag).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !infos[0].isEmpty();
        });
        return infos[0].get(infos[0].size() - 1);
    }

    /** The work under tag once it has reached state (a worker starts from the main thread). */
    private static void waitForState(String tag, WorkInfo.State state) {
        // Polls through work, so a job that is not yet enqueued is also waited for; after 200
        // rounds waitFor fails the test.
        waitFor(() -> work(tag).getState() == state);
    }

    private static void broadcast(String action) {
        // Setting the package limits delivery to this app's receivers; idle then lets the main
        // looper hand the intent to them.
        App.instance.sendBroadcast(new Intent(action).setPackage(App.instance.getPackageName()));
        idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void inTheBackgroundCoreTasksRunOnceTheDeviceMeetsTheirConstraints() {
        register();
        // 3_600_000 ms puts the send one hour ahead, so the message stays in the delayed list
        // instead of going out at once.
        newChat().actions.sendTextWithDelay(new SpannedString("later"), new Date(System.currentTimeMillis() + 3_600_000));
        waitFor(() -> App.getDataHub().getProfile().get_delayed_messages().size() == 1);

        // The task worker is looked up only after the app has left the foreground.
        toBackground();
        // one worker per constraint group; the app always adds charging and device idle
        WorkInfo task = work("TAG_TASK_WORKER" + "CONNECTEDfalsetruefalsetruev1");
        assertEquals(WorkInfo.State.ENQUEUED, task.getState());

        // Releases only this job; the test then waits for it to run and reach SUCCEEDED.
        driver.setAllConstraintsMet(task.getId());
        waitForState("TAG_TASK_WORKER" + "CONNECTEDfalsetruefalsetruev1", WorkInfo.State.SUCCEEDED);
    }

    /** Sends a file into the chat the way the attach button does and returns it once posted. */
    private static MessageItem sendFile(HubConversation chat) throws Exception {
        // The file is written to the app's files folder so it can be handed over as a file Uri,
        // the same way the attach button does.
        File file = new File(App.instance.getFilesDir(), "report.txt");
        Files.write(file.toPath(), "quarterly report".getBytes());
        chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
        // The send is treated as posted once the chat's last message is a file message; that
        // object is what callers check later.
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());
        return chat.getLastMessage();
    }

    @Test
    public void aSentFileIsWatchedOnlineUntilItIsUploaded() throws Exception {
        register();
        sendFile(newChat());
        WorkInfo upload = work("TAG_UPLOAD_WORK");
        assertEquals(WorkInfo.State.ENQUEUED, upload.getState());

        driver.setAllConstraintsMet(upload.getId());
        waitForState("TAG_UPLOAD_WORK", WorkInfo.State.SUCCEEDED);
    }

    @Test
    public void selectedMediaIsDeletedInTheBackground() throws Exception {
        register();
        MessageItem file = sendFile(newChat());

        // Deletion is queued by local message id and then released through the driver under its
        // tag.
        WorkScheduler.enqueueDeleteMedia(Collections.singletonList(file.getMsgLocalId()));
        driver.setAllConstraintsMet(work("DELETE_MEDIA_WORK_NAME").getId());
        waitForState("DELETE_MEDIA_WORK_NAME", WorkInfo.State.SUCCEEDED);
        // isDeleted is read from the object that sendFile returned, so the worker's result must
        // show up on it.
        assertTrue(file.isDeleted());
    }

    /** A second deletion asked for while the first still waits for the network runs too. */
    @Test
    public void aSecondDeletionQueuedOfflineIsNotDropped() throws Exception {
        register();
        MessageItem first = sendFile(newChat());
        MessageItem second = sendFile(newChat());

        WorkScheduler.enqueueDeleteMedia(Collections.singletonList(first.getMsgLocalId()));
        WorkScheduler.enqueueDeleteMedia(Collections.singletonList(second.getMsgLocalId()));
        // Every job under the tag is released, so if the second request had replaced the first,
        // only one file would be deleted and the wait below would fail.
        for (WorkInfo info : WorkManager.getInstance(App.instance).getWorkInfosByTag("DELETE_MEDIA_WORK_NAME").get()) {
            driver.setAllConstraintsMet(info.getId());
        }
        waitFor(() -> first.isDeleted() && second.isDeleted());
    }

    @Test
    public void afterAnAppUpdateTheHelpContentIsFetchedOnceOnline() {
        // This is the broadcast a device sends to the app itself after an update is installed.
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED);
        WorkInfo download = work("TAG_DOWNLOAD_REMOTE_WORK");
        assertEquals(WorkInfo.State.ENQUEUED, download.getState());

        driver.setAllConstraintsMet(download.getId());
        waitForState("TAG_DOWNLOAD_REMOTE_WORK", WorkInfo.State.SUCCEEDED);
        // the manual the core fetched is kept in its content folder
        assertTrue(new File(App.getRootComponent().filesDir, "data/content/main/supplementary/android/v1.0/en/manual/manual_en.pdf").isFile());
    }

    @Test
    public void afterBootTheDatabaseOpensWithTheStoredPassword() throws Exception {
        register();
        // After a normal registration the stored password still opens the database, so no
        // passphrase notification is expected.
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertNull(shadowOf(notifications()).getNotification(Channel.PASSPHRASE_INVITATION.getBaseId()));
        // this build keeps cloud backups off, so nothing is re-armed
        assertTrue(WorkManager.getInstance(App.instance).getWorkInfosByTag("TAG_CREATE_CLOUD_BACKUP_WORK").get().isEmpty());
    }

    @Test
    public void afterBootAPasswordThatNoLongerOpensTheDatabaseAsksForThePassphrase() {
        register();
        // Clearing the state store and writing a db_password that does not match makes the boot
        // path fail to open the database with the stored value.
        App.getStateStore().clear();
        App.instance.getSharedPreferences("secure_key_manager", Context.MODE_PRIVATE).edit()
                .putString("db_password", "not-the-key").commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertNotNull(shadowOf(notifications()).getNotification(Channel.PASSPHRASE_INVITATION.getBaseId()));
    }

    @Test
    public void networkTimeZoneAndLocaleChangesAreFollowed() {
        // Wi-Fi with internet is set on the active network before the connectivity broadcast, so
        // the receiver reads the new capabilities.
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(App.getAppState().isWifiConnected());
        assertTrue(App.getAppState().isAudioRouted());

        // The JVM-wide defaults are saved here and restored in finally, so later tests in the same
        // run keep their zone and locale even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            broadcast("android.intent.action.TIMEZONE_CHANGED");
            // The app's shared short time format must follow the new default zone after the
            // broadcast.
            assertEquals("Asia/Tokyo", DateUtils.shortTimeFormat.getTimeZone().getID());

            Locale.setDefault(Locale.GERMANY);
            broadcast(Intent.ACTION_LOCALE_CHANGED);
            // After the locale broadcast the shared long date format must use German month names.
            assertEquals("01 Januar 2024", DateUtils.longDateFormat.format(new Date(1704110400000L)));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
