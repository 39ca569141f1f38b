/*
 * Robolectric tests of the media screens. A user is registered, files or images are written to the
 * app's folders and sent in a contact's chat, and each screen is started from the intent the
 * previous one queued: the chat gallery, all media, the media viewer, the folder chooser, the
 * caption screen and the video editor. Gallery pages are reached through a shared helper that
 * turns the pager and waits for the page's list. The viewer, which opens as its own window, is
 * found by scanning window roots. A shadow supplies a real Surface for video, and a content
 * provider under the MediaStore authority answers with a single photo.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.silarc.android.R;
import com.t1.android.view.activity.files.ChooserDirectoryActivity;
import com.t1.android.view.activity.files.EnterFileDescriptionActivity;
import com.t1.android.view.activity.gallery.all.MediaActivity;
import com.t1.android.view.activity.gallery.chat.GalleryActivity;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.messaging.MessagingActivity;
import com.t1.android.view.activity.profile.contact.ContactProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import app.activity.Navigator;
import app.text.FragmentHost;
import org.beldarex.VideoCrop;
import org.beldarex.view.activity.VideoEditorActivity;
import sa.garranor.MediaUtils;
import sa.lanbetec.GalleryItemType;
import sa.lanbetec.HubConversation;

/** The chat's gallery and all media, the media viewer, the video player and editor, choosing a folder, opening an attachment; a video's caption screen and a gallery photo's caption in the attach panel. */
public class MediaTest extends AppTestBase {

    /** FileProvider keeps the file roots it read first (an earlier test's data folder) in a static cache. */
    @Before
    public void forgetFileRoots() throws Exception {
        // The static sCache field is read with a null target after being made accessible, and its
        // map is cleared so roots are read again for the current test's data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aBackupFolderIsChosen() {
        HubsActivity hubs = register();
        // Storage permissions and a mounted state make the external root selectable; Done then
        // accepts the chooser's default folder, and the result's SELECTED path must name an
        // existing directory.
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

    /** Without mounted storage the folder chooser opens with that root off. */
    @Test
    public void theFolderChooserOpensWithoutMountedStorage() {
        HubsActivity hubs = register();
        // Only the mount state differs from the previous test; with it unmounted the
        // external-storage option must be disabled.
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_UNMOUNTED);
        Navigator.INSTANCE.startBackupDirectoryChooser(hubs);
        ChooserDirectoryActivity chooser = start(ChooserDirectoryActivity.class, nextStarted(hubs));
        assertFalse(chooser.rbExternalStorage.isEnabled());
    }

    @Test
    public void aVideoOpensOnTheCaptionScreen() throws Exception {
        HubsActivity hubs = register();
        File video = new File(hubs.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        Navigator.startFileDescription(hubs, Uri.fromFile(video));
        EnterFileDescriptionActivity caption = start(EnterFileDescriptionActivity.class, nextStarted(hubs));

        String info = ((TextView) caption.findViewById(R.id.file_info)).getText().toString();
        // The info line must read as some text, a comma, then a day of one or two digits, a word,
        // a four-digit year and a two-digit hours:minutes time.
        assertTrue(info, info.matches(".+, \\d{1,2} \\S+ \\d{4} \\d{2}:\\d{2}"));
    }

    /** The list of a gallery page once it shows the given number of rows (a date header and the items). */
    private static RecyclerView page(FragmentActivity gallery, FragmentHost.FragmentType type, int rows) {
        ((ViewPager2) gallery.findViewById(R.id.pager)).setCurrentItem(type.ordinal(), false);
        // The fragment is looked up by "f" plus the page's ordinal, as ViewPager2's fragment
        // adapter tags pages by item id; the window is laid out on every poll so the pager
        // actually creates that page.
        waitFor(() -> {
            ChatListTest.layout(gallery.getWindow().getDecorView());
            return gallery.getSupportFragmentManager().findFragmentByTag("f" + type.ordinal()) != null;
        });
        // requireView throws if the fragment has no view yet; the list is then awaited until it
        // holds the given number of rows.
        View page = gallery.getSupportFragmentManager().findFragmentByTag("f" + type.ordinal()).requireView();
        return ChatListTest.list(page, R.id.galleryRecycler, rows);
    }

    @Test
    public void aFileSentInAChatShowsInItsGalleryAndAllMediaAndOpens() throws Exception {
        HubsActivity hubs = register();
        goOnline();
        HubConversation chat = addContact("AB12CD34");
        File file = new File(App.instance.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), "notes".getBytes());
        chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
        // Sending is asynchronous; the wait ends once the chat's last message is a file message.
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());

