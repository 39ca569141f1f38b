/*
 * Injector for one AlarmReceiver; its Builder, an AndroidInjector.Factory, creates the injector
 * for a given receiver instance.
 */
package app.di;

import com.t1.android.utils.common.AlarmReceiver;
import dagger.android.AndroidInjector;

public interface AlarmReceiverInjector extends AndroidInjector<AlarmReceiver> {
  interface Builder extends AndroidInjector.Factory<AlarmReceiver> {
  }
}
