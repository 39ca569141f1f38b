package shared.inject;

import android.app.Application;

/** An application that builds its {@link Injector} in onCreate, before anything asks for it. */
public abstract class InjectingApplication extends Application {
    private Injector<? extends InjectingApplication> injector;

    public abstract Injector<? extends InjectingApplication> createInjector();

    @Override
    public void onCreate() {
        super.onCreate();
        injector = createInjector();
    }

    public Injector<? extends InjectingApplication> getInjector() {
        return injector;
    }
}
