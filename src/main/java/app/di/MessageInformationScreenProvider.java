/*
 * Supplies the MessageInfoPresenter from ScreenFactory.provideMessageInfoPresenter, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.sybevik.MessageInfoPresenter;

public final class MessageInformationScreenProvider {
  private MessageInformationScreenProvider() {
  }

  public static MessageInfoPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideMessageInfoPresenter());
  }
}
