/*
 * Returns the MessagingPresenter created by ScreenFactory.provideMessagingPresenter; a null value
 * from that method is rejected with NullPointerException.
 */
package app.di;

import com.t1.android.view.activity.messaging.MessagingPresenter;
import dagger.internal.Preconditions;

public final class MessagingScreenProvider {
  private MessagingScreenProvider() {
  }

  public static MessagingPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideMessagingPresenter());
  }
}
