/*
 * Shows attachments full screen in a FrameLayout added directly to the WindowManager, paging them
 * through a ViewPager and playing video or audio with one shared MediaPlayer. show builds the
 * window, creates the adapter and adds the root view, and each page selection runs onPageChanged
 * to refresh the title, info, menu and download state and to prepare playback for the page.
 * startPlayback points PlayerListeners at the page's controller, surface and preview, so the later
 * asynchronous onPrepared reaches attachControls, which wires a PlaybackControl and restores the
 * position saved in playbackStore. saveProgress writes the current message id, page and position
 * into playbackStore, and dismiss releases the player, removes the root view and resets that
 * store.
 */
package sa.zk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.app.core.generated.MessageStatus;
import com.imagezoom.ImageViewTouch;
import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;
import com.t1.android.view.photoviewer.utils.LayoutHelper;
import com.t1.android.view.widget.mediaviewer.ImageViewTouchViewPager;
import com.t1.android.view.widget.mediaviewer.MediaPagerAdapter;

import java.lang.ref.WeakReference;

import sa.dd.LockManager;
import sa.lanbetec.AttachmentItem;
import sa.lanbetec.MessageItem;
import sa.belvitro.PagedItemSource;
import sa.galletro.ProgressTracker;
import app.text.ValueCallback;
import app.text.VoidCallback;
import sa.qc.Profile;
import sa.beldelix.DateUtils;
import sa.miratra.ExecutorKt;

public class MediaViewer {
    public MediaPagerAdapter adapter;
    public View background;
    /**
     * Final and created once with the viewer, so each call to buildWindow attaches the same
     * drawable instance to the newly inflated background view.
     */
    public final BackgroundDrawable backgroundDrawable = new BackgroundDrawable(-16777216);
    public ViewGroup container;
    /**
     * Zero-based page index read by getCurrentMessage; set by show and by every onPageChanged.
     */
    public int currentIndex;
    /**
     * Page the viewer opened on. updateStatus refreshes the menu only for this page and starts its
     * download even when session.canCall() is false.
     */
    public int startIndex;
    public TextView dateView;
    /**
     * Accumulated from the diff values in the zoom listener built in show, and reset to 0 by show
     * and by each page change. updateProgressViews hides progress views while its magnitude
     * exceeds 1.
     */
    public float dragOffset;
    public TextView fileNameView;
    public View infoView;
    /**
     * Single player shared by all pages; null when nothing is loaded, because releasePlayer always
     * ends by clearing it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * One instance reused for every player; startPlayback re-points its fields before creating
     * each new MediaPlayer.
     */
    public PlayerListeners listeners = new PlayerListeners();
    /**
     * Set in show, then read by dismiss, by show on a later call and by adjustAspectRatio when the
     * view has no size yet.
     */
    public WeakReference<WindowManager> windowManager;

    /**
     * Carries the views and message of the current playback into MediaPlayer callbacks. The
     * listener fields are method references bound to this instance, so they see whatever the
     * setters stored last.
     */
    public class PlayerListeners {
        public MediaController controller;
        public AttachmentItem message;
        public SurfaceView surfaceView;
        public ImageView preview;
        public PlayerListeners() {
        }
        /**
         * Runs after prepareAsync in startPlayback finishes, handing the stored surface,
         * controller and message to attachControls.
         */
        public final void onPrepared(MediaPlayer player) {
            attachControls(surfaceView, controller, message);
        }
        public final void onCompletion(MediaPlayer player) {
            controller.onPlaybackComplete();
            LockManager.getInstance().onUserAction(1);
        }
        public final void onSeekComplete(MediaPlayer player) {
            controller.updateProgress();
        }
        /**
         * Hides the preview image and reports the event handled only for info code 3; every other
         * code returns false.
         */
        public final boolean onInfo(MediaPlayer player, int what, int extra) {
            if (what == 3) {
                preview.setVisibility(View.INVISIBLE);
                return true;
            }
            return false;
        }
        public MediaPlayer.OnPreparedListener onPreparedListener = this::onPrepared;
        public MediaPlayer.OnCompletionListener onCompletionListener = this::onCompletion;
        public MediaPlayer.OnSeekCompleteListener onSeekListener = this::onSeekComplete;
        public MediaPlayer.OnInfoListener onInfoListener = this::onInfo;
        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call the
         * completion listener.
         */
        public MediaPlayer.OnErrorListener onErrorListener = (player, what, extra) -> {
            LLog.e(String.format("Media player error - %d, extra - %d", what, extra));
            return true;
        };
        /**
         * The setters return this so startPlayback can set all four fields in one chained call.
         */
        public PlayerListeners setController(MediaController controller) {
            this.controller = controller;
            return this;
        }

