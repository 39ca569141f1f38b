/*
 * Returns the ChatManager produced by ManagerProviders.getChatProvider2, rejecting null with a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.belvitro.ChatManager;

public final class ChatsProvider {
  private ChatsProvider() {
  }

  public static ChatManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getChatProvider2());
  }
}
