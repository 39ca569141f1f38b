package sa.videoconferences;

import com.app.core.generated.MessageStatusManager;
import com.app.core.generated.StatisticsManager;
import com.t1.android.view.activity.videoconferences.VideoconferencesPresenterImpl;
import sa.belvitro.ChatManager;
import sa.sc.VideoconferenceManager;

public final class VideoconferenceView_MembersInjector {
  private VideoconferenceView_MembersInjector() {
  }

  public static void injectChats(VideoconferencesPresenterImpl instance, ChatManager chats) {
    instance.chats = chats;
  }

  public static void injectVideoconferences(VideoconferencesPresenterImpl instance, MessageStatusManager videoconferences) {
    instance.videoconferences = videoconferences;
  }

  public static void injectStatistics(VideoconferencesPresenterImpl instance, StatisticsManager statistics) {
    instance.statistics = statistics;
  }

  public static void injectSearchEngine(VideoconferencesPresenterImpl instance, VideoconferenceManager searchEngine) {
    instance.videoconferenceManager = searchEngine;
  }
}