        public PlayerListeners setMessage(AttachmentItem message) {
            this.message = message;
            return this;
        }

        public PlayerListeners setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public PlayerListeners setPreview(ImageView preview) {
            this.preview = preview;
            return this;
        }
    }
    /**
     * Supplied by the caller. It holds the last message id (setCount/getCount), the page
     * (setMode), the position in milliseconds and the playing flag that attachControls later
     * restores.
     */
    public final PackPlaybackState playbackStore;

    /**
     * Synchronized like startPlayback, so creating a player and releasing it do not interleave.
     * The display is detached before reset and release, and any exception, including the one
     * thrown when mediaPlayer is already null, is swallowed so the field still ends up null.
     */
    public final synchronized void releasePlayer() {
        try {
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception ignored) {
        }
        mediaPlayer = null;
    }

    /**
     * For images only the page index is stored. For video or audio the position and playing flag
     * are stored, falling back to 0 and false when no player exists, and a player exception is
     * logged instead of propagating.
     */
    public final void saveProgress() {
        AttachmentItem message = getCurrentMessage();
        if (message == null) {
            return;
        }
        int id = message.getHost().getMsgLocalId();
        playbackStore.setCount(id);
        if (message.isImage()) {
            playbackStore.setMode(this.currentIndex);
        } else if (message.isVideo() || message.isAudio()) {
            try {
                boolean enabled = false;
                int progress = 0;
                if (mediaPlayer != null) {
                    progress = mediaPlayer.getCurrentPosition();
                    enabled = mediaPlayer.isPlaying();
                }
                playbackStore.setProgress(progress);
                playbackStore.setEnabled(enabled);
            } catch (Exception ex) {
                LLog.e(ex);
            }
        }
    }

    /**
     * Fetched once in the constructor. canCall() decides whether pages other than the start page
     * download automatically.
     */
    public Profile session;
    public TextView sizeView;
    public TextView ownerView;
    public TextView titleView;
    public Toolbar toolbar;
    public boolean controlsHidden;
    public ImageViewTouchViewPager viewPager;
    /**
     * Local id of the message loaded into the player. prepareVideo compares against it to decide
     * whether to release, and onPageChanged sets it to 0 for pages without a controller.
     */
    public int playingMessageId;

    public WindowManager.LayoutParams layoutParams;
    /**
     * Kept by the root layout's attach and detach callbacks; show reads it to remove a previous
     * root before building a new one.
     */
    public boolean attached;
    public ValueCallback<AttachmentItem> pageCallback;
    /**
     * Called at most once, on a canceled dismiss, and then cleared.
     */
    public VoidCallback closeCallback;

    public MediaViewer(PackPlaybackState playbackStore) {
        this.playbackStore = playbackStore;
        this.session = App.getDataHub();
    }

    /**
     * A null message leaves all views unchanged. If the host's display text equals the current
     * user's display name, the owner line shows the "you" string instead.
     */
    public final void showMessageInfo(AttachmentItem message) {
        if (message == null) {
            return;
        }

        updateMenu(message);
        MessageItem host = message.getHost();
        infoView.setVisibility(View.VISIBLE);

        String str = host.getDisplayText();

        if (str.equals(App.getDataHub().getDisplayName())) {
            ownerView.setText(R.string.you);
        } else {
            ownerView.setText(str);
        }

        fileNameView.setText(message.getDisplayFileName());
        sizeView.setText(message.getSizeText());
        dateView.setText(DateUtils.formatSmartDate(host.getDisplayDate()));

    }

    /**
     * Does nothing before buildWindow has created the toolbar.
     */
    public void inflateToolbarMenu(int menuId, Toolbar.OnMenuItemClickListener itemClickListener) {
        if (this.toolbar != null) {
            this.toolbar.inflateMenu(menuId);
            this.toolbar.setOnMenuItemClickListener(itemClickListener);
        }
    }

