/*
 * Supplies the StatisticsManager from ManagerProviders.getStatisticsManager2, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import com.app.core.generated.StatisticsManager;
import dagger.internal.Preconditions;

public final class StatisticsProvider {
  private StatisticsProvider() {
  }

  public static StatisticsManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getStatisticsManager2());
  }
}
