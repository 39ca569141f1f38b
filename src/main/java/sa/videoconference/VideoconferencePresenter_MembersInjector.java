package sa.videoconference;

import app.videoconference.VideoconferencePresenter;
import sa.belvitro.PeerCache;
import sa.sc.VideoconferenceManager;

public final class VideoconferencePresenter_MembersInjector {
  private VideoconferencePresenter_MembersInjector() {
  }

  public static void injectSearchEngine(VideoconferencePresenter instance, VideoconferenceManager searchEngine) {
    instance.videoconferenceManager = searchEngine;
  }

  public static void injectContacts(VideoconferencePresenter instance, PeerCache contacts) {
    instance.setContactRepository(contacts);
  }
}
