/*
 * Turns a GlideUrl into Glide load data backed by an HTTP fetcher. Before fetching, it swaps the
 * model for an equal one already held in a ModelCache that the Factory creates and passes to each
 * loader it builds. The fetch timeout is read per request from the TIMEOUT option.
 */
package sa.f8;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * Memory-only Glide option, so it stays out of the disk cache key; a request that never sets it
   * reads the default of 2500.
   */
  public static final Option<Integer> TIMEOUT =
          Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
    // Reuse an equal cached model if there is one, otherwise cache this one.
    GlideUrl url = model;
    if (modelCache != null) {
      // Width and height are passed as 0, so one URL requested at different sizes maps to a single
      // cache entry.
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    int timeout = options.get(TIMEOUT);
    // The possibly cached url is both the source key and the fetcher's target.
    return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(GlideUrl model) {
    return true;
  }

  /**
   * Factory that hands the same model cache to every loader it builds.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * Created once per factory with room for 500 models; teardown does nothing, so the cache lives
     * as long as the factory.
     */
    public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500);

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpGlideUrlLoader(modelCache);
    }

    @Override
    public void teardown() {}
  }
}
