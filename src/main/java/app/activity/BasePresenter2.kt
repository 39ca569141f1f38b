package app.activity

import android.os.Bundle
import com.t1.android.App
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import app.di.AppComponent

/**
 * Holds the model and a weak view reference. Both type arguments are read back by reflection, so
 * subclasses must name concrete classes for M and V.
 */
abstract class BasePresenter2<M : BaseModel, V : PresenterView> : BasePresenter {

    lateinit var model: M
        private set
    private lateinit var viewReference: WeakReference<V>

    open fun attachView(view: V, savedInstanceState: Bundle?) {
        this.viewReference = WeakReference<V>(view)
        // A saved model is used only when the bundle has the key. If the parcelable is null, a
        // fresh model is created, and it is still flagged as restored.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_MODEL)) {
            model = savedInstanceState.getParcelable<M>(KEY_MODEL) ?: run {
                newModel()
            }
            model.isRestored = true
        } else {
            model = newModel()
        }
        // Runs after the model is set, so overrides can read it.
        injectDependencies()
    }

    open fun injectDependencies() {}

    override fun onPostResumed() {}
    override fun onDestroy() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}

    override fun onViewReady() {}

    // Once the real view is gone, calls go to a no-op proxy of the view interface.
    val view: V
        get() {
            if (viewReference.get() == null) {
                val typeArguments = getGenericArguments(this)
                val clazz = (typeArguments[1] as Class<V>)!!
                val o = Proxy.newProxyInstance(
                        clazz.classLoader, arrayOf<Class<*>>(clazz)
                ) { _, method, _ ->
                    LLog.i("Call view proxy - %s", (method ?: return@newProxyInstance Any()).name)
                    Any()
                } as V
                // Only weakly held, so the proxy itself can be collected and rebuilt on a later
                // access.
                viewReference = WeakReference(o)
            }
            return viewReference.get() as V
        }

    val appComponent: AppComponent
        get() = App.getAppComponent()

    /**
     * Walks up the class hierarchy until a superclass declares both the model and the view type arguments.
     */
    fun <PR: BasePresenter2<M, V>> getGenericArguments(presenter: PR): Array<out Type> {
        var c: Class<*> = presenter.javaClass
        var type = c.genericSuperclass
        // Index 0 is the model class and index 1 the view interface. For HubPresenterImpl the
        // first step already yields [BaseModel, HubView]; a superclass without type arguments is
        // passed over.
        while (type !is ParameterizedType || type.actualTypeArguments.size < 2) {
            c = c.superclass as Class<*>
            type = c.genericSuperclass
        }
        return type.actualTypeArguments
    }

    fun newModel(): M {
        val typeArguments = getGenericArguments(this)
        val modelType = typeArguments[0] as Class<M>
        // M needs a public no-argument constructor.
        return modelType.newInstance()
    }

    open fun saveState(outState: Bundle?) {
        // attachView reads the same key back.
        outState?.putParcelable(KEY_MODEL, model)
    }

    companion object {
        private const val KEY_MODEL = "SAVED_MODEL"
    }
}
