/*
 * Exposes the Context from AppModule.provideContext, throwing NullPointerException if that returns
 * null.
 */
package app.di;

import android.content.Context;
import dagger.internal.Preconditions;

public final class ContextProvider {
  private ContextProvider() {
  }

  public static Context get(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }
}
