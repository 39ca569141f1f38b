/*
 * Stores the given Profile into the profile field of a ProfilePresenter.
 */
package sa.cytalor;

import sa.qc.Profile;

public final class ProfilePresenter_MembersInjector {
  private ProfilePresenter_MembersInjector() {
  }

  public static void injectAppService(ProfilePresenter instance, Profile appService) {
    instance.profile = appService;
  }
}
