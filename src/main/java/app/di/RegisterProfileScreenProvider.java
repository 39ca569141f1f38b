package app.di;

import app.profilecreate.ProfileCreatePresenter;
import dagger.internal.Preconditions;

public final class RegisterProfileScreenProvider {
  private RegisterProfileScreenProvider() {
  }

  public static ProfileCreatePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileCreatePresenter());
  }
}
