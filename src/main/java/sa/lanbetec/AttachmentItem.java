/*
 * Keeps the display state of one message attachment (name, size, MIME type, image and preview
 * dimensions, media duration and waveform bytes) and drives its download. applyAttachmentData
 * copies data from the host MessageItem's Attachment, then schedules loadMedia on a background
 * thread, which takes the duration from values cached on the host, or measures it and writes it
 * back so later instances skip the work. A download runs startDownloadWithErrorCallback, then
 * startDownloadInternal on a background thread, which claims the downloadTask slot; the
 * DownloadTask's uiHandle re-reads the attachment, fires the callbacks and frees the slot.
 */
package sa.lanbetec;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Size;

import com.app.core.generated.Attachment;
import com.app.core.generated.IFuture;
import com.app.core.generated.JFile;
import com.t1.android.utils.log.LLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import sa.garranor.MediaUtils;
import sa.selviro.BitmapDecoder;
import sa.ixrirel.StreamMediaDataSource;
import sa.galletro.ProgressTracker;
import app.text.ValueCallback;
import app.text.VoidCallback;
import support.stream.ByteSource;
import sa.beldelix.DateUtils;
import sa.beldelix.FutureUtils;
import sa.beldelix.TextUtils2;
import sa.wc.UiChangedSlot;
import sa.miratra.ExecutorKt;
import sa.miratra.ResourceUtilsKt;
import sa.xd.FileUtils;
import sa.yc.Waveform;
import sa.waveform.WaveformExtractor;

public class AttachmentItem {

    /**
     * The one active DownloadTask, or null; non-null means a download is in progress.
     * startDownloadInternal claims it and it is cleared by uiHandle, by any failure, and when the
     * host starts nothing.
     */
    public final AtomicReference<DownloadTask> downloadTask;

    /**
     * Filled by updateLocation; getLocationHint and getLocationValue report its percent as an int,
     * or 0 while it is null.
     */
    public ProgressTracker location;

    public MessageItem host;

    /**
     * Stays -1 until applyAttachmentData reads the real size.
     */
    public long fileSize;

    /**
     * Set only by setDurationAndData, so true means a duration and waveform have been stored.
     */
    public boolean loaded;

    public String fileName;

    public int durationMs;

    /**
     * Non-null means the media was already measured; loadMedia returns at once in that case.
     */
    public String durationText;

    public String sizeText;

    /**
     * Waveform bytes for voice and audio; video gets an empty array.
     */
    public byte[] byteData = null;

    public String mimeType;

    /**
     * Full image size, computed once by initFullSize and kept after that.
     */
    public Size mediaSize;

    /**
     * Preview size, computed once by initPreviewSize and kept after that.
     */
    public Size previewSize;

    public AttachmentItem(MessageItem host) {
        this.host = host;
        this.fileSize = -1;
        this.downloadTask = new AtomicReference<>();
    }

    public final boolean isDownloading() {
        return downloadTask.get() != null;
    }

    public boolean isGif() {
        return FileUtils.isGifMime(mimeType);
    }

    public boolean isImage() {
        return FileUtils.isImageMime(mimeType);
    }

