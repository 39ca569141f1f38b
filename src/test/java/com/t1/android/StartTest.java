/*
 * Robolectric tests of launching the app before and after registering. A launcher intent starts
 * SplashActivity, and each test checks the class of the next started intent and then starts that
 * screen. App.getConfig().isLoggedIn() is checked before and after registering, and once
 * registered, a notification's intent opens its chat.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.registration.RegisterActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.tips.TipsActivity;

import org.junit.Test;

import java.util.ArrayList;

import sa.belrivio.Channel;
import sa.lanbetec.HubConversation;

/** Launch with the first-run tips, register with an invite code, land on the chat list. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughRegistrationToTheChatList() {
        // Built as the home screen's launcher would build it, aimed straight at the splash.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(App.instance, SplashActivity.class);
        SplashActivity splash = start(SplashActivity.class, main);
        // A fresh start has no registered user, which is why the tips and the register button come
        // up.
        assertFalse(App.getConfig().isLoggedIn());
        // A first start shows the tips over the splash screen.
        assertEquals(TipsActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        splash.findViewById(R.id.btnRegister).performClick();
        Intent next = nextStarted(splash);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        // This build hides the code field and submits the sender id the splash hands on.
        RegisterActivity register = start(RegisterActivity.class, next);
        HubsActivity hubs = start(HubsActivity.class, nextStarted(register));
        // Reaching the chat list without typing anything leaves the user logged in.
        assertTrue(App.getConfig().isLoggedIn());
        assertFalse(hubs.isFinishing());
    }

    @Test
    public void aCodeOfTheWrongLengthIsNotSent() {
        RegisterActivity register = start(RegisterActivity.class,
                new Intent(App.instance, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.etInviteCode)).setText("ABC123");
        // ABC123 is six characters long, and the tap must neither log in nor start another screen.
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertFalse(App.getConfig().isLoggedIn());
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aRegisteredUserIsRoutedFromANewLaunch() {
        // Once registered, a launcher start of the splash must open the chat list, not the tips.
        register();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(App.instance, SplashActivity.class);
        assertEquals(HubsActivity.class.getName(),
                nextStarted(start(SplashActivity.class, main)).getComponent().getClassName());

        HubConversation[] chat = new HubConversation[1];
        // The group is handed to the callback, so it is stored in a one-element array that the
        // lambda can write to, and then waited for.
        App.getDataHub().createGroupHub(new ArrayList<>(), "Notes", null, null, c -> chat[0] = c);
        waitFor(() -> chat[0] != null);
        // Mirrors the intent a message notification's tap delivers: the MESSAGE type and the
        // chat's local id.
        Intent tapped = new Intent(App.instance, SplashActivity.class)
                .putExtra("NOTIFICATION_TYPE", Channel.MESSAGE).putExtra("chat_local_id", chat[0].getLocalId());
        Intent opened = nextStarted(start(SplashActivity.class, tapped));
        assertEquals(MessagingActivity.class.getName(), opened.getComponent().getClassName());
        // The id is carried on to the messaging screen; the -1 default makes a missing extra fail.
        assertEquals(chat[0].getLocalId(), opened.getIntExtra("chat_local_id", -1));
    }
}
