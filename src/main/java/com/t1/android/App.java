/*
 * Application subclass that brings up the app's core only in the main process. onCreate turns on
 * logging, sets the static instance and the state store, then runs the rest of startup on a
 * background thread: build and start a CoreManager, then a ForegroundChannelManager, register a
 * process lifecycle observer and post the connected event. The static getters all read through the
 * instance set in onCreate. Memory and configuration callbacks reach LockManager and the data hubs
 * only while isRunning holds, and restart rebuilds the core in place without a new process.
 */
package com.t1.android;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.t1.android.utils.log.LLog;
import com.t1.android.utils.log.LatestAppExitReasonKt;
import com.t1.android.utils.log.SentryManagerImpl;
import com.t1.android.utils.secure.SecureService;

import java.util.concurrent.Executors;

import shared.setup.Setup;
import shared.setup.SetupConfig;
import sa.dc.AppLifecycleObserver;
import sa.dc.ForegroundChannelManager;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.DaggerComponent;
import app.di.ManagerProviders;
import app.di.ScreenFactory;
import sa.selnedor.CoreManager;
import sa.beldelix.AppConfig;
import shared.inject.InjectingApplication;
import shared.inject.Injector;
import sa.qc.Profile;
import sa.beldelix.BuildVersion;
import sa.beldelix.ProcessUtils;
import sa.miratra.ExecutorKt;
import shared.core.SecureKeyManager;
import sa.dd.LockManager;
import sa.garranor.StickerUtils;
import sa.me.AppStartTimer;
import sa.lordadex.EventPoster;

public class App extends InjectingApplication {

    /**
     * Assigned only in onCreate of the main process; the static getters dereference it, so before
     * that, or in any other process, they throw NullPointerException.
     */
    public static App instance;

    /**
     * Set once background startup ends; while true, ensureCreated returns without building
     * anything.
     */
    public boolean created;
    public ForegroundChannelManager appState;
    public SecureKeyManager stateStore;
    public CoreManager rootComponent;
    public AppComponent appComponent;
    /**
     * Final so registerProcessLifecycle always removes and re-adds the same object.
     */
    public final AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
    public Exception lastException;

    public void ensureCreated() {
        if (created) {
            LLog.i("onCreateInternal, already created");
            return;
        }
        // Startup always passes a null device token to the core.
        initialize(null);
    }

    /** Recreates the app internals without restarting the process. */
    public void restart() {
        // Clearing the flag first makes ensureCreated rebuild the core and foreground state rather
        // than return early.
        setCreated(false);
        ensureCreated();
        // The lock manager holds the old core's settings; the next one is built on the new core's.
        if (LockManager.Companion.peekInstance() != null) LockManager.Companion.peekInstance().clearInstance();
        // Created again once the rebuilt core has started; after a failed start BaseActivity asks for the passphrase.
        setCreated(rootComponent.started);
        // Does nothing while appState is null, as when no start has yet got past the core.
        scheduleLifecycleRegistration();
    }

    public void setLastException(Exception lastException) {
        this.lastException = lastException;
    }

