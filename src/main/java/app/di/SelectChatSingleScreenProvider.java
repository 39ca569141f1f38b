/*
 * Supplies the ChatFilterPresenter that ScreenFactory provides, throwing NullPointerException when
 * the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.midatec.ChatFilterPresenter;

public final class SelectChatSingleScreenProvider {
  private SelectChatSingleScreenProvider() {
  }

  public static ChatFilterPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatFilterPresenter());
  }
}
