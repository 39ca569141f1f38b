/*
 * Supplies the SecuritySettingsPresenter that ScreenFactory provides, throwing
 * NullPointerException if the module returns null instead of a presenter.
 */
package app.di;

import app.securitysettings.SecuritySettingsPresenter;
import dagger.internal.Preconditions;

public final class SecuritySettingsScreenProvider {
  private SecuritySettingsScreenProvider() {
  }

  public static SecuritySettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSecuritySettingsPresenter());
  }
}
