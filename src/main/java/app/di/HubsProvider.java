/*
 * Returns the ShareIntentHandler from ManagerProviders.getShareManager2, throwing
 * NullPointerException if that is null.
 */
package app.di;

import dagger.internal.Preconditions;
import shared.core.ShareIntentHandler;

public final class HubsProvider {
  private HubsProvider() {
  }

  public static ShareIntentHandler get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getShareManager2());
  }
}
