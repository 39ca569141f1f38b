package shared.inject;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * An application that builds its {@link Injector} in onCreate, before anything asks for it.
 * DaggerApplication asks for it once and injects the application with it, which hands the
 * application the dispatching injector its receivers are filled from.
 */
public abstract class InjectingApplication extends DaggerApplication {
    private Injector<? extends InjectingApplication> injector;

    public abstract Injector<? extends InjectingApplication> createInjector();

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        injector = createInjector();
        return injector;
    }

    public Injector<? extends InjectingApplication> getInjector() {
        return injector;
    }
}
