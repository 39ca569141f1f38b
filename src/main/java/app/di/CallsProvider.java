/*
 * Returns ManagerProviders.getCallManager2 as the CallManager, throwing NullPointerException on a
 * null value.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.teldano.CallManager;

public final class CallsProvider {
  private CallsProvider() {
  }

  public static CallManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getCallManager2());
  }
}
