package sa.f8;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import sa.e8.o;
import sa.e8.p;
import sa.e8.s;
import sa.x7.h;

/**
 * Loads {@link InputStream}s from {@link Uri}s.
 */
public class b implements o<Uri, InputStream> {
  public final Context a;

  public b(Context context) {
    // Keeps only the application context, so an activity-scoped context passed in is not held.
    this.a = context.getApplicationContext();
  }

  @Override
  public o.a<InputStream> b(Uri model, int width, int height, h options) {
    boolean isThumbnail = sa.z7.b.e(width, height);
    // Only requests whose size passes the thumbnail check are served. Any other size returns null,
    // so this loader supplies no data.
    if (isThumbnail) {
      return new o.a<>(new sa.t8.d(model), sa.z7.c.f(a, model));
    }

    return null;
  }

  @Override
  public boolean a(Uri model) {
    return sa.z7.b.b(model);
  }

  public static class a implements p<Uri, InputStream> {
    public final Context a;

    public a(Context context) {
      this.a = context;
    }

    @Override
    public o<Uri, InputStream> d(s multiFactory) {
      return new b(a);
    }
  }
}
