/*
 * Hands a DelayedMessages to a DelayedMessagesPresenter through its setDelayedMessageProvider
 * setter rather than a direct field write.
 */
package sa.delayed;

import sa.belvitro.DelayedMessages;
import sa.xf.DelayedMessagesPresenter;

public final class DelayedMessagesPresenter_MembersInjector {
  private DelayedMessagesPresenter_MembersInjector() {
  }

  public static void injectDelayedMessages(DelayedMessagesPresenter instance, DelayedMessages delayedMessages) {
    instance.setDelayedMessageProvider(delayedMessages);
  }
}
