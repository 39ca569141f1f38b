package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.t1.android.view.activity.call.CallActivity;
import com.t1.android.view.activity.hubs.HubsActivity;

import org.junit.Before;
import org.junit.Test;

import sa.lanbetec.HubConversation;
import sa.teldano.CallLauncher;

/** Job 58 (in part): an outgoing call opens the call screen over a live call session. */
public class CallsTest extends AppTestBase {

    @Before
    public void online() {
        goOnline();
    }

    private static CallActivity call(HubsActivity hubs, HubConversation chat) {
        CallLauncher.INSTANCE.launchCall(hubs, chat);
        Intent screen = nextStarted(hubs);
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        assertNotNull(App.getDataHub().getSip().findCall(chat.getRemoteId()));
        return start(CallActivity.class, screen);
    }

    @Test
    public void outgoingCallOpensTheCallScreenWithALiveSession() {
        HubsActivity hubs = register();
        HubConversation chat = GroupsTest.addContact("bob");
        CallActivity screen = call(hubs, chat);
        assertFalse(screen.isFinishing());
        assertFalse(App.getDataHub().getSip().findCall(chat.getRemoteId()).isDisconnected());
    }
}
