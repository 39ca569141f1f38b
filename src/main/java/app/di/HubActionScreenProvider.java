/*
 * Returns the HubContract from ScreenFactory.provideHubPresenter and throws NullPointerException
 * on a null value.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.rf.HubContract;

public final class HubActionScreenProvider {
  private HubActionScreenProvider() {
  }

  public static HubContract get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideHubPresenter());
  }
}
