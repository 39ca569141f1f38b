/*
 * Supplies the ChatSearchPresenter from ScreenFactory.provideChatSearchPresenter, rejecting a null
 * result with NullPointerException.
 */
package app.di;

import app.chatsearch.ChatSearchPresenter;
import dagger.internal.Preconditions;

public final class FiltersScreenProvider {
  private FiltersScreenProvider() {
  }

  public static ChatSearchPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatSearchPresenter());
  }
}
