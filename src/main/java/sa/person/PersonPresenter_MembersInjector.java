/*
 * Writes a given Profile into a PersonPresenter's profile field through one static, uninstantiable
 * helper.
 */
package sa.person;

import app.person.PersonPresenter;
import sa.qc.Profile;

public final class PersonPresenter_MembersInjector {
  private PersonPresenter_MembersInjector() {
  }

  public static void injectAppService(PersonPresenter instance, Profile appService) {
    instance.profile = appService;
  }
}
