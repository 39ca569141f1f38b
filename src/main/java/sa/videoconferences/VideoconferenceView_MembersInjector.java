package sa.videoconferences;

import app.videoconference.VideoconferenceView;
import com.app.core.generated.MessageStatusManager;
import com.app.core.generated.StatisticsManager;
import sa.belvitro.ChatManager;
import sa.sc.VideoconferenceManager;

public final class VideoconferenceView_MembersInjector {
  private VideoconferenceView_MembersInjector() {
  }

  public static void injectChats(VideoconferenceView instance, ChatManager chats) {
    instance.setChats(chats);
  }

  public static void injectVideoconferences(VideoconferenceView instance, MessageStatusManager videoconferences) {
    instance.setVideoconferences(videoconferences);
  }

  public static void injectStatistics(VideoconferenceView instance, StatisticsManager statistics) {
    instance.setStatistics(statistics);
  }

  public static void injectSearchEngine(VideoconferenceView instance, VideoconferenceManager searchEngine) {
    instance.setSearchEngine(searchEngine);
  }
}
