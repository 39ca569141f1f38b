package app.di;

import app.hub.HubPresenter;
import dagger.internal.Preconditions;

public final class HubActionScreenProvider {
  private HubActionScreenProvider() {
  }

  public static HubPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideHubPresenter());
  }
}
