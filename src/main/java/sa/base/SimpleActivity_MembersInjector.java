/*
 * Hands a presenter to a BaseActivity through setPresenter, typed so that it matches the
 * activity's presenter type.
 */
package sa.base;

import app.activity.BaseActivity;
import app.activity.BasePresenter;

public final class SimpleActivity_MembersInjector {
  private SimpleActivity_MembersInjector() {
  }

  public static <PR extends BasePresenter> void injectScreen(BaseActivity<PR> instance, PR screen) {
    instance.setPresenter(screen);
  }
}
