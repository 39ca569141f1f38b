/*
 * Supplies the SearchRepository from ManagerProviders.getSearchEngine2, throwing
 * NullPointerException if it returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ralmeno.SearchRepository;

public final class StorageProvider {
  private StorageProvider() {
  }

  public static SearchRepository get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getSearchEngine2());
  }
}
