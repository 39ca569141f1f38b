/*
 * Supplies ViewPager pages for attachments read from a PagedItemSource. instantiateItem inflates
 * one layout per position and shows one of two kinds of page. A video page is built around a
 * CustomSwipeContainer with a MediaController, a preview image and a SurfaceView; the other kind
 * is a zoomable image page. Swipe callbacks from both kinds go to the single listener passed in.
 * Each created page is kept in viewRefs by position until destroyItem removes it, which lets
 * findViewAt, findViewFor and findImageView find a live page for an item. The context and viewer
 * are held weakly; the viewer is told about every page created and prepares the video for the
 * pending position.
 */
package com.t1.android.view.widget.mediaviewer;

import android.content.Context;
import android.os.Parcelable;
import android.util.Size;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imagezoom.ImageViewTouch;
import com.silarc.android.R;
import com.t1.android.App;
import com.t1.android.utils.log.LLog;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import sa.lanbetec.AttachmentItem;
import app.text.VoidCallback;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import sa.zk.MediaController;
import sa.zk.MediaViewer;
import sa.belvitro.PagedItemSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class MediaPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final WeakReference<Context> contextRef;
    public final WeakReference<MediaViewer> viewerRef;
    /**
     * Receives swipe progress and dismiss from every page, whichever kind of page produced them.
     */
    public final com.imagezoom.a.h swipeListener;
    public final PagedItemSource items;
    /**
     * Position whose video is prepared when its page is first created; it is set to -1 after use,
     * so this happens once.
     */
    public int pendingPosition;
    public final VoidCallback singleTapListener;
    /**
     * Weak references to live pages, keyed by position. instantiateItem adds entries and
     * destroyItem removes them; a collected view yields null on lookup.
     */
    public final SparseArray<WeakReference<View>> viewRefs;

    public MediaPagerAdapter(Context context, MediaViewer mediaViewer, PagedItemSource items, int position,
                             VoidCallback singleTapListener, com.imagezoom.a.h swipeListener) {
        this.contextRef = new WeakReference<>(context);
        this.viewerRef = new WeakReference<>(mediaViewer);
        this.items = items;
        this.pendingPosition = position;
        this.singleTapListener = singleTapListener;
        this.swipeListener = swipeListener;
        this.viewRefs = new SparseArray<>();
    }

    /**
     * Reads the stream to its end in 1 KiB chunks into memory. It does not close the stream, and
     * on an IOException it returns null instead of partial data.
     */
    public static byte[] readStream(InputStream is) {
        byte[] data = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = bis.read(buffer)) != -1) {
                buf.write(buffer, 0, length);
            }
            data = buf.toByteArray();
        } catch (IOException e) {
            LLog.e(e);
        }
        return data;
    }

    public static void setPlaceholder(ImageView vImage) {
        vImage.setImageResource(R.drawable.app_description_white_64dp);
    }

    public static void loadImage(InputStream stream, ImageView imageView, int orientation) {
        // Clearing first cancels any earlier Glide request for this view before the new load
        // starts.
        Glide.with(App.getInstance()).clear(imageView);
        Size screenSize = AndroidUtilities.getScreenSize();
        // The whole stream is read and closed before Glide is called, so Glide loads from the byte
        // array.
        byte[] data = readStream(stream);
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            LLog.e(e);
        }
        // Neither disk nor memory cache is used, and the orientation goes into the request
        // signature. Decoding is downsampled to at most twice the screen size, e.g. 2160x4800 for
        // a 1080x2400 screen. The current drawable stays as placeholder until the new image
        // arrives.
        Glide.with(App.getInstance()).load(data)
                .signature(new ObjectKey(orientation))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(new RequestOptions().override(screenSize.getWidth() * 2, screenSize.getHeight() * 2).downsample(DownsampleStrategy.AT_MOST))
                .placeholder(imageView.getDrawable())
                .error(R.drawable.app_description_white_64dp)
                .into(imageView);
    }

    /**
     * Toggles the controller when a finger lifts over a ready item. Returning false lets the
     * container's own onTouchEvent still handle the swipe.
     */
    public final boolean onVideoTouch(int pos, MediaController mediaController, View v, MotionEvent event) {
        AttachmentItem item = getItem(pos);
        if (item.isReadyToOpen() && event.getActionMasked() == MotionEvent.ACTION_UP) {
            mediaController.toggle();
        }
        return false;
    }


    /**
     * Zoom and double tap are enabled only for items ready to open. A null item gets the
     * placeholder, a ready image gets the full stream, and anything else, such as an image not yet
     * ready, gets its preview stream.
     */
    public void bindImage(AttachmentItem item, ImageViewTouch imageView) {
        boolean isAvailable = false;
        boolean isImage = false;
        if (item != null) {
            isAvailable = item.isReadyToOpen();
            isImage = item.isImage();
        }
        imageView.setDoubleTapEnabled(isAvailable);
        imageView.setScaleEnabled(isAvailable);
        AttachmentItem attachmentItem = item;
        if (attachmentItem == null) {
            setPlaceholder(imageView);
        } else if (!isAvailable || !isImage) {
            loadImage(attachmentItem.openPreviewStream(), imageView, attachmentItem.getHost().getOrientation());
        } else {
            loadImage(attachmentItem.openStream(), imageView, attachmentItem.getHost().getOrientation());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the page view itself, as returned by instantiateItem.
        container.removeView((View) object);
        viewRefs.remove(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        return items.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AttachmentItem item = getItem(position);
        // Every position inflates the same layout; the kind of item decides which wrapper becomes
        // visible.
        View view = ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_item, container, false);
        View vProgress = view.findViewById(R.id.progress);
        // Each tag holds the position, e.g. "progress#3" on page 3.
        vProgress.setTag("progress#" + position);
        TextView vProgressPercent = view.findViewById(R.id.progressPercent);
        vProgressPercent.setTag("progressPercent#" + position);
        View vDownload = view.findViewById(R.id.download);
        if (vDownload != null) {
            vDownload.setTag("download#" + position);
        }
        // A null item falls into the image branch and shows the placeholder; a non-image item that
        // is neither video nor gif gets no visible wrapper.
        if (item != null && !item.isImage()) {
            if (item.isVideo() || item.isGif()) {
                MediaController mediaController = new MediaController(contextRef.get());
                mediaController.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight);
                mediaController.setTag("controller#" + position);
                CustomSwipeContainer container1 = view.findViewById(R.id.videoWrapper);
                container1.setVisibility(View.VISIBLE);
                container1.setOnTouchListener((v, event) -> onVideoTouch(position, mediaController, v, event));
                container1.setSingleTapListener(singleTapListener);
                container1.setSwipeToDismissListener(new CustomSwipeContainer.SwipeListener() {
                    // Running total of this page's swipe deltas; once its magnitude exceeds 1 px
                    // the progress view is hidden. For example, 0.6 then 0.6 gives 1.2, while
                    // deltas in opposite directions cancel in the total.
                    public float totalDelta;

                    @Override
                    public void onSwipe(float deltaY) {
                        totalDelta += deltaY;
                        getSwipeListener(MediaPagerAdapter.this).a(deltaY);
                        if(Math.abs(totalDelta)>1) {
                            vProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        getSwipeListener(MediaPagerAdapter.this).onDismiss();
                    }
                });
                SurfaceView surface = view.findViewById(R.id.videoView);
                surface.setTag("surface#" + position);
                ImageView imageView = view.findViewById(R.id.videoPreview);
                loadImage(item.openPreviewStream(), imageView, item.getHost().getOrientation());
                imageView.setTag("videoPreview#" + position);
                mediaController.setAnchorView(container1);
                // Only the page at the pending position prepares its video, and only on first
                // creation, because pendingPosition is then cleared.
                if (pendingPosition == position) {
                    pendingPosition = -1;
                    AttachmentItem attachmentItem = getItem(position);
                    MediaController controller = mediaController;
                    ImageView imageView2 = imageView;
                    SurfaceView surface1 = surface;
                    viewerRef.get().prepareVideo(controller, imageView2, surface1, attachmentItem);
                }
            }
        } else {
            ViewGroup vWrapper = view.findViewById(R.id.imageWrapper);
            vWrapper.setVisibility(View.VISIBLE);
            ImageViewTouch imageView = view.findViewById(R.id.image);
            imageView.setTag(R.id.VIEW_PAGER_IMAGE_TAG, "image#" + position);
            imageView.setDisplayType(com.imagezoom.a.e.FIT_TO_SCREEN);
            imageView.setSingleTapListener(singleTapListener::call);
            imageView.setSwipeToDismissListener(new com.imagezoom.a.h() {
                // Same hiding rule as the video page, applied to swipes reported by the image
                // view.
                public float totalDelta;

                @Override
                public void a(float deltaY) {
                    totalDelta += deltaY;
                    getSwipeListener(MediaPagerAdapter.this).a(deltaY);
                    if(Math.abs(totalDelta)>1) {
                        vProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onDismiss() {
                    getSwipeListener(MediaPagerAdapter.this).onDismiss();
                }
            });
            bindImage(item, imageView);
        }

        container.addView(view);
        viewRefs.put(position, new WeakReference<>(view));
        // The viewer is told about every new page, including one with a null item, after the view
        // is attached and recorded.
        viewerRef.get().updateStatus(item, position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a page matches only when the view and the
        // object are the same.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No page state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    /**
     * Static accessor the anonymous listeners use to reach the shared swipeListener.
     */
    public static com.imagezoom.a.h getSwipeListener(MediaPagerAdapter adapter) {
        return adapter.swipeListener;
    }

    public AttachmentItem getItem(int pos) {
        return items.getItem(pos);

    }

    /**
     * Returns the R.id.image view of the item's page, or null when that page is not live.
     */
    public ImageViewTouch findImageView(AttachmentItem attachment) {
        View vPage = findViewFor(attachment);
        if (vPage == null) {
            return null;
        }
        return vPage.findViewById(R.id.image);
    }

    public final View findViewAt(int pos) {
        // -1 returns null without a lookup; a position with no live page, or whose view was
        // collected, also yields null.
        if (pos == -1) {
            return null;
        }
        WeakReference<View> ref = viewRefs.get(pos);
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    public final View findViewFor(AttachmentItem item) {
        // Resolves the item's position in the item source and returns its page only while that
        // page is still live.
        int index = indexOf(item);
        return findViewAt(index);
    }

    public int indexOf(AttachmentItem item) {
        return items.indexOfItem(item);
    }
}
