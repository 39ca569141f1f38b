/*
 * Supplies the SecureKeyManager from ManagerProviders.getSecureDataManager2, throwing
 * NullPointerException if it returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import shared.core.SecureKeyManager;

public final class SecurityProvider {
  private SecurityProvider() {
  }

  public static SecureKeyManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getSecureDataManager2());
  }
}
