package shared.inject;

import dagger.android.AndroidInjector;

/**
 * The dependency graph an {@link InjectingApplication} builds at start; the screens and managers
 * of the application of type T are injected from it.
 */
public interface Injector<T extends InjectingApplication> extends AndroidInjector<T> {
}
