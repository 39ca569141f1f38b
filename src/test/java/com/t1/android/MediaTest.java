package com.t1.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.silarc.android.R;
import com.t1.android.view.activity.files.ChooserDirectoryActivity;
import com.t1.android.view.activity.files.EnterFileDescriptionActivity;
import com.t1.android.view.activity.hubs.HubsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.activity.Navigator;

/** Job 42: choosing a folder (the in-app chooser the backup screen opens); job 25: a video's caption screen. */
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
}
