/*
 * Passes the supplied AppComponent to ManagerProviders.getFoldersManager2 and returns the
 * resulting HubFoldersManager, throwing NullPointerException if it is null.
 */
package app.di;

import com.app.core.generated.HubFoldersManager;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class HubFoldersManagerProvider {
  private HubFoldersManagerProvider() {
  }

  public static HubFoldersManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getFoldersManager2(core));
  }
}
