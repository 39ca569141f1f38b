/*
 * Static setters that store each dependency into a field of an already created
 * CallScreenPresenter, one field per call. Parameter names differ from the fields they fill: calls
 * goes into callManager, callSession into callAudioManager and settings into settingsManager.
 */
package sa.call;

import com.app.core.generated.VoiceCodeManager;
import common.settings.PreferenceStore;
import sa.dorrario.CallScreenPresenter;
import sa.sc.VideoconferenceManager;
import sa.teldano.CallAudioManager;
import sa.teldano.CallManager;

public final class CallScreenPresenter_MembersInjector {
  /**
   * The private constructor leaves only the static methods in use.
   */
  private CallScreenPresenter_MembersInjector() {
  }

  public static void injectCalls(CallScreenPresenter instance, CallManager calls) {
    instance.callManager = calls;
  }

  public static void injectCallSession(CallScreenPresenter instance, CallAudioManager callSession) {
    instance.callAudioManager = callSession;
  }

  public static void injectSettings(CallScreenPresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }

  public static void injectVoiceCodeManager(CallScreenPresenter instance, VoiceCodeManager voiceCodeManager) {
    instance.voiceCodeManager = voiceCodeManager;
  }

  /**
   * The searchEngine parameter, a VideoconferenceManager, ends up in the videoconferenceManager
   * field.
   */
  public static void injectSearchEngine(CallScreenPresenter instance, VideoconferenceManager searchEngine) {
    instance.videoconferenceManager = searchEngine;
  }
}
