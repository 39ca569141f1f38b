/*
 * Declares the AndroidInjector for CallBroadcastReceiver; the nested Builder is the
 * AndroidInjector.Factory that creates injector instances.
 */
package app.di;

import com.t1.android.logic.entity.call.CallBroadcastReceiver;
import dagger.android.AndroidInjector;

public interface CallBroadcastReceiverInjector extends AndroidInjector<CallBroadcastReceiver> {
  interface Builder extends AndroidInjector.Factory<CallBroadcastReceiver> {
  }
}
