/*
 * Static setters that give a DelayedMessageEditPresenter its dependencies. The IKeyValueRepository
 * goes straight into the keyValueRepository field. DelayedMessages and ChatManager pass through
 * the presenter's own setters, so whatever those setters do runs too.
 */
package sa.delayededit;

import com.app.core.generated.IKeyValueRepository;
import messenger.delayed.DelayedMessageEditPresenter;
import sa.belvitro.ChatManager;
import sa.belvitro.DelayedMessages;

public final class DelayedMessageEditPresenter_MembersInjector {
  private DelayedMessageEditPresenter_MembersInjector() {
  }

  public static void injectMessageEditor(DelayedMessageEditPresenter instance, IKeyValueRepository messageEditor) {
    instance.keyValueRepository = messageEditor;
  }

  public static void injectDelayedMessages(DelayedMessageEditPresenter instance, DelayedMessages delayedMessages) {
    instance.setDelayedMessageProvider(delayedMessages);
  }

  public static void injectChats(DelayedMessageEditPresenter instance, ChatManager chats) {
    instance.setChatProvider(chats);
  }
}
