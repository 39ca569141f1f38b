/*
 * Supplies the ChatHeaderView from ScreenFactory.provideChatHeaderPresenter and throws
 * NullPointerException when it returns null.
 */
package app.di;

import sa.lorlalio.ChatHeaderView;
import dagger.internal.Preconditions;

public final class ProfileAvatarScreenProvider {
  private ProfileAvatarScreenProvider() {
  }

  public static ChatHeaderView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatHeaderPresenter());
  }
}
