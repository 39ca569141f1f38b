package app.di;

import dagger.internal.Preconditions;
import app.callscreen.CallScreenPresenterImpl;

public final class CallScreenProvider {
  private CallScreenProvider() {
  }

  /** The call screen's presenter as CallActivity takes it; ScreenFactory builds a CallScreenPresenterImpl. */
  public static CallScreenPresenterImpl get(ScreenFactory module) {
    return (CallScreenPresenterImpl) Preconditions.checkNotNullFromProvides(module.provideCallScreenPresenter());
  }
}
