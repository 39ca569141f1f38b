/*
 * Supplies the ChatListPresenter from ScreenFactory.provideChatListPresenter and throws
 * NullPointerException when it returns null.
 */
package app.di;

import app.chatlist.ChatListPresenter;
import dagger.internal.Preconditions;

public final class HubsScreenProvider {
  private HubsScreenProvider() {
  }

  public static ChatListPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatListPresenter());
  }
}
