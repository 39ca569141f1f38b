/*
 * Returns the FoldersPresenter built by ScreenFactory.provideFoldersPresenter and throws
 * NullPointerException if that method gives null.
 */
package app.di;

import com.t1.android.view.activity.settings.folders.FoldersPresenter;
import dagger.internal.Preconditions;

public final class FoldersScreenProvider {
  private FoldersScreenProvider() {
  }

  public static FoldersPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideFoldersPresenter());
  }
}
