/*
 * Supplies the TextViewerPresenter that ScreenFactory provides, throwing NullPointerException if
 * the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.gartelix.TextViewerPresenter;

public final class TextViewerScreenProvider {
  private TextViewerScreenProvider() {
  }

  public static TextViewerPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideTextViewerPresenter());
  }
}
