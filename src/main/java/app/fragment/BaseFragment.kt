/*
 * Base fragment that inflates the subclass's layout id and exposes the hosting BaseActivity and
 * its presenter.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.activity.BaseActivity
import app.activity.BasePresenter

abstract class BaseFragment<PR : BasePresenter> : Fragment() {


    val activityHost by lazy {
        activity as BaseActivity<PR>
    }

    /**
     * Resolved lazily on first use, and throws if the activity's presenter is null at that time.
     */
    val presenter by lazy {
        activityHost.presenter!!
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

}
