/*
 * Declares the AndroidInjector for PackageBroadcastReceiver, whose nested Builder acts as the
 * AndroidInjector.Factory creating it.
 */
package app.di;

import com.t1.android.utils.common.PackageBroadcastReceiver;
import dagger.android.AndroidInjector;

public interface PackageBroadcastReceiverInjector extends AndroidInjector<PackageBroadcastReceiver> {
  interface Builder extends AndroidInjector.Factory<PackageBroadcastReceiver> {
  }
}
