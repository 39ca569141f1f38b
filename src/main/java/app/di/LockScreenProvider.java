/*
 * Returns the LockPresenter from ScreenFactory.provideLockPresenter, throwing NullPointerException
 * if the module yields null.
 */
package app.di;

import com.t1.android.view.activity.lock.LockPresenter;
import dagger.internal.Preconditions;

public final class LockScreenProvider {
  private LockScreenProvider() {
  }

  public static LockPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideLockPresenter());
  }
}
