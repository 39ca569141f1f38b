/*
 * Delivers the CallHistoryPresenter built by ScreenFactory.provideCallHistoryPresenter and throws
 * NullPointerException if that call returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.cyrovo.CallHistoryPresenter;

public final class CallHistoryScreenProvider {
  private CallHistoryScreenProvider() {
  }

  public static CallHistoryPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallHistoryPresenter());
  }
}
