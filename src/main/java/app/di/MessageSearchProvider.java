/*
 * Returns the SearchManager from ManagerProviders.getSearchResults, throwing NullPointerException
 * on a null value.
 */
package app.di;

import dagger.internal.Preconditions;
import shared.core.SearchManager;

public final class MessageSearchProvider {
  private MessageSearchProvider() {
  }

  public static SearchManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getSearchResults());
  }
}
