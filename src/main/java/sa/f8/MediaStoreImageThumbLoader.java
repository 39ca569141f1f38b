/*
 * Serves MediaStore image URIs through Glide's thumbnail fetcher, only for requests at thumbnail
 * size, with each loader built by the Factory from the context that the Factory holds.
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

/**
 * Loads {@link InputStream}s from {@link Uri}s.
 */
public class MediaStoreImageThumbLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreImageThumbLoader(Context context) {
    // Keeping the application context instead of the one passed in means the loader never holds on
    // to an Activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
    boolean isThumbnail = MediaStoreUtil.isThumbnailSize(width, height);
    if (isThumbnail) {
      // Keyed by the URI alone, so every thumbnail-size request for one URI shares a cache key.
      return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), ThumbFetcher.buildImageFetcher(context, model));
    }

    // Larger sizes get null, which tells Glide that this loader cannot serve the request, so Glide
    // moves on to other loaders.
    return null;
  }

  @Override
  public boolean handles(Uri model) {
    return MediaStoreUtil.isMediaStoreImageUri(model);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageThumbLoader(context);
    }

    @Override
    public void teardown() {}
  }
}
