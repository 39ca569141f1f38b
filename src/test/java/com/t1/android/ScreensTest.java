/*
 * Checks that four screens reached from the home screen show their toolbar title and their main
 * controls. Each screen is opened by running a Navigator call against the same home activity. The
 * test then checks that the intent it fired names the expected class and starts that activity
 * before inspecting its views.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.silarc.android.R;
import com.t1.android.view.activity.contacts.id.EnterIdActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.messaging.delayed.DelayedMessagesActivity;
import com.t1.android.view.activity.settings.data.DataSettingsActivity;
import com.t1.android.view.activity.utils.EnterLargeTextActivity;

import org.junit.Test;

import java.util.function.Consumer;

import app.activity.BaseActivity;
import app.activity.Navigator;

/** Screens opened from the home screen show their title in the top bar and their controls. */
public class ScreensTest extends AppTestBase {

    /**
     * Runs the navigation against the home screen and takes the intent it started. It checks that
     * the intent targets the requested class before starting it, so a wrong route fails here with
     * the class actually started.
     */
    private static <T extends Activity> T open(HubsActivity hubs, Class<T> type, Consumer<Activity> navigate) {
        navigate.accept(hubs);
        Intent intent = nextStarted(hubs);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * The toolbar text is compared with the resolved string behind titleId, so the check holds in
     * any locale; the toolbar itself must also be shown.
     */
    private static void assertTitle(BaseActivity<?> screen, int titleId) {
        assertEquals(screen.getString(titleId), screen.getToolbarTitle().getText().toString());
        assertTrue(screen.getToolbar().isShown());
    }

    /** The view shows and is at least a finger's size high. */
    private static void assertTappable(View view) {
        assertTrue(view.isShown());
        // Height is in pixels, so the 48 dp minimum is scaled by density: at density 2.0 the view
        // needs at least 96 px, at 3.0 at least 144 px.
        assertTrue(view.getHeight() >= 48 * view.getResources().getDisplayMetrics().density);
    }

    @Test
    public void screensShowTitleAndControls() {
        HubsActivity hubs = register();

        DataSettingsActivity data = open(hubs, DataSettingsActivity.class, Navigator::startDataSettings);
        assertTitle(data, R.string.data_settings_title);
        // The view under the id vBraroNixContainer is read as a TextView and must carry the
        // unused-chats string.
        TextView unusedChats = data.findViewById(R.id.vBraroNixContainer);
        assertEquals(data.getString(R.string.data_settings_unused_chats), unusedChats.getText().toString());
        assertTappable(data.findViewById(R.id.autoDownloadContainer));
        assertTappable(data.findViewById(R.id.backupPeriodContainer));

        EnterIdActivity enterId = open(hubs, EnterIdActivity.class, from -> Navigator.INSTANCE.startEnterId(from, null));
        assertTitle(enterId, R.string.action_add_peer);
        assertTappable(enterId.findViewById(R.id.llScanContainer));

        // The description string is passed as the title resource, with 100 as the last argument,
        // and the toolbar is then expected to show that same resource.
        EnterLargeTextActivity largeText = open(hubs, EnterLargeTextActivity.class,
                from -> Navigator.INSTANCE.startEnterLargeText(from, R.string.description, null, 100));
        assertTitle(largeText, R.string.description);
        assertTappable(largeText.findViewById(R.id.smiles));

        DelayedMessagesActivity delayed = open(hubs, DelayedMessagesActivity.class, Navigator.INSTANCE::startDelayedMessages);
        assertTitle(delayed, R.string.action_delayed_messages);
        // The search item in the toolbar menu must have an AppCompat SearchView as its action
        // view, not just a plain menu entry.
        assertTrue(delayed.getToolbar().getMenu().findItem(R.id.action_search).getActionView() instanceof SearchView);
    }
}
