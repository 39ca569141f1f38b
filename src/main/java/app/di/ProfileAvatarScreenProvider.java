package app.di;

import app.chatheader.ChatHeaderPresenter;
import dagger.internal.Preconditions;

public final class ProfileAvatarScreenProvider {
  private ProfileAvatarScreenProvider() {
  }

  public static ChatHeaderPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatHeaderPresenter());
  }
}
