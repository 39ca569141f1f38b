/*
 * Hands the given AppComponent to ManagerProviders.getMentionsCounterManager2 and returns the
 * MentionsCounterManager it builds, throwing NullPointerException if that is null.
 */
package app.di;

import com.app.core.generated.MentionsCounterManager;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class MentionsCounterManagerProvider {
  private MentionsCounterManagerProvider() {
  }

  public static MentionsCounterManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getMentionsCounterManager2(core));
  }
}
