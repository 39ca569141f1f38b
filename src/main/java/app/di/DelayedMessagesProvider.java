/*
 * Returns the DelayedMessages instance from ManagerProviders.getDelayedMessageProvider2, throwing
 * NullPointerException on a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.belvitro.DelayedMessages;

public final class DelayedMessagesProvider {
  private DelayedMessagesProvider() {
  }

  public static DelayedMessages get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getDelayedMessageProvider2());
  }
}
