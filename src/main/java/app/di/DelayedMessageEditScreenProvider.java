/*
 * Provides the DelayedMessageEditPresenter by calling
 * ScreenFactory.provideDelayedMessageEditPresenter; a null from that call fails fast with
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import messenger.delayed.DelayedMessageEditPresenter;

public final class DelayedMessageEditScreenProvider {
  private DelayedMessageEditScreenProvider() {
  }

  public static DelayedMessageEditPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideDelayedMessageEditPresenter());
  }
}
