/*
 * Supplies the SettingsPresenter from ScreenFactory.provideSettingsPresenter, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.lannenix.SettingsPresenter;

public final class TrainingMainScreenProvider {
  private TrainingMainScreenProvider() {
  }

  public static SettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSettingsPresenter());
  }
}
