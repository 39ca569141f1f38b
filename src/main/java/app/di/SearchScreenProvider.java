/*
 * Supplies the SearchOrderView from ScreenFactory.provideSearchOrderPresenter, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import sa.rg.SearchOrderView;
import dagger.internal.Preconditions;

public final class SearchScreenProvider {
  private SearchScreenProvider() {
  }

  public static SearchOrderView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchOrderPresenter());
  }
}
