package app.di;

import dagger.internal.Preconditions;
import sa.dorrario.CallScreenPresenter;

public final class CallScreenProvider {
  private CallScreenProvider() {
  }

  public static CallScreenPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallScreenPresenter());
  }
}
