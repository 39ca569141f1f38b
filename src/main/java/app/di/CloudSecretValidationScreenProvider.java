/*
 * Yields the CloudSecretPresenter from ScreenFactory.provideCloudSecretPresenter; a null from that
 * factory method is turned into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.torvavio.CloudSecretPresenter;

public final class CloudSecretValidationScreenProvider {
  private CloudSecretValidationScreenProvider() {
  }

  public static CloudSecretPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCloudSecretPresenter());
  }
}
