/*
 * Returns the InactiveRecipientsManager from ManagerProviders.getInactiveRecipientsManager2; a
 * null value from that method raises NullPointerException instead.
 */
package app.di;

import com.app.core.generated.InactiveRecipientsManager;
import dagger.internal.Preconditions;

public final class InactiveRecipientsProvider {
  private InactiveRecipientsProvider() {
  }

  public static InactiveRecipientsManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getInactiveRecipientsManager2());
  }
}
