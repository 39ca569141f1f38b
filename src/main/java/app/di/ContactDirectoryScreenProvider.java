/*
 * Hands out the ContactDirectoryPresenter produced by
 * ScreenFactory.provideContactDirectoryPresenter and fails with NullPointerException if that
 * method returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.hf.ContactDirectoryPresenter;

public final class ContactDirectoryScreenProvider {
  private ContactDirectoryScreenProvider() {
  }

  public static ContactDirectoryPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideContactDirectoryPresenter());
  }
}
