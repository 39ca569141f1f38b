/*
 * Exposes the AppComponent from AppModule.provideCore and throws NullPointerException when that
 * returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class CoreProvider {
  private CoreProvider() {
  }

  public static AppComponent get(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCore());
  }
}
