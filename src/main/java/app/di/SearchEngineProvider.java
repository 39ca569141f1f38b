/*
 * Supplies the VideoconferenceManager that ManagerProviders builds from the AppComponent, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.jc.AppComponent;
import sa.sc.VideoconferenceManager;

public final class SearchEngineProvider {
  private SearchEngineProvider() {
  }

  public static VideoconferenceManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getVideoconferenceManager(core));
  }
}
