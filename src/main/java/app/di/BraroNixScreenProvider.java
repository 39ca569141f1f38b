/*
 * Hands out the InactiveRecipientsPresenter from ScreenFactory.provideInactiveRecipientsPresenter,
 * turning a null result into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.fh.InactiveRecipientsPresenter;

public final class BraroNixScreenProvider {
  private BraroNixScreenProvider() {
  }

  public static InactiveRecipientsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideInactiveRecipientsPresenter());
  }
}
