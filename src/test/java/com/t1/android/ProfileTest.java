/*
 * Robolectric tests that reach the own profile screen from a registered home screen and check four
 * things: the shown id, sharing and renaming, setting an avatar from a cropped picture, and
 * deleting the profile, plus drawing and scanning the own QR code. Each screen is reached by
 * asking Navigator to start it from the previous activity, then launching the intent that activity
 * started with start. Child screens are never run; their results are handed back with
 * shadowOf(...).receiveResult. After that, idle or waitFor lets queued work finish before the
 * assertions. clickText presses a dialog button by its label.
 */
package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.silarc.android.R;
import com.t1.android.view.activity.hubs.HubsActivity;
import com.t1.android.view.activity.profile.avatar.ProfileAvatarActivity;
import com.t1.android.model.QrCode;
import com.t1.android.view.activity.qr.QrCodeActivity;
import com.t1.android.view.activity.qr.QrScanActivity;
import com.t1.android.view.activity.profile.profile.ProfileActivity;
import com.t1.android.view.activity.splash.SplashActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.activity.Navigator;
import app.dialogs.AvatarSourceDialog;

/** The own profile screen, its avatar and name, and deleting the profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the QR test draws; one graphics mode, one sandbox, one core library load
public class ProfileTest extends AppTestBase {

    /**
     * Registers, asks Navigator to open the profile from the returned home screen, and launches
     * the intent that screen started, so callers get a live ProfileActivity on a registered
     * account.
     */
    private static ProfileActivity openProfile() {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startProfile(hubs);
        return start(ProfileActivity.class, nextStarted(hubs));
    }

    @Test
    public void profileShowsOwnIdAndTakesANewNameAndAvatar() throws IOException {
        ProfileActivity profile = openProfile();
        // The id is read from the data hub each time rather than fixed, so the label must show
        // whatever own remote id this run has.
        String selfId = App.getDataHub().getSelfRemoteId();
        assertEquals(selfId, ((TextView) profile.findViewById(R.id.app_id)).getText().toString());

        // Share my card: the own id goes out through a share intent.
        profile.findViewById(R.id.share_id).performClick();
        // Only checks that some intent was started; its target and extras are not inspected.
        Intent share = nextStarted(profile);
        assertNotNull(share);

        // The name editor's result renames the profile.
        profile.findViewById(R.id.edit_name).performClick();
        Intent editor = nextStarted(profile);
        // The editor never runs: its RESULT_OK with the new name under "VALUE" goes straight to
        // the profile. idle then lets the rename reach both the data hub and the name label before
        // the two checks.
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("VALUE", "Alice"));
        idle();
        assertEquals("Alice", App.getDataHub().getDisplayName());
        assertEquals("Alice", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // The avatar opens the avatar screen; a cropped picture becomes the profile's avatar.
        profile.findViewById(R.id.avatar).performClick();
        Intent avatarIntent = nextStarted(profile);
        assertEquals(ProfileAvatarActivity.class.getName(), avatarIntent.getComponent().getClassName());
        // Robolectric only records started intents, so the avatar screen is launched by hand from
        // the captured one.
        ProfileAvatarActivity avatar = start(ProfileAvatarActivity.class, avatarIntent);
        avatar.findViewById(R.id.avatar_action).performClick();
        idle();
        // A non-empty fragment list is what shows that the avatar action opened a dialog.
        assertFalse(avatar.getSupportFragmentManager().getFragments().isEmpty());

        // A real 64x64 JPEG is written to the cache so the crop result points at a decodable file;
        // onCropResult is then called directly, skipping the crop screen.
        File picture = new File(avatar.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture));
        avatar.onCropResult(cropped);
        idle();
        assertNotNull(App.getDataHub().getAvatar());
    }

    /**
     * Profile -> avatar -> gallery -> crop: the picture shows as a square avatar centred on the screen,
     * and on the profile screen in place of the initials, before and after a new start.
     */
    @Test
    public void aPictureFromTheGalleryShowsAsACentredAvatarAndOnTheProfileAcrossANewStart() throws IOException {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.avatar).performClick();
        ProfileAvatarActivity avatar = start(ProfileAvatarActivity.class, nextStarted(profile));
        tap(avatar.findViewById(R.id.avatar_action));
        // Assumes the source dialog is the only fragment, so index 0 is it.
        tap(((AvatarSourceDialog) avatar.getSupportFragmentManager().getFragments().get(0)).getGalleryButton());
        File picture = new File(avatar.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery pick is answered with the picture's file Uri as result data, which makes the
        // avatar screen start the crop screen captured on the next line.
        shadowOf(avatar).receiveResult(nextStarted(avatar), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextStarted(avatar);   // the crop screen writes the square picture to its output
        // The crop screen never runs, so the picture is copied to the output path its intent
        // names. That same intent's extras then come back as the result, carrying the output Uri.
        Files.copy(picture.toPath(), new File(UCrop.getOutput(crop).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));
        ImageView shown = avatar.findViewById(R.id.avatar);
        // The picture loads asynchronously, so the test waits for a BitmapDrawable instead of
        // asserting at once.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        // Forces a layout pass so the width, height and left positions below are real values
        // rather than zero.
        ChatListTest.layout(avatar.getWindow().getDecorView());
        assertEquals(shown.getWidth(), shown.getHeight());
        // The centre sums the view's left, its parent's left and half its width. For example, a
        // 400-wide avatar at left 140 in a parent at left 200 gives 140 + 200 + 200 = 540.
        assertEquals(540, shown.getLeft() + ((View) shown.getParent()).getLeft() + shown.getWidth() / 2);

        // The profile screen underneath must also swap its initials for the picture before the
        // restart is tested.
        waitFor(() -> ((ImageView) profile.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
        // After newStart a freshly opened profile must show the avatar at once, with no waitFor,
        // so it has to come from stored state.
        HubsActivity home = newStart();
        Navigator.INSTANCE.startProfile(home);
        ImageView again = start(ProfileActivity.class, nextStarted(home)).findViewById(R.id.avatar);
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The own QR code, an SVG from the core, is drawn through Glide's SVG decoder, and the
     * app's scanner reads the own id from a picture of it, as another device's camera takes it.
     */
    @Test
    public void ownQrCodeIsDrawnAndReadByTheScanner() throws IOException {
        HubsActivity hubs = register();
        Navigator.INSTANCE.startQrCode(hubs);
        QrCodeActivity qr = start(QrCodeActivity.class, nextStarted(hubs));
        ImageView image = qr.findViewById(R.id.qr);
        // The QR arrives as an SVG, so a PictureDrawable rather than a bitmap is the sign that it
        // has loaded.
        waitFor(() -> image.getDrawable() instanceof PictureDrawable);

        // Renders the ImageView into a bitmap of its own size, so the scanner reads the code
        // exactly as displayed, scaling included.
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        File picture = new File(qr.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner gets the PNG through the intent's data Uri instead of a camera and reports
        // what it read in its result intent.
        QrScanActivity scan = start(QrScanActivity.class,
                new Intent(App.instance, QrScanActivity.class).setData(Uri.fromFile(picture)));
        assertEquals(scan.getString(R.string.wb_qr_code), scan.getToolbarTitle().getText().toString());
        String text = shadowOf(scan).getResultIntent().getStringExtra("QR_RESULT");
        // The QR_RESULT text is JSON; parsing it into QrCode and matching its user id against the
        // own remote id closes the draw-and-read round trip.
        assertEquals(App.getDataHub().getSelfRemoteId(), new Gson().fromJson(text, QrCode.class).getUserID());
    }

    @Test
    public void deletingTheProfileLogsOutToTheSplash() {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.delete_profile).performClick();
        idle();
        // The confirmation dialog is found by its fragment tag, and clickText presses its delete
        // button by label.
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DELETE_PROFILE");
        clickText(confirm, profile.getString(R.string.action_delete));

        Intent splash = nextStarted(profile);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Deleting must clear the logged-in flag as well as send the user to the splash screen.
        assertFalse(App.getConfig().isLoggedIn());
    }

    /** Clicks the view of a dialog whose text is the given one. */
    static void clickText(DialogFragment dialog, String text) {
        // findViewsWithText matches by containment ignoring case. The list is therefore narrowed
        // to views whose whole text equals the label ignoring case; "Delete" alone would otherwise
        // also catch "Delete all".
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.requireView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Casts each match to TextView, so every view found is assumed to be one.
        found.removeIf(view -> !text.equalsIgnoreCase(((android.widget.TextView) view).getText().toString()));
        if (found.isEmpty()) {
            throw new AssertionError("no view with text " + text);
        }
        // With several exact matches the first is clicked; idle then lets the click's effects run
        // before the caller asserts.
        found.get(0).performClick();
        idle();
    }
}
