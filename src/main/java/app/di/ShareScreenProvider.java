/*
 * Supplies the HubFoldersPresenter that ScreenFactory provides, throwing NullPointerException if
 * the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ixvetec.HubFoldersPresenter;

public final class ShareScreenProvider {
  private ShareScreenProvider() {
  }

  public static HubFoldersPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideHubFoldersPresenter());
  }
}
