package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.registration.RegisterActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.t1.android.view.activity.tips.TipsActivity;

import org.junit.Test;

/** Jobs 1, 3, 9 and 17: launch with the first-run tips, register with an invite code, land on the chat list. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughRegistrationToTheChatList() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(App.instance, SplashActivity.class);
        SplashActivity splash = start(SplashActivity.class, main);
        assertFalse(App.getConfig().isLoggedIn());
        // A first start shows the tips over the splash screen.
        assertEquals(TipsActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        splash.findViewById(R.id.btnRegister).performClick();
        Intent next = nextStarted(splash);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        HubsActivity hubs = register();
        assertTrue(App.getConfig().isLoggedIn());
        assertFalse(hubs.isFinishing());
    }

    @Test
    public void aCodeOfTheWrongLengthIsNotSent() {
        RegisterActivity register = start(RegisterActivity.class,
                new Intent(App.instance, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.etInviteCode)).setText("ABC123");
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertFalse(App.getConfig().isLoggedIn());
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }
}
