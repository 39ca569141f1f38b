/*
 * Serves MediaStore video URIs through Glide's video thumbnail fetcher. buildLoadData checks the
 * size through MediaStoreUtil and the requested frame through isRequestingDefaultFrame. Each
 * loader comes from the Factory and keeps the application context of the context given to it.
 */
package sa.f8;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class MediaStoreVideoThumbLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreVideoThumbLoader(Context context) {
    // Holds the application context, so the loader keeps no Activity alive.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
    boolean isThumbnail = MediaStoreUtil.isThumbnailSize(width, height);
    // Both conditions must hold: thumbnail size and the VideoDecoder.TARGET_FRAME option set to -1. Every other request
    // gets null.
    if (isThumbnail && isRequestingDefaultFrame(options)) {
      // Keyed by the URI alone, so every qualifying request for one video shares a cache key.
      return new ModelLoader.LoadData<>(
              new com.bumptech.glide.signature.ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
    }

    return null;
  }

  public final boolean isRequestingDefaultFrame(Options options) {
    Long value = options.get(VideoDecoder.TARGET_FRAME);
    // A null option value gives false, and only exactly -1 counts, so a request for a frame at,
    // say, 5000 falls through to null load data.
    return value != null && value == -1;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreVideoThumbLoader(context);
    }

    @Override
    public void teardown() {}
  }
}
