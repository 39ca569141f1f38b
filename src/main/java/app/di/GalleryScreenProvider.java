/*
 * Provides the ChatMessagePresenter from ScreenFactory.provideChatMessagePresenter, throwing
 * NullPointerException on a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.norvira.ChatMessagePresenter;

public final class GalleryScreenProvider {
  private GalleryScreenProvider() {
  }

  public static ChatMessagePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChatMessagePresenter());
  }
}
