package sa.selectavatar;

import sa.prirorel.ProfilePresenter;
import sa.qc.Profile;

public final class SelectAvatarPresenter_MembersInjector {
  private SelectAvatarPresenter_MembersInjector() {
  }

  public static void injectAppService(ProfilePresenter instance, Profile appService) {
    instance.profile = appService;
  }
}
