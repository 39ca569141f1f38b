/*
 * Hands a DelayedMessages instance to a presenter through its setter.
 */
package sa.xf;

import sa.belvitro.DelayedMessages;

public final class EventDispatcher {

    public static void dispatchEvent(DelayedMessagesPresenter presenter, DelayedMessages delayedMessages) {
        presenter.setDelayedMessageProvider(delayedMessages);
    }
}
