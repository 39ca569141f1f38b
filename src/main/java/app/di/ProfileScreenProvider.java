package app.di;

import app.profileview.ProfilePresenter;
import dagger.internal.Preconditions;

public final class ProfileScreenProvider {
  private ProfileScreenProvider() {
  }

  public static ProfilePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideProfilePresenter());
  }
}
