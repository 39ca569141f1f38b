/*
 * Robolectric tests for the value entry screen, the splash's tips tour and permission request, the
 * training stories, the update list, the start's update prompt, and the update notification
 * through download and install. Most tests call register() for a HubsActivity, ask
 * Navigator.INSTANCE to open a screen from it, take the intent that was started with nextStarted,
 * and start that screen from it with start, so the screen gets the same extras the app would pass.
 * Asynchronous work is awaited with idle or waitFor before each check.
 */
package com.t1.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.tips.TipsActivity;
import com.t1.android.view.activity.tips.training.StoriesActivity;
import com.t1.android.view.activity.tips.training.TrainingMainActivity;
import com.t1.android.view.activity.update.UpdateActivity;
import com.t1.android.view.activity.update.UpdateAvailableActivity;
import com.t1.android.view.activity.utils.EnterValueActivity;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowActivity;

import app.activity.Navigator;
import sa.belrivio.Channel;
import sa.dd.LockManager;
import sa.xd.FileUtils;

/** Training, updates, entering a single value, permissions. */
public class UtilityScreensTest extends AppTestBase {

    @Test
    public void enteredHubNameGoesBackToTheCaller() {
        // The registered hub screen is the caller: Navigator starts the entry screen from it, and
        // the entry screen's result is meant for it.
        HubsActivity hubs = register();
        // "Old" is the current name, and the entry screen must show it prefilled, as checked
        // below.
        Navigator.INSTANCE.startEnterHubName(hubs, "Old");
        // The recorded intent carries Navigator's extras, so the entry screen built from it gets
        // the same input as in the app.
        Intent request = nextStarted(hubs);
        EnterValueActivity enter = start(EnterValueActivity.class, request);
        assertEquals("Old", enter.valueEdit.getText().toString());

        // The new value replaces the prefilled one before the action button confirms it.
        enter.valueEdit.setText("Team");
        enter.actionButton.performClick();
        // The shadow exposes the result code and result intent that the finished screen set for
        // its caller.
        ShadowActivity shadow = shadowOf(enter);
        assertTrue(enter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The value comes back under the "VALUE" extra, and a caller reading another key would get
        // null.
        assertEquals("Team", shadow.getResultIntent().getStringExtra("VALUE"));
    }

    @Test
    public void emptyFolderNameIsRefused() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startEnterFolderName(hubs);
        EnterValueActivity enter = start(EnterValueActivity.class, nextStarted(hubs));
        // The value is two spaces, not an empty string, and must still be refused.
        enter.valueEdit.setText("  ");
        // This test confirms through the toolbar's done item, not through the action button used
        // in the test above.
        shadowOf(enter).clickMenuItem(R.id.action_done);
        // The screen did not finish, so it stayed open and returned no value.
        assertFalse(enter.isFinishing());
    }

