/*
 * Gets the ChooserPresenter from ScreenFactory.provideChooserPresenter; if that method returns
 * null the call fails with NullPointerException instead.
 */
package app.di;

import com.t1.android.view.activity.files.ChooserPresenter;
import dagger.internal.Preconditions;

public final class ChooserDirectoryScreenProvider {
  private ChooserDirectoryScreenProvider() {
  }

  public static ChooserPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChooserPresenter());
  }
}
