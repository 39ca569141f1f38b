/*
 * Supplies the VoiceCodeManager that ManagerProviders builds from the AppComponent, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import com.app.core.generated.VoiceCodeManager;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class VoiceCodeManagerProvider {
  private VoiceCodeManagerProvider() {
  }

  public static VoiceCodeManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getVoiceCodeManager(core));
  }
}