        // The all-media screen's File page holds two rows, the date header and the sent file.
        Navigator.INSTANCE.startMedia(hubs);
        // the list starts at the top of its page: the hidden "no data" text lies over it
        assertEquals(0, page(start(MediaActivity.class, nextStarted(hubs)), FragmentHost.FragmentType.FILE, 2).getTop());

        Navigator.INSTANCE.startGalleryForRemoteId(hubs, chat.getRemoteId());
        GalleryActivity gallery = start(GalleryActivity.class, nextStarted(hubs));
        // Child 0 is the day's header and child 1 the file row, whose message view takes the tap.
        View row = page(gallery, FragmentHost.FragmentType.FILE, 2).getChildAt(1).findViewById(R.id.message);
        tap(row);
        // The started intent carries the real view intent in EXTRA_INTENT, as a chooser does; its
        // data must be a content URI from the app's file provider, not the raw file path.
        Intent open = nextStarted(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.silarc.android.fileprovider", open.getData().getAuthority());

        // A long press selects the row and exposes the jump-to-message action; its intent must
        // carry both the chat's and the last message's local ids.
        row.performLongClick();
        idle();
        shadowOf(gallery).clickMenuItem(R.id.action_to_message);
        Intent toMessage = nextStarted(gallery);
        assertEquals(chat.getLocalId(), toMessage.getIntExtra("chat_local_id", -1));
        assertEquals(chat.getLastMessage().getMsgLocalId(), toMessage.getIntExtra("message_local_id", -1));
    }

    /** Contact profile -> Media of a contact who sent nothing: the Photo page shows "No data" over its opaque list. */
    @Test
    public void anEmptyGalleryPageShowsNoData() {
        HubsActivity hubs = register();
        addContact("bob");
        Navigator.INSTANCE.startContactProfile(hubs, "bob", true);
        ContactProfileActivity profile = start(ContactProfileActivity.class, nextStarted(hubs));
        tap(profile.findViewById(R.id.shared_media));
        // Zero rows are expected because the contact never sent a photo; the empty text is then
        // looked up among the list's siblings.
        RecyclerView list = page(start(GalleryActivity.class, nextStarted(profile)), FragmentHost.FragmentType.IMAGE, 0);
        ViewGroup page = (ViewGroup) list.getParent();
        View empty = page.findViewById(R.id.emptyText);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(page.indexOfChild(empty) > page.indexOfChild(list));   // drawn after the list, so over it
    }