    @Test
    public void afterTheTipsTheSplashAsksForTheCallPermissions() {
        // ACTION_MAIN with the splash class set explicitly starts the app the way the launcher
        // would.
        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(App.instance, SplashActivity.class));
        // The first screen the splash starts is the tips tour.
        Intent tips = nextStarted(splash);
        TipsActivity tour = start(TipsActivity.class, tips);
        // These layout checks need a height for the help area after layout, and the title must end
        // no lower than the point where the description begins.
        assertTrue(tour.findViewById(R.id.help).getHeight() > 0);
        assertTrue(tour.findViewById(R.id.title).getBottom() <= tour.findViewById(R.id.description).getTop());
        TextView skip = tour.findViewById(R.id.backSkip);
        // On the tour's first page, the back control is labelled with the skip string.
        assertEquals(tour.getString(R.string.skip), skip.getText().toString());
        tap(skip);
        assertTrue(tour.isFinishing());
        // The tour's result code is handed to the splash here through receiveResult, together with
        // the intent the splash started it with.
        shadowOf(splash).receiveResult(tips, shadowOf(tour).getResultCode(), null);
        // idle lets the splash handle that result before its permission request is read.
        idle();
        // This is the last permission request the splash made, and it must include both the camera
        // and the microphone.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO));
        // The presenter records that the permission check ran.
        assertTrue(splash.requirePresenter().isPermissionChecked());
    }

    @Test
    public void trainingListsTheStoriesAndOpensOne() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startTrainingMain(hubs);
        TrainingMainActivity training = start(TrainingMainActivity.class, nextStarted(hubs));
        ViewGroup stories = training.findViewById(R.id.storyListLayout);
        // The story list fills asynchronously, so the test waits for its first row.
        waitFor(() -> stories.getChildCount() > 0);
        // Exactly one story is expected, and its title is "First steps".
        assertEquals(1, stories.getChildCount());
        assertEquals("First steps", ((TextView) stories.getChildAt(0).findViewById(R.id.storyTitle)).getText().toString());
        // The row is clicked only after it has been laid out with a height.
        waitFor(() -> stories.getChildAt(0).getHeight() > 0);
        stories.getChildAt(0).performClick();
        Intent story = nextStarted(training);
        // The click starts the story screen.
        assertEquals(StoriesActivity.class.getName(), story.getComponent().getClassName());
        StoriesActivity stories1 = start(StoriesActivity.class, story);
        // The story screen's toolbar shows the training title.
        assertEquals(training.getString(R.string.training_title), stories1.getToolbarTitle().getText().toString());
        ImageView image = stories1.findViewById(R.id.storyImage);
        // The image is set when the screen is created, and it must then be laid out with a height.
        assertNotNull(image.getDrawable());
        waitFor(() -> image.getHeight() > 0);
    }

    /** A story stays open and shows its image when its screen is made anew, as after a turn of the device. */
    @Test
    public void aStoryStaysOpenWhenItsScreenIsMadeAnew() {
        HubsActivity hubs = register();
        // Story index 0 is the first story, and here it is the only one.
        Navigator.INSTANCE.startStory(hubs, 0);
        StoriesActivity stories = start(StoriesActivity.class, nextStarted(hubs));
        // recreate replaces the activity with a new instance, as a configuration change does.
        stories.recreate();
        // idle completes the recreation before the new instance is looked up.
        idle();
        // The variable stories still points at the old instance, so the new one is taken from
        // LockManager's top activity.
        StoriesActivity again = (StoriesActivity) LockManager.getInstance().getTopActivity();
        assertNotNull(((ImageView) again.findViewById(R.id.storyImage)).getDrawable());
    }

    @Test
    public void checkingForUpdatesListsTheNewerVersion() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startUpdate(hubs);
        UpdateActivity updates = start(UpdateActivity.class, nextStarted(hubs));
        // Refreshing is switched on first, so the wait below ends only once the request has
        // switched it off.
        updates.getSwipeRefreshLayout().setRefreshing(true);
        updates.requirePresenter().requestUpdates();
        waitFor(() -> !updates.getSwipeRefreshLayout().isRefreshing());
        // header, the newer version's title and changelog, the installed one's, the earlier versions' title and row
        assertEquals(7, updates.getAdapter().getItemCount());
    }

    /** Cancel in the start's update prompt, tapped before its countdown ends, closes it and the start goes on. */
    @Test
    public void theStartsUpdatePromptClosesWithCancelBeforeItsCountdownEnds() {
        SplashActivity splash = start(SplashActivity.class, new Intent(App.instance, SplashActivity.class));
        // The one-element array lets the callback lambda record that it ran, because a captured
        // local must be effectively final.
        boolean[] goneOn = new boolean[1];
        // The update has version "2.0" and build 14200. The callback returns kotlin.Unit because
        // it is a Kotlin function type that returns Unit.
        splash.showUpdateDialog(new com.t1.android.logic.entity.data.Update(null, "2.0", 14200, null, null, "2026-01-01", null, null, null, 3),
                () -> { goneOn[0] = true; return kotlin.Unit.INSTANCE; });
        // idle lets the dialog fragment be added, so it can then be found by its "UpdateDialog"
        // tag.
        idle();
        // Cancel is tapped at once, before any of the dialog's delayed tasks have run.
        tap(((androidx.fragment.app.DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UpdateDialog")).requireDialog().findViewById(R.id.cancel));
        // This runs the main looper's tasks that fall due within the next three seconds, so
        // anything scheduled after Cancel has run before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // The callback ran, so the start went on after the prompt closed.
        assertTrue(goneOn[0]);
    }

    @Test
    public void theUpdateNotificationOffersTheNewerVersionWhichIsDownloadedAndThenInstalled() throws Exception {
        // the update server's package is served from this machine; the stand-in's setting points the entries' links at it
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The package bytes come from a test resource, and they are compared with the downloaded
        // file later.
        byte[] apk = getClass().getResourceAsStream("/com/app/core/standin/updates/messenger-1.2.apk").readAllBytes();
        // Each request to this path gets status 200 with the exact length and the bytes, and then
        // the exchange is closed.
        server.createContext("/messenger-1.2.apk", x -> {
            x.sendResponseHeaders(200, apk.length);
            x.getResponseBody().write(apk);
            x.close();
        });
        // Port 0 in create above let the system pick a free loopback port, and getAddress reads it
        // back below.
        server.start();
        // The server's real port goes into the link base. The finally block clears this property
        // and stops the server, so later tests see neither.
        System.setProperty("standin.updates", "http://localhost:" + server.getAddress().getPort());
        try {
            // The test WorkManager lets this test mark a work's constraints as met and have the
            // work run on demand.
            WorkManagerTestInitHelper.initializeTestWorkManager(App.instance);
            register();
            // Asking for updates is what leads to the notification that is awaited below.
            App.getDataHub().refreshUpdates();
            Notification[] posted = new Notification[1];
            // The notification is posted asynchronously under the UPDATE_AVAILABLE channel's base
            // id, and the array keeps the one found for use after the wait.
            waitFor(() -> (posted[0] = shadowOf(App.instance.getSystemService(NotificationManager.class))
                    .getNotification(Channel.UPDATE_AVAILABLE.getBaseId())) != null);
            // Opening the notification is simulated by starting the splash with the intent saved
            // in its content PendingIntent.
            SplashActivity splash = start(SplashActivity.class, shadowOf(posted[0].contentIntent).getSavedIntent());
            // The splash started both the offer and the update list, and the offer is taken first.
            Intent offer = nextStarted(splash);
            assertEquals(UpdateAvailableActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals(UpdateActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

            UpdateAvailableActivity available = start(UpdateAvailableActivity.class, offer);
            // The offer carries the newer build, 14200.
            assertEquals(14200, available.getUpdate().getBuildNumber());
            assertEquals(available.getString(R.string.top_bar_update), available.getToolbarTitle().getText().toString());
            tap(available.getBtnUpdate());
            // After UPDATE is tapped, the offer closes.
            assertTrue(available.isFinishing());
            // no install yet: the download work for the offered build comes first, once online
            assertNull(shadowOf(available).getNextStartedActivity());
            // The first work tagged "TAG_DOWNLOAD_APK_WORK" is the download the tap queued.
            WorkInfo download = WorkManager.getInstance(App.instance).getWorkInfosByTag("TAG_DOWNLOAD_APK_WORK").get().get(0);
            // Once its constraints are marked as met, the test driver runs the download at once.
            WorkManagerTestInitHelper.getTestDriver(App.instance).setAllConstraintsMet(download.getId());
            assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(App.instance).getWorkInfoById(download.getId()).get().getState());
            // The file at the path FileUtils derives from the update holds exactly the served
            // bytes.
            assertArrayEquals(apk, Files.readAllBytes(FileUtils.downloadUpdateFile(available.getUpdate()).toPath()));

            // UPDATE again installs the downloaded package
            available = start(UpdateAvailableActivity.class, offer);
            tap(available.getBtnUpdate());
            // Now that the package is on disk, the tap starts the installer instead of another
            // download.
            Intent install = nextStarted(available);
            // It is an install intent carrying the package archive MIME type.
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            System.clearProperty("standin.updates");
            server.stop(0);
        }
    }
}
