/*
 * Supplies the DelayedMessagesPresenter from ScreenFactory.provideDelayedMessagesPresenter and
 * throws NullPointerException when the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.xf.DelayedMessagesPresenter;

public final class DelayedMessagesScreenProvider {
  private DelayedMessagesScreenProvider() {
  }

  public static DelayedMessagesPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideDelayedMessagesPresenter());
  }
}
