package app.di;

import app.recipientpicker.RecipientPickerPresenter;
import dagger.internal.Preconditions;

public final class RecipientScreenProvider {
  private RecipientScreenProvider() {
  }

  public static RecipientPickerPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideRecipientPickerPresenter());
  }
}
