/*
 * Returns the RecipientContract from ScreenFactory.provideRecipientPickerPresenter, throwing
 * NullPointerException when that yields null.
 */
package app.di;

import sa.quaretix.RecipientContract;
import dagger.internal.Preconditions;

public final class RecipientScreenProvider {
  private RecipientScreenProvider() {
  }

  public static RecipientContract get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideRecipientPickerPresenter());
  }
}
