/*
 * Passes the given AppComponent to ManagerProviders.getMessagePinner2 and returns its
 * MessagePinner, raising NullPointerException on a null result.
 */
package app.di;

import com.app.core.generated.MessagePinner;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class MessagePinnerProvider {
  private MessagePinnerProvider() {
  }

  public static MessagePinner get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getMessagePinner2(core));
  }
}
