/*
 * Supplies the MediaManager from ManagerProviders.getMediaManager2 and throws NullPointerException
 * when that returns null.
 */
package app.di;

import com.app.core.generated.MediaManager;
import dagger.internal.Preconditions;

public final class MediaManagerProvider {
  private MediaManagerProvider() {
  }

  public static MediaManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getMediaManager2());
  }
}
