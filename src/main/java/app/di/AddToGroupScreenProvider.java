/*
 * Gives static access to ScreenFactory's add-to-group presenter. A null from
 * provideAddGroupPresenter throws NullPointerException instead of being returned.
 */
package app.di;

import com.t1.android.view.activity.hubs.create.AddGroupPresenter;
import dagger.internal.Preconditions;

public final class AddToGroupScreenProvider {
  private AddToGroupScreenProvider() {
  }

  public static AddGroupPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideAddGroupPresenter());
  }
}