    /**
     * The media group is visible only when the message can be downloaded or opened, and forward is
     * also hidden while the host status is Sending. Because visible is false for a null message,
     * the short-circuit keeps getHost from being called on null.
     */
    public final void updateMenu(AttachmentItem message) {
        if (this.toolbar != null) {
            Menu menu = this.toolbar.getMenu();
            if (menu != null) {
                boolean visible = (message != null) && (message.isReadyToDownload() || message.isReadyToOpen());
                menu.setGroupVisible(R.id.menu_media_group, visible);
                MenuItem item = menu.findItem(R.id.action_forward);
                if (item != null) {
                    item.setVisible(visible && (message.getHost().getStatus2() != MessageStatus.Sending));
                }
            }
        }
    }

    /**
     * Fits the video inside the view while keeping its proportion. A view that has not been laid
     * out yet reports 0, so the display size is used instead.
     */
    public final void adjustAspectRatio(MediaPlayer mediaPlayer, View view) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float videoProportion = (float) videoWidth / (float) videoHeight;
        int windowWidth;
        if (view.getWidth() != 0) {
            windowWidth = view.getWidth();
        } else {
            windowWidth = windowManager.get().getDefaultDisplay().getWidth();
        }

        int windowHeight;
        if (view.getHeight() != 0) {
            windowHeight = view.getHeight();
        } else {
            windowHeight = windowManager.get().getDefaultDisplay().getHeight();
        }

        float windowProportion = (float) windowWidth / (float) windowHeight;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Example: a 1920x1080 video (about 1.78) in a 1080x1920 window (0.5625) is wider, so it
        // becomes 1080 wide and 1080 / 1.78, about 607, high. A narrower video fills the height
        // instead.
        if (videoProportion > windowProportion) {
            layoutParams.width = windowWidth;
            layoutParams.height = (int) ((float) windowWidth / videoProportion);
        } else {
            layoutParams.width = (int) (videoProportion * (float) windowHeight);
            layoutParams.height = windowHeight;
        }

