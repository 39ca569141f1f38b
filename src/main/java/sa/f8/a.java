package sa.f8;

import java.io.InputStream;

import sa.e8.h;
import sa.e8.n;
import sa.e8.o;
import sa.e8.p;
import sa.e8.s;

/**
 * Each request reads its timeout from its own options, so callers can set a different value per
 * load.
 */
public class a implements o<h, InputStream> {
  public static final sa.x7.g<Integer> b =
          sa.x7.g.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  public final n<h, h> a;

  public a(n<h, h> modelCache) {
    this.a = modelCache;
  }

  @Override
  public o.a<InputStream> b(h model, int width, int height, sa.x7.h options) {
    // Reuse an equal cached model if there is one, otherwise cache this one.
    h url = model;
    // With no cache given, the incoming model is used unchanged.
    if (a != null) {
      // Width and height are always passed as 0 for lookup and store, so entries do not depend on
      // the requested size.
      url = a.a(model, 0, 0);
      if (url == null) {
        a.b(model, 0, 0, model);
        url = model;
      }
    }
    int timeout = options.c(b);
    return new o.a<>(url, new sa.y7.h(url, timeout));
  }

  @Override
  public boolean a(h model) {
    // Accepts every model; nothing is filtered out before loading.
    return true;
  }

  /**
   * Factory that hands the same model cache to every loader it builds.
   */
  public static class a_2 implements p<h, InputStream> {
    public final n<h, h> a = new n<>(500);

    @Override
    public o<h, InputStream> d(s multiFactory) {
      return new sa.f8.a(a);
    }
  }
}
