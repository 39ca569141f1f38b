/*
 * Supplies the Profile binding by calling AppModule.provideAppService, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.qc.Profile;

public final class AppServiceProvider {
  private AppServiceProvider() {
  }

  public static Profile get(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAppService());
  }
}
