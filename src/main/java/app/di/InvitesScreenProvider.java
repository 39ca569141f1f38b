/*
 * Provides the InvitesPresenter from ScreenFactory.provideInvitesPresenter and throws
 * NullPointerException when it returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.jalvono.InvitesPresenter;

public final class InvitesScreenProvider {
  private InvitesScreenProvider() {
  }

  public static InvitesPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideInvitesPresenter());
  }
}
