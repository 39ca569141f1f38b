/*
 * Robolectric tests of group chats. Each test registers a user and adds contacts, then either
 * builds a group through the add-group screen or creates one directly on the data hub. It then
 * waits on the chat repository until the group appears. The info screen is opened for that group's
 * local id, its editors and member picker are answered by feeding results back to it, and each
 * change is checked on the group's hub object.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.hubs.create.AddGroupActivity;
import com.t1.android.view.activity.hubs.edit.HubActionActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.utils.EnterLargeTextActivity;
import com.google.android.material.chip.ChipGroup;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import app.activity.Navigator;
import sa.lanbetec.HubConversation;

/** Creating a group from contacts, then its info screen adding a member. */
public class GroupsTest extends AppTestBase {

    /** The device is online: the active network reaches the internet, so the core channel counts as open. */
    @Before
    public void online() {
        goOnline();
    }

    /**
     * Scans a copy of the repository's chats and returns the first whose display name equals the
     * given name, or null when none does; with duplicate names the earliest in the copy wins, and
     * a null name would throw.
     */
    static HubConversation findChat(String name) {
        for (HubConversation chat : App.getDataHub().getChatRepository().getChatsCopy()) {
            if (name.equals(chat.getDisplayName())) {
                return chat;
            }
        }
        return null;
    }

    @Test
    public void groupIsCreatedFromPickedContactsAndOpens() {
        HubsActivity hubs = register();
        addContact("bob");
        Navigator.INSTANCE.startAddGroup(hubs, null);
        AddGroupActivity add = start(AddGroupActivity.class, nextStarted(hubs));

        RecyclerView list = add.findViewById(R.id.recycler_view);
        // The contact list fills asynchronously, so rows are awaited before one is clicked; the
        // last row is the one picked as the member.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The first Done ends the member step, so the naming step with its avatar and name field
        // shows before the second Done creates the group.
        shadowOf(add).clickMenuItem(R.id.action_done);
        assertNotNull(((android.widget.ImageView) add.findViewById(R.id.avatar)).getDrawable());   // the avatar to pick is seen
        ((EditText) add.findViewById(R.id.edit_name)).setText("Team");
        shadowOf(add).clickMenuItem(R.id.action_done);

        Intent opened = nextStarted(add);
        assertEquals(MessagingActivity.class.getName(), opened.getComponent().getClassName());
        // Twenty idle rounds let any further start be queued, so the next check proves the new
        // chat opens only once.
        for (int i = 0; i < 20; i++) idle();
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        HubConversation group = findChat("Team");
        assertNotNull(group);
        assertTrue(group.isGroup());
        // The -1 default makes a missing chat id fail against the group's real local id.
        assertEquals(group.getLocalId(), opened.getIntExtra("chat_local_id", -1));
    }

    @Test
    public void groupInfoAddsMembers() {
        HubsActivity hubs = register();
        addContact("bob");
        addContact("carol");
        // Creation bypasses the add-group screen: bob is the only member and the callback is
        // ignored, so the group is awaited by name instead.
        App.getDataHub().createGroupHub(Collections.singletonList("bob"), "Team", "", null, chat -> { });
        waitFor(() -> findChat("Team") != null);
        HubConversation group = findChat("Team");

        Navigator.INSTANCE.startHubActionMode(hubs, group.getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(hubs));

        info.findViewById(R.id.add_member_title).performClick();
        Intent picker = nextStarted(info);
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("carol"));
        // The picker's answer is delivered as the result of the intent the add-member tap started,
        // with carol under the key the info screen reads; the hub's recipients then change
        // asynchronously.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_CONTACTS_FOR_ADD_TO_GROUP", picked));
        waitFor(() -> group.getHub().get_recipients_vector().contains("carol"));
    }

    /** The info screen renames and describes the group, lists its members and shows its folders. */
    @Test
    public void groupInfoRenamesDescribesAndShowsMembersAndFolders() {
        HubsActivity hubs = register();
        addContact("bob");
        App.getDataHub().createGroupHub(Collections.singletonList("bob"), "Team", "", null, chat -> { });
        waitFor(() -> findChat("Team") != null);
        HubConversation group = findChat("Team");
        Navigator.INSTANCE.startHubActionMode(hubs, group.getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(hubs));

        info.findViewById(R.id.edit_hub_name).performClick();
        // The name editor answers through the VALUE extra and the description editor through TEXT;
        // each change is awaited on the hub, not on the views.
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().putExtra("VALUE", "Hiking & Climbing"));
        waitFor(() -> "Hiking & Climbing".equals(group.getHub().get_display_name()));

        info.findViewById(R.id.edit_hub_description).performClick();
        Intent editor = nextStarted(info);
        assertEquals(EnterLargeTextActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(info).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("TEXT", "Weekend trips"));
        waitFor(() -> "Weekend trips".equals(group.getHub().get_description()));

        RecyclerView members = info.findViewById(R.id.recyclerView);
        waitFor(() -> members.getLayoutManager() != null && members.getLayoutManager().getItemCount() > 0);
        waitFor(() -> members.getHeight() > 0);   // seen on the screen, under the group's rows
        assertTrue(((android.widget.TextView) members.findViewById(R.id.tvTitle)).getText().length() > 0);   // a member's name

        // A folder named Work is created with empty hub and type vectors, then the group is put
        // into it; exactly one chip on the info screen must then show.
        App.getConfig().getFoldersManager().createHubFolder("Work", com.app.core.generated.HubFolderIcon.Custom,
                new com.app.core.generated.VectorHubs(), new com.app.core.generated.VectorHubTypes(), false);
        FoldersTest.addToFolder(info, "Work");
        ChipGroup chips = info.findViewById(R.id.chipGroup);
        waitFor(() -> chips.getChildCount() == 1);
    }
}