    /** True while the core has not started, as after a start that a locked database stopped. */
    public boolean getNeedsRestart() {
        return !rootComponent.started;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * The core must start before the foreground manager is made; a failed core start only logs and
     * returns, leaving appState as it was, while a failed foreground start throws.
     */
    public void initialize(String deviceToken) {
        initRootComponent(deviceToken);
        if (!rootComponent.start()) {
            LLog.e("can't start Root");
            return;
        }

        appState = new ForegroundChannelManager();
        if (!appState.start()) {
            throw new IllegalStateException("can't start AppState");
        }
        StickerUtils.publishEmptyStickers();
    }

    public void startSecureService() {
        startService(new Intent(this, SecureService.class));
    }

    public void stopSecureService() {
        stopService(new Intent(this, SecureService.class));
    }

    @Override
    public Injector<? extends InjectingApplication> createInjector() {
        // Keeps the built component in appComponent as well as returning it, since getAppComponent
        // reads that field.
        return appComponent = DaggerComponent
            .builder()
            .appModule(new AppModule(this))
            .setServiceModule(new ScreenFactory())
            .receiverModule(new ManagerProviders())
            .build();
    }

    public static AppComponent getAppComponent() {
        return getInstance().appComponent;
    }

    public final void releaseMemory() {
        if (isRunning()) {
            // The hubs come from the core's profile manager, so this runs only once appState
            // exists and the state store is ready.
            getDataHub().getHubs().trim();
        }
    }

    public void initRootComponent(String deviceToken) {
        rootComponent = new CoreManager(getBaseContext(), deviceToken);
    }

    public void initStateStore() {
        stateStore = new SecureKeyManager();
    }

    public static App getInstance() {
        return instance;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static sa.jc.AppComponent getConfig() {
        return getInstance().getRootConfig();
    }

    public static Profile getDataHub() {
        return getInstance().getRepository();
    }

    public static CoreManager getRootComponent() {
        return getInstance().rootComponent;
    }

    public static SecureKeyManager getStateStore() {
        return getInstance().stateStore;
    }

    public static ForegroundChannelManager getAppState() {
        return getInstance().appState;
    }

    public sa.jc.AppComponent getRootConfig() {
        return rootComponent.getCore();
    }

    public void flushExitReason() {
        if (BuildVersion.supportsExitReasons()) {
            LatestAppExitReasonKt.flushLastKnownExitReason(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isRunning()) {
            LockManager.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        // Other processes skip every step below, so instance stays null there.
        if (!ProcessUtils.isMainProcess(this)) return;

        setupSentry();

        // Logging is on outside production, or in production when the core flag is set.
        LLog.setEnabled(AppConfig.isNotProd() || AppConfig.isCoreEnabled());

        AppStartTimer.markAppStart();
        super.onCreate();
        LLog.i("Application - onCreate");
        // Set before the background task is queued, so that task can use the static getters.
        instance = this;
        initStateStore();
        EventPoster.disconnectEventBus();
        // A new single-thread executor runs startup off the main thread; isRunning stays false
        // until it has created appState.
        Executors.newSingleThreadExecutor().execute(this::initializeInBackground);
    }

    public final void setupSentry() {
        new SentryManagerImpl().initSentry(this);
    }

    @Override
    public void onLowMemory() {
        LLog.i("Application - onLowMemory");
        super.onLowMemory();

        // Logging and super run in every process; only the main process frees memory.
        if (!ProcessUtils.isMainProcess(this)) return;

        releaseMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        LLog.i("Application - onTrimMemory = " + level);
        super.onTrimMemory(level);

        if (!ProcessUtils.isMainProcess(this)) return;

        if (isRunning()) {
            LockManager.getInstance().onTrimMemory(level);
        }

        // The level checks are cumulative: TRIM_MEMORY_UI_HIDDEN (20) only marks the app as in the
        // background, while TRIM_MEMORY_BACKGROUND (40) or higher passes both checks and also
        // trims the hubs.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            LLog.i("Application - onTrimMemory TRIM_MEMORY_UI_HIDDEN");
            if (isRunning()) {
                appState.setBackground(true);
            }
        }

        if (level >= TRIM_MEMORY_BACKGROUND) {
            LLog.i("Application - onTrimMemory TRIM_MEMORY_BACKGROUND");
            releaseMemory();
        }
    }

    public Profile getRepository() {
        return rootComponent.getProfileManager();
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isNotRunning() {
        // Before startup finishes appState is null, so this is true; the state store is set in
        // onCreate before the task starts, so the second check does not meet null in the main
        // process.
        return getAppState() == null || !getStateStore().isReady();
    }

    public boolean isRunning() {
        return !isNotRunning();
    }

    public void scheduleLifecycleRegistration() {
        if (appState == null) {
            return;
        }

        ExecutorKt.postToMainThread(this::registerProcessLifecycle);
    }

    public final void registerProcessLifecycle() {
        // Removing first and then adding means each call registers the observer afresh, and it is
        // brought up to the current lifecycle state again.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * created is set even when the core failed to start, in which case getNeedsRestart reports
     * true; the connected event is posted last, after the flag is set.
     */
    public final void initializeInBackground() {
        ensureCreated();
        scheduleLifecycleRegistration();
        Setup.initialize(new SetupConfig.Builder().build());
        flushExitReason();
        setCreated(true);
        EventPoster.postConnected();
    }
}
