package app.di

import android.content.Context
import com.t1.android.App
import sa.jc.AppComponent
import sa.qc.Profile

/**
 * Bindings that come from the application itself: the core facade and the profile are read from
 * App at call time, the context is the App this module was built with.
 */
open class AppModule(private val app: App) {

    open fun provideCore(): AppComponent {
        return App.getConfig()
    }

    open fun provideAppService(): Profile {
        return App.getDataHub()
    }

    open fun provideContext(): Context {
        return app
    }

}
