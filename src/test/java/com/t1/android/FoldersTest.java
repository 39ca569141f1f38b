/*
 * Robolectric tests for chat folders: creating a folder on the folders screen with chosen chats,
 * refusing a folder without a name, adding a chat from its info screen, the folders dialog's
 * colours and hint, and keeping a very long folder name across a new start. Folders are read back
 * from the folders manager by name with folder and hubIds, and each change is awaited with
 * waitFor. openCreateFolder and addToFolder are the screen paths the tests share; addToFolder is
 * also open to other tests in the package.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.app.core.generated.Hub;
import com.app.core.generated.HubFolder;
import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.hubs.edit.HubActionActivity;
import com.t1.android.view.activity.settings.folders.FoldersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.activity.Navigator;
import sa.lanbetec.HubConversation;

/** A folder is created with a chat on the folders screen; a chat is put into a folder. */
public class FoldersTest extends AppTestBase {

    /**
     * Linear search by name that returns the first match, or null when no folder has that name.
     */
    private static HubFolder folder(String name) {
        for (HubFolder folder : App.getConfig().getFoldersManager().getHubFolders()) {
            if (folder.getName().equals(name)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * The local ids of the folder's hubs, in the order the folder returns them.
     */
    private static List<Integer> hubIds(HubFolder folder) {
        List<Integer> ids = new ArrayList<>();
        for (Hub hub : folder.getHubs()) {
            ids.add(hub.get_local_id());
        }
        return ids;
    }

    /** Adds the chat to the named folder through its info screen's "Change folders" dialog. */
    static void addToFolder(HubActionActivity info, String name) {
        // The dialog is a fragment tagged TAG_FOLDERS_DIALOG, read after idle lets it show.
        info.findViewById(R.id.tvChangeFolders).performClick();
        idle();
        View dialog = info.getSupportFragmentManager().findFragmentByTag("TAG_FOLDERS_DIALOG").requireView();
        RecyclerView list = ChatListTest.list(dialog, R.id.rvFolders, 1);
        // The checkbox is ticked in the row whose text matches name; the first row with that text
        // is used.
        ChatListTest.row(ChatListTest.withText(list, name)).findViewById(R.id.cbItem).performClick();
        idle();
        // Saving is what stores the change; callers then wait for the folder to hold the chat.
        dialog.findViewById(R.id.tvSaveFolders).performClick();
    }

    /**
     * Opens the folders screen from home and taps Create folder, returning only once the name
     * field exists.
     */
    private static FoldersActivity openCreateFolder(HubsActivity hubs) {
        Navigator.INSTANCE.startFolders(hubs);
        FoldersActivity folders = start(FoldersActivity.class, nextStarted(hubs));
        View root = folders.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tvCreateFolder) != null);
        root.findViewById(R.id.tvCreateFolder).performClick();
        waitFor(() -> root.findViewById(R.id.folder_name) != null);
        return folders;
    }

    @Test
    public void aNewFolderHoldsTheChosenChat() {
        HubsActivity hubs = register();
        HubConversation team = ChatListTest.createGroup("Team");
        ChatListTest.createGroup("Family");
        FoldersActivity folders = openCreateFolder(hubs);
        View root = folders.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.folder_name)).setText("Work");

        root.findViewById(R.id.tvAddChats).performClick();
        RecyclerView chats = ChatListTest.list(root, R.id.rvSelect, 2);
        assertEquals(folders.getString(R.string.search_section_chats), ((TextView) root.findViewById(R.id.chipChats)).getText().toString());
        ChatListTest.row(ChatListTest.withText(chats, "Team")).performClick();
        // Done is pressed twice with idle in between; the folder is awaited only after both
        // presses.
        shadowOf(folders).clickMenuItem(R.id.action_done);
        idle();
        shadowOf(folders).clickMenuItem(R.id.action_done);

        waitFor(() -> folder("Work") != null);
        // The folder holds exactly Team, and not Family.
        assertEquals(List.of(team.getLocalId()), hubIds(folder("Work")));
        waitFor(() -> root.findViewById(R.id.tvCreateFolder) != null);