        view.setLayoutParams(layoutParams);
    }

    public final void refreshCurrent() {
        AttachmentItem currentMessage = getCurrentMessage();
        updateProgressViews(currentMessage);
    }

    /**
     * Both completion callbacks lead to onMediaReady; nothing starts unless the message reports it
     * can start a download.
     */
    public final void startDownload(AttachmentItem message) {
        if (message != null && message.canStartDownload()) {
            message.startDownloadWithErrorCallback( () -> onDownloadReady(message), (str) -> onPathReady(message, str));
        }
    }

    /**
     * Ignores updates for any message other than the current page's. With a location present it
     * only refreshes the progress views; otherwise updateStatus may start the download.
     */
    public void onMessageChanged(MessageItem message) {
        int messageId = message.getMsgLocalId();
        AttachmentItem current = getCurrentMessage();
        if (current == null || current.getHost().getMsgLocalId() != messageId) {
            return;
        }
        AttachmentItem attachment = message.getAttachmentInfo();
        if (attachment.getLocation() != null) {
            updateProgressViews(attachment);
        } else {
            int index = adapter.indexOf(attachment);
            updateStatus(current, index);
        }
    }

    /**
     * Only image items are rebound, and only when their page view currently exists.
     */
    public final void updateImageTouch(AttachmentItem message) {
        // Only image items are rebound, and only when their page view currently exists.
        if (message.isImage()) {
            ImageViewTouch imageView = this.adapter.findImageView(message);
            if (imageView != null) {
                this.adapter.bindImage(message, imageView);
            }
        }
    }

    /**
     * Example: with startIndex 2, index 5 and canCall() false, neither the menu update nor the
     * download runs, and only the current page's progress views refresh.
     */
    public void updateStatus(AttachmentItem message, int index) {
        LockManager.getInstance().onUserAction(1);
        if (index == this.startIndex) {
            updateMenu(message);
        }
        if (session.canCall() || index == startIndex) {
            startDownload(message);
        }
        refreshCurrent();
    }

    /**
     * Views are found by tags that join a prefix with the page index, such as download#4 for page
     * 4. The download button shows only when a download can start and automatic downloads are off
     * (canCall() false), and tapping it starts the download.
     */
    public final void updateProgressViews(AttachmentItem message) {
        if (message != null) {
            boolean isBusy = message.isBusy();
            int index = adapter.indexOf(message);
            View launchView = viewPager.findViewWithTag("download#" + index);
            if (message.canStartDownload() && !session.canCall()) {
                if (launchView != null) {
                    launchView.setVisibility(View.VISIBLE);
                    launchView.setOnClickListener((view) -> onDownloadClicked(message, view));
                }
            } else if (launchView != null) {
                launchView.setVisibility(View.GONE);
            }
            // Progress views show only while the message is busy and the page is not dragged more
            // than 1 pixel.
            int visible = (!isBusy || Math.abs(dragOffset) > 1.0f) ? View.GONE : View.VISIBLE;
            View progressBar = (View) viewPager.findViewWithTag("progress#" + index);
            if (progressBar != null) {
                progressBar.setVisibility(visible);
            }
            TextView progressText = (TextView) viewPager.findViewWithTag("progressPercent#" + index);
            if (progressText != null) {
                ProgressTracker progress = message.getLocation();
                if (progress != null) {
                    double percent = progress.getPercent();
                    Context context = App.getInstance();
                    // A percent below 1 shows the plain downloading text, and anything higher goes
                    // through the format string with the percent value.
                    progressText.setText(percent < 1 ? context.getString(R.string.downloading) : context.getString(R.string.downloading_format0, percent));
                }
                progressText.setVisibility(visible);
            }
        }
    }

    /**
     * The index is zero-based, so page 0 of 10 passes 1 and 10 to the format string.
     */
    public final void updateTitle(int index) {
        Context context = titleView.getContext();
        String title = context.getString(R.string.media_title_count_format, index + 1, adapter.getCount());
        titleView.setText(title);
    }

    /**
     * Moving to a different message first releases the player playing the old one. Nothing happens
     * unless the file is ready to open or while the surface is still being created. A valid
     * surface starts playback at once; otherwise playback waits for surfaceCreated.
     */
    public void prepareVideo(final MediaController controller, final ImageView preview, final SurfaceView surface, final AttachmentItem message) {
        if (message.getHost().getMsgLocalId() != playingMessageId) {
            releasePlayer();
        }
        if (message.isReadyToOpen()) {
            SurfaceHolder holder = surface.getHolder();
            if (!holder.isCreating()) {
                if (holder.getSurface().isValid()) {
                    startPlayback(controller, preview, surface, message);
                } else {
                    holder.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                        }

                        @Override
                        public void surfaceCreated(SurfaceHolder surfaceHolder) {
                            // The callback removes itself so playback starts only on the first
                            // surface creation.
                            surfaceHolder.removeCallback(this);
                            startPlayback(controller, preview, surface, message);
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns without change if any player is already playing, or if the message is neither video
     * nor audio. The listeners are re-pointed before the new player exists, so its callbacks act
     * on this page's views. The preview stays visible until onInfo hides it, and prepareAsync
     * returns at once, with attachControls running later from onPrepared.
     */
    public synchronized void startPlayback(MediaController controller, ImageView preview, SurfaceView surface, AttachmentItem message) {
        int messageId = message.getHost().getMsgLocalId();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        if (!message.isVideo() && !message.isAudio()) {
            return;
        }
        if (message.isReadyToOpen()) {
            if (this.mediaPlayer != null) {
                releasePlayer();
            }
            listeners.setController(controller).setMessage(message).setSurfaceView(surface).setPreview(preview);
            playingMessageId = messageId;
            preview.setVisibility(View.VISIBLE);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnInfoListener(listeners.onInfoListener);
            mediaPlayer.setOnCompletionListener(listeners.onCompletionListener);
            mediaPlayer.setOnPreparedListener(listeners.onPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(listeners.onSeekListener);
            mediaPlayer.setOnErrorListener(listeners.onErrorListener);

            try {
                mediaPlayer.setDataSource(message.getDataSource());
                mediaPlayer.setDisplay(surface.getHolder());
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException | IllegalStateException ex) {
                LLog.e(ex);
            }
        }
    }

    /**
     * Used for the neighbours of the selected page. It shows the preview, makes the surface fully
     * transparent on the main thread 200 ms later, and shows the controller.
     */
    public static void revealVideo(MediaController controller, ImageView preview, SurfaceView surface) {
        preview.setVisibility(View.VISIBLE);
        ExecutorKt.postToMainThreadDelayed(() -> surface.setAlpha(0f), 200L);
        controller.show();
    }

    /**
     * A non-canceled dismiss skips clearing the saved id and progress and does not fire
     * closeCallback.
     */
    public void hide() {
        dismiss(false);
    }

    /**
     * A canceled dismiss (back key, toolbar back or the zoom listener's onDismiss) sets the saved
     * id to -1 and progress to 0 and fires closeCallback once. The root is removed only while it
     * has a parent, so a repeated dismiss skips removeViewImmediate.
     */
    public void dismiss(boolean canceled) {
        LockManager.getInstance().onUserAction(1);
        if (canceled) {
            playbackStore.setCount(-1);
            playbackStore.setProgress(0);
            if (closeCallback != null) {
                closeCallback.call();
                closeCallback = null;
            }
        }
        releasePlayer();
        rootLayout.setVisibility(View.INVISIBLE);
        ViewParent container = rootLayout.getParent();
        if (container != null) {
            windowManager.get().removeViewImmediate(rootLayout);
        }
        playbackStore.reset();
    }

    public FrameLayout rootLayout;

    /**
     * Builds a fresh root layout and view tree on every call. A released back key is intercepted
     * before the IME and dismisses as canceled.
     */
    public final void buildWindow(final Context context) {
        rootLayout = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEventPreIme(KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    MediaViewer.this.dismiss(true);
                    return true;
                }
                return super.dispatchKeyEventPreIme(event);
            }

            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
                // A root replaced by a newer buildWindow call fails this identity check, so its
                // attach or detach does not touch the attached flag or the window flag.
                if (MediaViewer.this.rootLayout == this) {
                    MediaViewer.this.attached = true;
                    Window window = LockManager.getInstance().getTopWindow();
                    if (window != null) {
                        // keep the screen on while the viewer is shown
                        window.addFlags(128);
                    }
                }
            }

            @Override
            public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if (MediaViewer.this.rootLayout == this) {
                    MediaViewer.this.attached = false;
                    Window window = LockManager.getInstance().getTopWindow();
                    if (window != null) {
                        window.clearFlags(128);
                    }
                }
            }
        };

        rootLayout.setClipChildren(true);
        rootLayout.setFocusable(false);

        container = (ViewGroup)
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.media_container, null, false);
        container.setFocusable(false);

        background = container.findViewById(R.id.backgroundView);
        background.setBackgroundDrawable(backgroundDrawable);

        titleView = (TextView) container.findViewById(R.id.mediaTitle);
        View bottomSpace = container.findViewById(R.id.navigation_black_stub);

        ViewGroup.LayoutParams bottomParams = bottomSpace.getLayoutParams();
        // The bottom stub is sized to the navigation bar, and the container's top margin is set to
        // the status bar height further down.
        bottomParams.height = AndroidUtilities.navigationBarHeight;

        bottomSpace.requestLayout();

        toolbar = (Toolbar) container.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_ab_back);
        toolbar.setNavigationOnClickListener( view -> onBackClicked(view));

        infoView = container.findViewById(R.id.info);
        fileNameView = (TextView) container.findViewById(R.id.message_file_name);
        ownerView = (TextView) container.findViewById(R.id.message_owner);
        sizeView = (TextView) container.findViewById(R.id.attachment_size);
        dateView = (TextView) container.findViewById(R.id.message_date);

        viewPager = (ImageViewTouchViewPager) container.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page is recorded in playbackStore before onPageChanged runs.
                MediaViewer.this.playbackStore.setMode(position);
                MediaViewer.this.onPageChanged(position);
            }
        });

        rootLayout.addView(container, LayoutHelper.createFrame(-1, -1, 8388659));

        // The cast holds because a child added to a FrameLayout gets FrameLayout.LayoutParams,
        // which extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.topMargin = AndroidUtilities.statusBarHeight;

        container.setOnApplyWindowInsetsListener((view, windowInsets) -> onApplyInsets(view, windowInsets));

        container.setSystemUiVisibility(1280);
        // Kept in a field because show passes these parameters to addView after this method
        // returns.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        this.layoutParams = layoutParams;
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.gravity = 8388659;
        layoutParams.type = 99;
        layoutParams.format = -3;
        layoutParams.flags = 201392392;
    }

    /**
     * Valid only after show has created the adapter.
     */
    public AttachmentItem getCurrentMessage() {
        return adapter.getItem(this.currentIndex);
    }

    public boolean isAttached() {
        return this.attached;
    }

    public final void onBackClicked(View view) {
        dismiss(true);
    }

    /**
     * Consuming the system window insets stops them from reaching the container's children, and
     * the root is laid out again.
     */
    public final WindowInsets onApplyInsets(View view, WindowInsets insets) {
        rootLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }

    /**
     * Handed to the adapter in show. It fades the toolbar and info panel over 200 ms by changing
     * alpha only.
     */
    public final void toggleControls() {
        controlsHidden = !controlsHidden;
        toolbar.animate().alpha(controlsHidden ? 0 : 1).setDuration(200);
        infoView.animate().alpha(controlsHidden ? 0 : 1).setDuration(200);
    }

    /**
     * Runs pendingAction once, on the first draw while the alpha is nonzero, then clears it.
     */
    public class BackgroundDrawable extends ColorDrawable {

        public Runnable pendingAction;

        public BackgroundDrawable(int color) {
            super(color);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (getAlpha() != 0 && pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    public final void onDownloadReady(AttachmentItem message) {
        onMediaReady(message);
    }

    public final void onPathReady(AttachmentItem message, String path) {
        onMediaReady(message);
    }

    public final void onDownloadClicked(AttachmentItem message, View view) {
        startDownload(message);
    }

    /**
     * The image is rebound for any message, but the progress views and page setup re-run only when
     * the message is still the current page's. Re-running onPageChanged lets a just-downloaded
     * video reach prepareVideo.
     */
    public final void onMediaReady(AttachmentItem message) {
        updateImageTouch(message);
        int messageId = message.getHost().getMsgLocalId();
        AttachmentItem current = getCurrentMessage();
        if (messageId != current.getHost().getMsgLocalId()) {
            return;
        }
        refreshCurrent();
        onPageChanged(viewPager.getCurrentItem());
    }

    /**
     * currentIndex must be set before getCurrentMessage, and dragOffset is cleared so the new
     * page's progress views are not hidden.
     */
    public void onPageChanged(int position) {
        currentIndex = position;
        dragOffset = 0;

        AttachmentItem message = getCurrentMessage();
        updateTitle(position);
        updateStatus(message, position);
        showMessageInfo(message);

        if (pageCallback != null) {
            pageCallback.call(message);
        }
        // A controller tag on the page marks it as a video page. Without one, the player is
        // released and playingMessageId is set to 0.
        try {
            MediaController controller = (MediaController) viewPager.findViewWithTag("controller#" + position);
            if (controller != null) {
                SurfaceView surface = (SurfaceView) viewPager.findViewWithTag("surface#" + position);
                ImageView preview = (ImageView) viewPager.findViewWithTag("videoPreview#" + position);
                AttachmentItem attachment = adapter.getItem(position);
                prepareVideo(controller, preview, surface, attachment);
            } else {
                releasePlayer();
                playingMessageId = 0;
            }
            // The neighbouring pages get their preview and controller shown without starting
            // playback.
            controller = (MediaController) viewPager.findViewWithTag("controller#" + (position - 1));
            if (controller != null) {
                SurfaceView surface = (SurfaceView) viewPager.findViewWithTag("surface#" + (position - 1));
                ImageView preview = (ImageView) viewPager.findViewWithTag("videoPreview#" + (position - 1));
                revealVideo(controller, preview, surface);
                controller.show();
            }
            controller = (MediaController) viewPager.findViewWithTag("controller#" + (position + 1));
            if (controller != null) {
                SurfaceView surface = (SurfaceView) viewPager.findViewWithTag("surface#" + (position + 1));
                ImageView preview = (ImageView) viewPager.findViewWithTag("videoPreview#" + (position + 1));
                revealVideo(controller, preview, surface);
                controller.show();
            }
        } catch (ClassCastException ex) {
            LLog.e(ex);
        }
    }



    /**
     * Each call removes any previous root from its window manager, rebuilds the whole view tree
     * and adapter, and adds the new root. A negative startIndex skips selecting a page and showing
     * its info.
     */
    public void show(Context context, PagedItemSource dataSource, int startIndex, ValueCallback<AttachmentItem> currentItemListener, VoidCallback closeCallback) {
        this.currentIndex = startIndex;
        this.startIndex = startIndex;

        this.pageCallback = currentItemListener;
        this.closeCallback = closeCallback;
        this.dragOffset = 0;

        if (this.attached) {
            try {
                if (windowManager.get() != null) {
                    windowManager.get().removeViewImmediate(this.rootLayout);
                }
            } catch (Exception ex) {
                // do nothing
            }
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowManager = new WeakReference<>(windowManager);

        this.buildWindow(context);

        com.imagezoom.a.h zoomListener;
        try {
            this.container.setFocusable(true);
            this.background.setAlpha(1);
            this.toolbar.setAlpha(1);
            try {
                zoomListener = new com.imagezoom.a.h() {
                    @Override
                    public void a(float diff) {
                        dragOffset += diff;
                        float alpha = Math.abs(dragOffset);
                        float diffY = container.getHeight() / 2F;
                        alpha = (diffY - alpha >= 0F ? diffY - alpha : 0F) / diffY;
                        background.setAlpha(alpha);
                        if (!controlsHidden) {
                            toolbar.setAlpha(alpha);
                            infoView.setAlpha(alpha);
                        }
                        if (Math.abs(dragOffset) < 1) {
                            updateStatus(getCurrentMessage(), currentIndex);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        dismiss(true);
                    }
                };
                this.adapter = new MediaPagerAdapter(context, this, dataSource, startIndex,  MediaViewer.this::toggleControls, zoomListener);
                this.viewPager.setAdapter(this.adapter);

                if (startIndex >= 0) {
                    this.viewPager.setCurrentItem(startIndex);
                    this.showMessageInfo(this.adapter.getItem(startIndex));
                }

                this.updateTitle(startIndex);
                // If anything above throws, the error is logged and the root is never added.
                this.windowManager.get().addView(this.rootLayout, this.layoutParams);

            } catch (Exception ex2) {
                LLog.e(ex2);
                return;
            }
        } catch (Exception ex) {
            LLog.e(ex);
        }
    }

    /**
     * The player is paused before saveProgress runs, so the stored playing flag comes out false.
     */
    public void pause2() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        saveProgress();
    }

    /**
     * Called from onPrepared. The PlaybackControl reads the mediaPlayer field on every call, so
     * once the player is released its methods do nothing or return 0.
     */
    public void attachControls(SurfaceView surfaceView, MediaController controller, AttachmentItem message) {
        adjustAspectRatio(mediaPlayer, surfaceView);
        MediaController.PlaybackControl pb = new MediaController.PlaybackControl() {
            @Override
            public void start() {
                if (mediaPlayer == null) {
                    return;
                }

                LockManager.getInstance().onUserAction(0);

                // Playback that stopped at the very end restarts from 0.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(0);
                }
                try {
                    mediaPlayer.start();
                } catch (Exception ex) {
                    LLog.e(ex);
                }

                controller.onPlaybackStarted();

                surfaceView.setAlpha(1);
                // Records this message as the one playing, so a later prepareVideo for the same
                // message keeps the player.
                playingMessageId = message.getHost().getMsgLocalId();
            }

            @Override
            public void pause() {
                if (mediaPlayer != null) {
                    LockManager.getInstance().onUserAction(1);
                    mediaPlayer.pause();
                }
            }

            @Override
            public int getDuration() {
                int result = 0;
                try {
                    if (mediaPlayer != null) {
                        result = mediaPlayer.getDuration();
                    }
                } catch (IllegalStateException ignored) {

                }
                return result;
            }

            @Override
            public int getCurrentPosition() {
                int result = 0;
                try {
                    if (mediaPlayer != null) {
                        result = mediaPlayer.getCurrentPosition();
                    }
                } catch (IllegalStateException ignored) {

                }
                return result;
            }

            @Override
            public void seekTo(int pos) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(pos);
                }
            }

            @Override
            public boolean isPlaying() {
                return mediaPlayer != null && mediaPlayer.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                return 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }
        };
        controller.setMediaPlayer(pb);
        int messageId = message.getHost().getMsgLocalId();
        int lastMessageId = playbackStore.getCount();
        int progress = playbackStore.getProgress();
        boolean enabled = playbackStore.isReady();

        // Position is restored only for the message saved last. Example: duration 60000 and saved
        // progress 59500 leave 500 ms, under 1000, so the controller seeks to 60000 and is marked
        // near end.
        if (messageId == lastMessageId) {
            if (progress > 0) {

                boolean nearEnd = (mediaPlayer.getDuration() - progress < 1000);
                int seekTo = nearEnd ? mediaPlayer.getDuration() : progress;

                pb.seekTo(seekTo);
                controller.setNearEnd(nearEnd);
            }
            // If it was playing when saved, playback resumes; otherwise the surface is only made
            // visible at the restored position.
            if (enabled) {

                pb.start();
            } else {
                surfaceView.setAlpha(1);
            }
        }

        controller.updateControls();
    }
}
