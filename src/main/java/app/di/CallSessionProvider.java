/*
 * Provides CallAudioManager by calling ManagerProviders.getCallAudioManager2; null from that
 * method causes a NullPointerException instead.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.teldano.CallAudioManager;

public final class CallSessionProvider {
  private CallSessionProvider() {
  }

  public static CallAudioManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getCallAudioManager2());
  }
}
