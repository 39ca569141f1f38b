package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.silarc.android.R;
import com.t1.android.view.activity.files.ChooserDirectoryActivity;
import com.t1.android.view.activity.files.EnterFileDescriptionActivity;
import com.t1.android.view.activity.gallery.all.MediaActivity;
import com.t1.android.view.activity.gallery.chat.GalleryActivity;
import com.t1.android.view.activity.hubs.HubsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.activity.Navigator;
import app.text.FragmentHost;
import org.beldarex.VideoCrop;
import sa.garranor.MediaUtils;
import sa.lanbetec.HubConversation;

/** Jobs 37, 38, 41, 42, 43: the chat's gallery and all media, choosing a folder, opening an attachment; job 25: a video's caption screen. */
public class MediaTest extends AppTestBase {

    @Test
    public void aBackupFolderIsChosen() {
        HubsActivity hubs = register();
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        Navigator.INSTANCE.startBackupDirectoryChooser(hubs);
        Intent chooserIntent = nextStarted(hubs);
        ChooserDirectoryActivity chooser = start(ChooserDirectoryActivity.class, chooserIntent);

        shadowOf(chooser).clickMenuItem(R.id.action_done);
        waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(new File(shadowOf(chooser).getResultIntent().getStringExtra("SELECTED")).isDirectory());
    }

    @Test
    public void aVideoOpensOnTheCaptionScreen() throws Exception {
        HubsActivity hubs = register();
        File video = new File(hubs.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        Navigator.startFileDescription(hubs, Uri.fromFile(video));
        EnterFileDescriptionActivity caption = start(EnterFileDescriptionActivity.class, nextStarted(hubs));

        String info = ((TextView) caption.findViewById(R.id.file_info)).getText().toString();
        assertTrue(info, info.matches(".+, \\d{1,2} \\S+ \\d{4} \\d{2}:\\d{2}"));
    }

    /** The list of a gallery page once it shows the given number of rows (a date header and the items). */
    private static RecyclerView page(FragmentActivity gallery, FragmentHost.FragmentType type, int rows) {
        ((ViewPager2) gallery.findViewById(R.id.pager)).setCurrentItem(type.ordinal(), false);
        waitFor(() -> {
            ChatListTest.layout(gallery.getWindow().getDecorView());
            return gallery.getSupportFragmentManager().findFragmentByTag("f" + type.ordinal()) != null;
        });
        View page = gallery.getSupportFragmentManager().findFragmentByTag("f" + type.ordinal()).requireView();
        return ChatListTest.list(page, R.id.galleryRecycler, rows);
    }

    @Test
    public void aFileSentInAChatShowsInItsGalleryAndAllMediaAndOpens() throws Exception {
        HubsActivity hubs = register();
        goOnline();
        HubConversation chat = GroupsTest.addContact("AB12CD34");
        File file = new File(App.instance.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), "notes".getBytes());
        chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());

        Navigator.INSTANCE.startMedia(hubs);
        page(start(MediaActivity.class, nextStarted(hubs)), FragmentHost.FragmentType.FILE, 2);

        Navigator.INSTANCE.startGalleryForRemoteId(hubs, chat.getRemoteId());
        GalleryActivity gallery = start(GalleryActivity.class, nextStarted(hubs));
        View row = page(gallery, FragmentHost.FragmentType.FILE, 2).getChildAt(1).findViewById(R.id.message);
        tap(row);
        Intent open = nextStarted(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.silarc.android.fileprovider", open.getData().getAuthority());

        row.performLongClick();
        idle();
        shadowOf(gallery).clickMenuItem(R.id.action_to_message);
        Intent toMessage = nextStarted(gallery);
        assertEquals(chat.getLocalId(), toMessage.getIntExtra("chat_local_id", -1));
        assertEquals(chat.getLastMessage().getMsgLocalId(), toMessage.getIntExtra("message_local_id", -1));
    }

    @Test
    public void theVideoEditorWritesItsCopyIntoTheTempMediaFolder() throws Exception {
        HubsActivity hubs = register();
        File video = new File(App.instance.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        MediaUtils.INSTANCE.startVideoCrop(hubs, video.getPath(), VideoCrop.Options.Mode.SEND);
        VideoCrop.Options options = nextStarted(hubs).getParcelableExtra("EXTRA_OPTIONS");
        File out = new File(options.getCropSettings());
        assertEquals(new File(App.getDataHub().resolveTempPath("clip.mp4")).getParent(), out.getParent());
        assertTrue(out.getName().startsWith("clip_"));
    }
}
