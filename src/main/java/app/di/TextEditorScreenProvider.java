/*
 * Supplies the TextEditorPresenter that ScreenFactory provides, throwing NullPointerException if
 * the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.lorrarix.TextEditorPresenter;

public final class TextEditorScreenProvider {
  private TextEditorScreenProvider() {
  }

  public static TextEditorPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideTextEditorPresenter());
  }
}
