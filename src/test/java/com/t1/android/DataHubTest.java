/*
 * Checks the data hub without any screens: a group hub made through Profile takes a text message,
 * and the ChatManager returns that same object as its first chat with the text as its last
 * message.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;

import sa.belvitro.ChatManager;
import sa.lanbetec.HubConversation;
import sa.qc.Profile;

/** The data hub's round trip: a group hub made through Profile takes a message, and ChatManager lists it. */
public class DataHubTest extends AppTestBase {

    @Test
    public void aNewGroupHubListsItsMessageAsTheLastOne() {
        register();
        Profile profile = App.getDataHub();
        HubConversation[] made = new HubConversation[1];
        // The callback stores the new hub in a one-element array, which the wait polls until it is
        // set.
        profile.createGroupHub(Collections.emptyList(), "Team", null, null, chat -> made[0] = chat);
        waitFor(() -> made[0] != null);

        made[0].sendRawText("hello");
        ChatManager chats = profile.getChatManager();
        waitFor(() -> made[0].getLastMessage() != null);
        HubConversation listed = chats.findById(made[0].getLocalId());
        assertSame(made[0], listed);
        assertEquals("hello", listed.getLastMessage().getText());
        // Index 0 means the chat that just got a message is listed first.
        assertEquals(0, chats.indexOfChat(listed));
    }
}
