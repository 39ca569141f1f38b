/*
 * Declares an AndroidInjector for BootCompleteReceiver, with a nested Builder that serves as its
 * AndroidInjector.Factory.
 */
package app.di;

import com.t1.android.utils.common.BootCompleteReceiver;
import dagger.android.AndroidInjector;

public interface BootCompleteReceiverInjector extends AndroidInjector<BootCompleteReceiver> {
  interface Builder extends AndroidInjector.Factory<BootCompleteReceiver> {
  }
}
