/*
 * Supplies the MessageStatusManager from ManagerProviders.getMessageStatusManager2, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import com.app.core.generated.MessageStatusManager;
import dagger.internal.Preconditions;

public final class VideoconferencesProvider {
  private VideoconferencesProvider() {
  }

  public static MessageStatusManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getMessageStatusManager2());
  }
}
