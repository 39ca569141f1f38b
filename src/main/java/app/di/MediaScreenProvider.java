/*
 * Returns the MessageListPresenter from ScreenFactory.provideMessageListPresenter and throws
 * NullPointerException on a null result.
 */
package app.di;

import app.chatmedia.MessageListPresenter;
import dagger.internal.Preconditions;

public final class MediaScreenProvider {
  private MediaScreenProvider() {
  }

  public static MessageListPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideMessageListPresenter());
  }
}