        // The folder's tab on the home screen lists only the chat it holds.
        TabLayout tabs = hubs.findViewById(R.id.hubs_tabs);
        // Two tabs are awaited: the one that already exists plus the new Work folder.
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // The folder's page fragment is tagged "f" plus the folder id, so a folder with id 5 would
        // be "f5".
        String page = "f" + folder("Work").getId();
        waitFor(() -> {
            ChatListTest.layout(hubs.getWindow().getDecorView());
            return hubs.getSupportFragmentManager().findFragmentByTag(page) != null;
        });
        RecyclerView list = ChatListTest.list(hubs.getSupportFragmentManager().findFragmentByTag(page).requireView(),
                R.id.recycler_view, 1);
        assertNotNull(ChatListTest.withText(list, "Team"));
    }

    @Test
    public void aFolderWithoutANameIsNotCreated() {
        HubsActivity hubs = register();
        FoldersActivity folders = openCreateFolder(hubs);
        // The count is taken after the create form is open, so only the done press can change it.
        int before = App.getConfig().getFoldersManager().getHubFolders().size();

        shadowOf(folders).clickMenuItem(R.id.action_done);
        idle();
        assertEquals(before, App.getConfig().getFoldersManager().getHubFolders().size());
        // Done with an empty name keeps the count and shows the create_folder_error toast.
        assertEquals(folders.getString(R.string.create_folder_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatIsAddedToAFolderFromItsInfoScreen() {
        HubsActivity hubs = register();
        HubConversation team = ChatListTest.createGroup("Team");
        // The folder is made directly through the folders manager, with no hubs, so only the info
        // screen adds the chat.
        App.getConfig().getFoldersManager().createHubFolder("Work", com.app.core.generated.HubFolderIcon.Custom,
                new com.app.core.generated.VectorHubs(), new com.app.core.generated.VectorHubTypes(), false);
        Navigator.INSTANCE.startHubAction(hubs, team.getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(hubs));
        // the entry lies above the members list, which takes the rest of the screen
        ChatListTest.layout(info.getWindow().getDecorView());
        assertTrue(info.findViewById(R.id.tvChangeFolders).getTop() < info.findViewById(R.id.recyclerView).getTop());

        addToFolder(info, "Work");

        waitFor(() -> hubIds(folder("Work")).contains(team.getLocalId()));
    }

    @Test
    public void theFoldersDialogsTypedSearchTextAndNewFolderHintRead() {
        HubsActivity hubs = register();
        HubConversation team = ChatListTest.createGroup("Team");
        Navigator.INSTANCE.startHubAction(hubs, team.getLocalId());
        HubActionActivity info = start(HubActionActivity.class, nextStarted(hubs));
        info.findViewById(R.id.tvChangeFolders).performClick();
        idle();
        DialogFragment folders = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("TAG_FOLDERS_DIALOG");
        SearchView search = folders.requireView().findViewById(R.id.searchView);
        search.setIconified(false);
        search.setQuery("Zzz", false);

        // the typed text stands out from the dialog's light surface
        int surface = MaterialColors.getColor(folders.requireDialog().getContext(), android.R.attr.colorBackground, 0);
        TextView typed = search.findViewById(R.id.search_src_text);
        // A contrast ratio of at least 4.5 to 1 between the typed text and the dialog background.
        assertTrue(ColorUtils.calculateContrast(typed.getCurrentTextColor(), surface) >= 4.5);

        // New folder's name field shows one hint, its own, and no label over it
        folders.requireView().findViewById(R.id.ivCreateFolder).performClick();
        idle();
        TextInputLayout field = ShadowDialog.getLatestDialog().findViewById(R.id.editTextInputLayout);
        assertEquals(info.getString(R.string.folders_settings_create_folder_name_hint), field.getEditText().getHint().toString());
        // The layout shows no label of its own: either its hint is off or it has none.
        assertTrue(!field.isHintEnabled() || field.getHint() == null);
    }

    /** A folder named with a pasted text of 70,000 characters, and the folder made after it, are there after a new start. */
    @Test
    public void aFolderWithAVeryLongNameAndTheNextAreKeptAcrossANewStart() {
        HubsActivity hubs = register();
        ChatListTest.createGroup("Team");
        // "Harbour" has 7 characters and " fees and dues" 14, so the name is 7 + 14 × 5000 =
        // 70,007 characters.
        String pasted = "Harbour" + " fees and dues".repeat(5000);
        // Both folders are made the same way, each holding Team, and each is awaited before the
        // next.
        for (String name : List.of(pasted, "Cycling")) {
            FoldersActivity folders = openCreateFolder(hubs);
            View root = folders.getWindow().getDecorView();
            ((EditText) root.findViewById(R.id.folder_name)).setText(name);
            root.findViewById(R.id.tvAddChats).performClick();
            ChatListTest.row(ChatListTest.withText(ChatListTest.list(root, R.id.rvSelect, 1), "Team")).performClick();
            shadowOf(folders).clickMenuItem(R.id.action_done);
            idle();
            shadowOf(folders).clickMenuItem(R.id.action_done);
            waitFor(() -> folder(name) != null);
        }
        // After the restart, both the very long folder and the one made after it must still be
        // there.
        newStart();
        assertNotNull(folder(pasted));
        assertNotNull(folder("Cycling"));
    }
}
