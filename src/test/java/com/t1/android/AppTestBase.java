package com.t1.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.registration.RegisterActivity;
import com.t1.android.view.activity.splash.SplashActivity;

import app.activity.Navigator;
import sa.dd.LockManager;
import sa.lanbetec.HubConversation;
import sa.qc.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the job tests: the application as Robolectric starts it from the manifest, its
 * background start awaited, and the way in through registration.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Twelve letters and digits, the invite code form the registration screen takes. */
    protected static final String INVITE_CODE = "ABCDEF123456";

    @Before
    public void waitForAppStart() {
        waitFor(() -> App.instance != null && App.instance.isCreated());
    }

    /** The next start, as the app's process start makes it; returns the home screen. */
    protected static HubsActivity newStart() {
        newProcess();
        return start(HubsActivity.class, nextStarted(start(SplashActivity.class, new Intent(App.instance, SplashActivity.class))));
    }

    /**
     * The app's process starts again as App.onCreate starts it: no lock manager, passphrase or app
     * state held in memory, and the core started anew in the background.
     */
    protected static void newProcess() {
        LockManager.Companion.setInstance(null);
        App.instance.initStateStore();
        App.instance.appState = null;
        App.instance.setCreated(false);
        App.instance.initializeInBackground();
    }

    /** The chat opened from home after the next start. */
    protected static MessagingActivity openAfterANewStart(HubConversation chat) {
        HubsActivity home = newStart();
        Navigator.startMessagingForChat(home, App.getDataHub().getChatRepository().findByRemoteId(chat.getRemoteId()));
        return start(MessagingActivity.class, nextStarted(home));
    }

    /** Runs the main looper (and lets background work finish) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
        }
        throw new AssertionError("condition not reached");
    }

    protected static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The device is online: the active network reaches the internet, so the core channel counts as open. */
    protected static void goOnline() {
        ConnectivityManager connectivity = App.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Clicks a view a second after the last step: the app's debounced listeners (ViewUtils.onClick,
     * setSafeClickListener) drop clicks that come sooner after boot or after the previous click.
     */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The screens a test started; closed after it, so none of them draws into the next test's app. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeStartedScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that fails while closing leaves nothing to draw either
            }
        }
        started.clear();
        // The next test's application installs its own EventBus (EventPoster.disconnectEventBus). The
        // default one would outlive this test, its main-thread poster maybe still waiting on a message
        // that the looper's reset drops, so that no main-thread event would reach a screen again.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent the activity started last, waiting for it when it comes from a background thread. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Registers with an invite code through the registration screen and returns the home screen. */
    protected static HubsActivity register() {
        RegisterActivity register = start(RegisterActivity.class,
                new Intent(App.instance, RegisterActivity.class));
        EditText code = register.findViewById(R.id.etInviteCode);
        code.setText(INVITE_CODE);
        register.findViewById(R.id.btnRegister).performClick();
        Intent hubs = nextStarted(register);
        assertNotNull(hubs.getComponent());
        return start(HubsActivity.class, hubs);
    }

    /** A group chat the user makes through the data hub, once the app holds it. */
    protected static HubConversation newChat() {
        HubConversation[] chat = new HubConversation[1];
        App.getDataHub().createGroupHub(new ArrayList<>(), "Notes", null, null, c -> chat[0] = c);
        waitFor(() -> chat[0] != null);
        return chat[0];
    }

    /** Adds a contact the way the app does, by opening a private chat with its id; returns that chat. */
    protected static HubConversation addContact(String remoteId) {
        String[] done = new String[1];
        App.getDataHub().createPrivateHub(remoteId, new Profile.PrivateHubCallback() {
            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess(String id) {
                done[0] = id;
            }
        });
        waitFor(() -> done[0] != null && App.getDataHub().getChatRepository().findByRemoteId(done[0]) != null);
        return App.getDataHub().getChatRepository().findByRemoteId(done[0]);
    }
}
