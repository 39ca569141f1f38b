package app.di;

import app.searchorder.SearchOrderPresenter;
import dagger.internal.Preconditions;

public final class SearchScreenProvider {
  private SearchScreenProvider() {
  }

  public static SearchOrderPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchOrderPresenter());
  }
}