    /** Sends the file in a contact's chat, taps its row on the chat gallery's page and returns the media viewer's window. */
    private static View openInViewer(HubsActivity hubs, File file, FragmentHost.FragmentType type, int rowView) {
        // Images go through sendImage and every other type through sendFileAsync, so each lands on
        // its own gallery page; the wait covers the asynchronous send.
        goOnline();
        HubConversation chat = addContact("AB12CD34");
        if (type == FragmentHost.FragmentType.IMAGE) chat.actions.sendImage(Uri.fromFile(file), null, null);
        else chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());
        Navigator.INSTANCE.startGalleryForRemoteId(hubs, chat.getRemoteId());
        GalleryActivity gallery = start(GalleryActivity.class, nextStarted(hubs));
        // The tapped view differs per type: the preview image for photos, the message view for
        // others.
        tap(page(gallery, type, 2).getChildAt(1).findViewById(rowView));
        View[] root = new View[1];
        // The viewer is looked up among all window roots rather than through started intents; each
        // root holding a viewpager is checked, and the last such root is kept.
        waitFor(() -> {
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View view = windows.getRootView(name);
                if (view.findViewById(R.id.viewpager) != null) root[0] = view;
            }
            return root[0] != null;
        });
        return root[0];
    }

    @Test
    public void aGalleryImageOpensInTheMediaViewer() throws Exception {
        HubsActivity hubs = register();
        File image = new File(App.instance.getFilesDir(), "photo.png");
        // An 8 by 8 image, so a decoded bitmap of width 8 shows the viewer loaded this very file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        View viewer = openInViewer(hubs, image, FragmentHost.FragmentType.IMAGE, R.id.previewImage);
        assertEquals("photo.png", ((TextView) viewer.findViewById(R.id.message_file_name)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imageWrapper).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.videoWrapper).getVisibility());
        View background = viewer.findViewById(R.id.backgroundView);   // black under the whole viewer
        // Equal heights mean the black background fills its parent from top to bottom.
        assertEquals(((View) background.getParent()).getHeight(), background.getHeight());
        ImageView shown = viewer.findViewById(R.id.image);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 8);
    }

    /** A video surface as a device gives one (Robolectric's SurfaceView holder has no Surface). */
    @Implements(SurfaceView.class)
    public static class ShadowVideoSurface extends ShadowSurfaceView {
        /**
         * One Surface over a texture with id 0 per shadow; every holder handed out below returns
         * this same Surface.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Each call builds a new FakeSurfaceHolder whose only change is reporting the shared
            // Surface.
            return new FakeSurfaceHolder() {
                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
        }
    }

    /**
     * Runs with ShadowVideoSurface installed; the media info provider gives every source a 3000 ms
     * duration and no preparation delay.
     */
    @Test
    @Config(shadows = ShadowVideoSurface.class)
    public void aGalleryVideoPlaysInTheViewerWithItsControls() throws Exception {
        // no decoder runs here: the player is told the clip's length, as a decoder would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        HubsActivity hubs = register();
        File video = new File(App.instance.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        View viewer = openInViewer(hubs, video, FragmentHost.FragmentType.VIDEO, R.id.message);
        assertEquals("clip.mp4", ((TextView) viewer.findViewById(R.id.message_file_name)).getText().toString());
        // The controls are found by tag; their first child's first child is the play button, whose
        // image must become the pause drawable after a tap.
        ViewGroup controls = viewer.findViewWithTag("controller#0");
        assertEquals(viewer.findViewById(R.id.videoWrapper), controls.getParent());
        assertEquals(View.VISIBLE, ((View) controls.getParent()).getVisibility());
        ImageView play = (ImageView) ((ViewGroup) controls.getChildAt(0)).getChildAt(0);
        tap(play);
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theVideoEditorWritesItsCopyIntoTheTempMediaFolder() throws Exception {
        HubsActivity hubs = register();
        File video = new File(App.instance.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        MediaUtils.INSTANCE.startVideoCrop(hubs, video.getPath(), VideoCrop.Options.Mode.SEND);
        Intent editorIntent = nextStarted(hubs);
        // The editor's options travel as a parcelable extra; their crop settings hold the output
        // path, which must sit beside the temp path resolved for clip.mp4 and begin with clip_.
        VideoCrop.Options options = editorIntent.getParcelableExtra("EXTRA_OPTIONS");
        File out = new File(options.getCropSettings());
        assertEquals(new File(App.getDataHub().resolveTempPath("clip.mp4")).getParent(), out.getParent());
        assertTrue(out.getName().startsWith("clip_"));
        // the editor, the player screen's concrete form, opens on the clip with its controls
        VideoEditorActivity editor = start(VideoEditorActivity.class, editorIntent);
        // The player must hold the options' URI, a tap on Pause must leave playWhenReady on, and
        // the Send button shows in SEND mode.
        assertEquals(options.getUri(), editor.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        tap(editor.findViewById(R.id.btnPause));
        assertTrue(editor.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnSend).getVisibility());
    }

    /** A second trim, made on the already trimmed preview, clips the original video from the first trim's start on. */
    @Test
    public void aSecondTrimOfTheVideoIsTakenWithinTheFirst() throws Exception {
        HubsActivity hubs = register();
        File video = new File(App.instance.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        MediaUtils.INSTANCE.startVideoCrop(hubs, video.getPath(), VideoCrop.Options.Mode.SEND);
        VideoEditorActivity editor = start(VideoEditorActivity.class, nextStarted(hubs));
        // The second range is relative to the trimmed preview: the first trim keeps 1000 to 5000
        // ms, so 500 to 2000 within it maps to 1000+500 = 1500 and 1000+2000 = 3000 ms on the
        // original.
        editor.setTrimRange(1000f, 5000f);
        editor.findViewById(R.id.btnAccept).performClick();
        editor.setTrimRange(500f, 2000f);
        editor.findViewById(R.id.btnAccept).performClick();
        idle();
        MediaItem.ClippingConfiguration clip = editor.getPlayer().getCurrentMediaItem().clippingConfiguration;
        assertEquals(1500L, clip.startPositionMs);
        assertEquals(3000L, clip.endPositionMs);
    }

    /** A gallery photo ticked in the attach panel goes out with the caption typed in the panel's own field. */
    @Test
    public void aGalleryPhotoTickedInTheAttachPanelIsSentWithTheCaptionTypedThere() throws Exception {
        // The JPEG is written where the Gallery provider reads harbour.jpg, and the provider is
        // registered under the MediaStore authority so the attach panel's media query reaches it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(App.instance.getCacheDir(), "harbour.jpg"));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        HubsActivity hubs = register();
        Navigator.startMessagingForChat(hubs, newChat());
        MessagingActivity messaging = start(MessagingActivity.class, nextStarted(hubs));
        // The chat's own input is filled first to prove that sending from the panel leaves it
        // untouched.
        EditText own = messaging.findViewById(R.id.vChatInput).findViewById(R.id.etMessage);
        own.setText("Also bring the tide tables");
        messaging.findViewById(R.id.ivAttach).performClick();
        // Two rows are awaited in the attach panel's media list; the photo is ticked in the
        // second, and the panel's separate input carries the caption.
        RecyclerView gallery = ChatListTest.list(messaging.getWindow().getDecorView(), R.id.rvMediaSource, 2);
        gallery.getChildAt(1).findViewById(R.id.cbSelect).performClick();
        View panelInput = messaging.findViewById(R.id.vMessageInput);
        ((EditText) panelInput.findViewById(R.id.etMessage)).setText("Harbour at sunset");
        panelInput.findViewById(R.id.ivSend).performClick();
        waitFor(() -> messaging.getMessages().stream().anyMatch(m -> "Harbour at sunset".equals(m.getText())));
        assertEquals("Also bring the tide tables", own.getText().toString());   // the chat's own text stays
        // reopened, the panel's field is empty and the photo no longer ticked
        messaging.findViewById(R.id.ivAttach).performClick();
        gallery = ChatListTest.list(messaging.getWindow().getDecorView(), R.id.rvMediaSource, 2);
        assertFalse(((CheckBox) gallery.getChildAt(1).findViewById(R.id.cbSelect)).isChecked());
        assertEquals("", ((EditText) messaging.findViewById(R.id.vMessageInput).findViewById(R.id.etMessage)).getText().toString());
    }

    /** The device's gallery as MediaStore answers it: one photo, harbour.jpg in the cache folder. */
    public static final class Gallery extends ContentProvider {
        /**
         * Resolves harbour.jpg in the provider context's cache folder, the folder the test writes
         * it to.
         */
        private File photo() {
            return new File(getContext().getCacheDir(), "harbour.jpg");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, selection or order, answers the same single row; each
            // requested column takes its value from this map, and a column missing from it gets
            // null.
            Map<String, Object> photo = Map.of("_id", 1, "mime_type", "image/jpeg", "media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    "_display_name", "harbour.jpg", "_size", photo().length());
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(Arrays.stream(projection).map(photo::get).toArray());
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The photo is opened read-only; a missing harbour.jpg makes this throw
            // FileNotFoundException.
            return ParcelFileDescriptor.open(photo(), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A photo's row shows its preview after a new start, not the grey box of a picture without one. */
    @Test
    public void aPhotosPreviewIsKeptAcrossANewStart() throws Exception {
        register();
        HubConversation chat = addContact("AB12CD34");
        File photo = new File(App.instance.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        chat.actions.sendImage(Uri.fromFile(photo), null, null);
        waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage());
        MessagingActivity messaging = openAfterANewStart(chat);
        MessagingTest.photoPreviewShown(messaging);
    }

    /** Deleting the first of a day's two files in the chat gallery keeps the day's header over the other. */
    @Test
    public void aFileDeletedInTheGalleryLeavesItsDaysHeaderOverTheOther() throws Exception {
        HubsActivity hubs = register();
        goOnline();
        HubConversation chat = addContact("AB12CD34");
        for (String name : new String[] {"one.txt", "two.txt"}) {
            // The current last message's id, or 0 when there is none, lets the wait tell the new
            // file message from the previous one.
            int before = chat.getLastMessage() == null ? 0 : chat.getLastMessage().getMsgLocalId();
            File file = new File(App.instance.getFilesDir(), name);
            Files.write(file.toPath(), name.getBytes());
            chat.actions.sendFileAsync(Uri.fromFile(file), null, null);
            waitFor(() -> chat.getLastMessage() != null && chat.getLastMessage().isFileMessage()
                    && chat.getLastMessage().getMsgLocalId() != before);
        }
        Navigator.INSTANCE.startGalleryForRemoteId(hubs, chat.getRemoteId());
        GalleryActivity gallery = start(GalleryActivity.class, nextStarted(hubs));
        // Three rows, one date header over both files; the long press selects the first file row.
        page(gallery, FragmentHost.FragmentType.FILE, 3).getChildAt(1).findViewById(R.id.message).performLongClick();
        idle();
        shadowOf(gallery).clickMenuItem(R.id.action_delete_message);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two rows must remain, and position 0 must still have the header view type.
        RecyclerView list = page(gallery, FragmentHost.FragmentType.FILE, 2);
        assertEquals(GalleryItemType.HEADER.ordinal(), list.getAdapter().getItemViewType(0));
    }
}