    public boolean isPlayable() {
        return FileUtils.isImageMime(mimeType)
                || FileUtils.isVideoMime(mimeType)
                || FileUtils.isAudioMime(mimeType);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isAudio() {
    return FileUtils.isAudioMime(mimeType);
    }

    /**
     * Refuses when a task is already running, the host is not ready, a send or receive is under
     * way, or the file can already be opened.
     */
    public boolean canStartDownload() {
        if (isDownloading()) return false;
        if (!host.isFileReadyToDownload()) return false;
        if (isBusy()) return false;
        return !isReadyToOpen();
    }

    public boolean isOtherFile() {
        return !(isImage() || isVideo() || isVoiceMessage());
    }

    public boolean isReadyToDownload() {
        return host.isFileReadyToDownload();
    }

    public boolean isReadyToOpen() {
        return host.isFileReadyToOpen();
    }

    public boolean isSending() {
        return host.isSendingAttachment();
    }

    public boolean isVideo() {
        return FileUtils.isVideoMime(mimeType);
    }

    public boolean isMediaPlayable() {
        // A voice message is excluded even when its MIME type is image or video.
        return (isVideo() || isImage()) && !isVoiceMessage();
    }

    /**
     * Runs on a background thread; the host owns the transfer and later hands the outcome to the
     * DownloadTask's uiHandle.
     */
    public final void startDownloadInternal(VoidCallback onSuccess, ValueCallback<String> onError) {
        try {
            host.ensureLoaded();
            DownloadTask dt = new DownloadTask(onSuccess, onError);
            // Only one task can hold the slot; when a second call loses the race, its task is
            // dropped and neither of its callbacks fires.
            if (downloadTask.compareAndSet(null, dt)) {
                IFuture future = host.receiveAttachment(dt);
                // A null future means the host started nothing, so the slot is freed for a later
                // attempt.
                if (future == null) {
                    downloadTask.set(null);
                    return;
                }
                // The future is attached after the claim; until then cancelAndReset sees null and
                // does nothing.
                dt.setFuture(future);
            }
        } catch (Exception e) {
            // Any failure, including from ensureLoaded, frees the slot and passes the message to
            // onError.
            LLog.e(e);
            downloadTask.set(null);
            if (onError != null) {
                onError.call(e.getMessage());
            }
        }
    }

    public final void refreshMedia() {
        loadMedia();
    }

    public void clearLocalPath() {
        location = null;
    }

    public final void setDurationAndData(int durationMs, byte[] byteData) {
        this.durationMs = durationMs;
        // Whole seconds are formatted, dropping the rest: 65400 ms becomes 65 seconds.
        this.durationText = DateUtils.formatDuration(durationMs / 1000);
        this.byteData = byteData;
        loaded = true;
    }

    public void startDownload() {
        startDownloadWithCallback(null);
    }

    public void startDownloadWithCallback(VoidCallback onSuccess) {
        startDownloadWithErrorCallback(onSuccess, null);
    }

    public void startDownloadWithErrorCallback(VoidCallback onSuccess, ValueCallback<String> onError) {
        // A flagged message reports "deleted" and never downloads.
        if (host.isFlagged()) {
            if (onError != null) {
                onError.call("deleted");
            }
        } else {
            if (canStartDownload()) {
                // The work leaves the caller's thread because startDownloadInternal calls into the
                // host.
                ExecutorKt.runOnBackground(() -> startDownloadInternal(onSuccess, onError));
            } else {
                if (onError != null) {
                    // Covers every refusal from canStartDownload, including a file that is already
                    // openable.
                    onError.call("isNotNeedDownloading");
                }
            }
        }
    }

    public boolean refreshAttachment() {
        if (host == null) {
            return false;
        }
        // A message without an attachment gives false through applyAttachment.
        return applyAttachment(host.getMessage().get_attachment());
    }

    public boolean applyAttachment(Attachment a) {
        if (host == null || a == null) {
            return false;
        }
        try {
            // Any exception while copying is logged and turned into a false result.
            applyAttachmentData(a);
        } catch (Exception e) {
            LLog.e(e, e.getMessage());
            return false;
        }
        return true;
    }

    public final void updateMimeAndSize(Attachment a) {
        // Without content the MIME type keeps its old value, and only image types get a full size.
        if (a.getContent() != null) {
            this.mimeType = a.getContent().getMimeType();
            if (FileUtils.isImageMime(mimeType)) {
                initFullSize(a);
            }
        }
    }

    /**
     * Prefers dimensions stored on the host; if either is -1 it decodes them from the attachment
     * and writes them back. For example, host width 640 with height -1 still triggers a decode. A
     * null decode leaves mediaSize null so the next call tries again.
     */
    public final void initFullSize(Attachment a) {
        if (mediaSize == null) {
            int width = host.getImageWidth();
            int height = host.getImageHeight();
            if (width == -1 || height == -1) {
                mediaSize = BitmapDecoder.decodeImageSize(a);
                if (mediaSize != null) {
                    host.setImageWidth(mediaSize.getWidth());
                    host.setImageHeight(mediaSize.getHeight());
                }
            } else {
                mediaSize = new Size(width, height);
            }
        }
    }

    public final void applyAttachmentData(Attachment a) {
        host.ensureLoaded();
        fileName = a.get_display_name();
        fileSize = a.get_file_size();
        sizeText = TextUtils2.formatBytes(fileSize);
        isReadyToDownload();
        isReadyToOpen();
        initPreview(a);
        updateMimeAndSize(a);
        // Measuring may decode or prepare media, so it runs on a background thread.
        ExecutorKt.runOnBackground(this::refreshMedia);
    }

    /**
     * Synchronized on this item, the same lock as downloadData, so two refreshes cannot measure at
     * once.
     */
    public synchronized void loadMedia() {
        if (durationText != null ||
                !isReadyToOpen()
        ) {
            return;
        }
        // These attachments are measured through the waveform extractor, the others through MediaPlayer
        boolean canPlayMedia = isVoiceMessage() || isAudio();

        if (!isVideo() && !canPlayMedia) {
            return;
        }
        if (host.getAndroidSupport() == 0) {
            return;
        }

        int mDuration = host.getMediaDuration();
        byte[] hist = host.getVoiceHistogram();
        if (canPlayMedia) {
            // Audio needs both a cached duration and histogram; video needs only the duration and
            // gets an empty waveform.
            if (mDuration != -1 && hist != null) {
                setDurationAndData(mDuration, hist);
                return;
            }
        } else if (mDuration != -1) {
            setDurationAndData(mDuration, new byte[0]);
            return;
        }

        MediaPlayer mp = null;
        try {
            if (canPlayMedia) {
                // Voice and audio are measured by downloadData; mp stays null, so finally releases
                // nothing.
                downloadData();
                return;
            } else {
                mp = new MediaPlayer();
                mp.setDataSource(getDataSource());
                // prepare blocks this background thread until the player can report a duration in
                // milliseconds.
                mp.prepare();
                setDurationAndData(mp.getDuration(), new byte[0]);
                host.setMediaDuration(durationMs);
                host.setAndroidSupport(1);
            }
        } catch (Exception e) {
            // A supported type is only logged and may be retried later; an unsupported one is
            // marked 0 so later calls stop early.
            if (MediaUtils.isSupportedMime(mimeType)) {
                LLog.e(e);
            } else {
                host.setAndroidSupport(0);
            }
        } finally {
            if (mp != null) {
                // Releases the player on success and on failure alike.
                mp.release();
            }
        }
    }

    /**
     * While no tracker exists or the current one is incomplete, a fresh tracker is tried; it
     * replaces the old one only when update returns true. The host opens the message only when the
     * whole percent rises by at least 1. For example, old 40 and new 40.7 truncate to a difference
     * of 0, so the tracker is stored without opening; new 41 opens it.
     */
    public void updateLocation(double latitude, double longitude) {
        if (location == null || !location.isComplete()) {
            ProgressTracker pt = new ProgressTracker();
            if (pt.update(latitude, longitude)) {
                int oldPercent = getLocationHint();
                int newPercent = (int)pt.getPercent();
                if (newPercent - oldPercent < 1) {
                    location = pt;
                    return;
                }
                location = pt;
                host.openMessage();
            }
        }
    }

    public final void initPreview(Attachment a) {
        initPreviewSize(a);
    }

    /**
     * Extracts the waveform, then stores histogram, duration and support flag on the host so later
     * loadMedia calls reuse them. The duration is taken in milliseconds and cast to int.
     */
    public final synchronized void downloadData() throws IOException {
        Waveform wf = WaveformExtractor.extract(AttachmentItem.this);
        byteData = wf.getWaveFormBytes();
        host.setVoiceHistogram(byteData);

        int duration = (int) wf.getDuration(TimeUnit.MILLISECONDS);
        host.setMediaDuration(duration);
        host.setAndroidSupport(1);
        setDurationAndData(duration, byteData);
    }

    /**
     * Same caching rule as initFullSize, applied to the host's preview dimensions.
     */
    public final void initPreviewSize(Attachment a) {
        if (previewSize == null) {
            int width = host.getImagePreviewWidth();
            int height = host.getImagePreviewHeight();
            if (width == -1 || height == -1) {
                previewSize = BitmapDecoder.decodePreviewSize(a);
                if (previewSize != null) {
                    host.setImagePreviewWidth(previewSize.getWidth());
                    host.setImagePreviewHeight(previewSize.getHeight());
                }
            } else {
                previewSize = new Size(width, height);
            }
        }
    }

    public JFile getFile() {
        return host.getMessage().get_attachment().get_file();
    }

    public JFile getPreviewFile() {
        return host.getMessage().get_attachment().get_preview_file();
    }

    /**
     * The attachment's file as the app's FileProvider (the provider the manifest registers) shares it.
     */
    public Uri getUri() {
        return FileUtils.getUriForFile(getFile().get_path());
    }

    public Size getMediaSize() {
        return mediaSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns null and logs when the message has no attachment or the attachment has no content.
     */
    public ByteSource openStream() {
        Attachment a = host.getMessage().get_attachment();
        if (a != null && a.getContent() != null) {
            return a.getContent().getInputStream();
        }
        LLog.e("Attachment is null");
        return null;
    }

    public MediaDataSource getDataSource() {
        if (isReadyToOpen()) {
            // Passes openStream as a reference, so the data source opens the content through this
            // item.
            return new StreamMediaDataSource(this::openStream);
        } else {
            return null;
        }
    }

    public int getDuration() {
        return durationMs;
    }

    public String getDurationText() {
        return durationText;
    }

    public MessageItem getHost() {
        return host;
    }

    public String getMimeType2() {
        return mimeType;
    }

    /**
     * Looks up a MIME type from the file name's extension and falls back to the stored type when
     * the lookup gives a blank result.
     */
    public String guessMimeType() {
        String ext = ResourceUtilsKt.getExtension(getFileName());
        String mime = URLConnection.guessContentTypeFromName(ext);
        if (TextUtils2.isBlank(mime)) {
            // fallback
            return getMimeType2();
        }
        return mime;
    }

    /**
     * 0 while no tracker exists, otherwise the tracker's percent with the fraction dropped.
     */
    public int getLocationHint() {
        if (location == null) {
            return 0;
        }
        return (int)location.getPercent();
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public InputStream openPreviewStream() {
        Attachment a = host.getMessage().get_attachment();
        if (a != null && a.getContent() != null) {
            return a.getPreview().getInputStream();
        }
        return null;
    }

    public ProgressTracker getLocation() {
        return location;
    }

    public int getLocationValue() {
        if (location == null) {
            return 0;
        }
        return (int)location.getPercent();
    }

    public String getDisplayFileName() {
        return fileName;
    }

    /**
     * Each "#" becomes "_", so "a#b.txt" gives "a_b.txt"; a null name gives "_".
     */
    public String getSafeFileName() {
        if (fileName != null) {
            return fileName.replace("#", "_");
        }
        return "_";
    }

    /**
     * The file is on this device: sent from here or already fetched.
     */
    public boolean isLocal() {
        JFile file = getFile();
        return file != null && file.exists();
    }

    public boolean isVoiceMessage() {
        return host.isVoiceMessage();
    }

    /**
     * True while the host is either receiving or sending this attachment.
     */
    public boolean isBusy() {
        boolean isReceiving = host.isReceivingAttachment();
        boolean isSending = host.isSendingAttachment();
        return isReceiving || isSending;
    }

    /**
     * The task handed to host.receiveAttachment; uiHandle finishes the download for this item and
     * frees the slot.
     */
    public class DownloadTask extends UiChangedSlot {

        public VoidCallback onSuccess;
        public ValueCallback<String> onError;
        public IFuture future;

        public DownloadTask(VoidCallback onSuccess, ValueCallback<String> onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        public void setFuture(IFuture future) {
            this.future = future;
        }

        /**
         * Does nothing while no future is attached. An exception from checkFuture reaches
         * uiHandle's catch, so refresh and onSuccess are skipped and onError gets the message. An
         * unfinished tracker is replaced by one marked complete.
         */
        public final void cancelAndReset() throws Exception {
            if (future == null) {
                return;
            }

            FutureUtils.checkFuture(future);
            if (location != null &&
                    !location.isComplete()
            ) {
                location = new ProgressTracker();
                location.markComplete();
            }
        }

        @Override
        public void uiHandle() {
            try {
                cancelAndReset();
                refreshAttachment();
                if (onSuccess != null) {
                    onSuccess.call();
                }
            } catch (Exception e) {
                String errStr = e.getMessage();
                if (onError != null) {
                    onError.call(errStr);
                }
                LLog.e(e);
            } finally {
                // Always frees the slot, so a new download can start after success or failure.
                downloadTask.set(null);
            }
        }
    }
}
