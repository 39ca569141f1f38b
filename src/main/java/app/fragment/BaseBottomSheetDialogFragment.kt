/*
 * Base bottom sheet that inflates the subclass's layout and shares the hosting activity's
 * presenter.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.activity.BaseActivity
import app.activity.BasePresenter

abstract class BaseBottomSheetDialogFragment<PR : BasePresenter> : BottomSheetDialogFragment() {


    /**
     * The cast and the !! run on first access. They fail unless the fragment is attached to a
     * BaseActivity whose presenter is non-null.
     */
    val activityHost by lazy {
        activity as BaseActivity<PR>
    }

    val presenter by lazy {
        activityHost.presenter!!
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

}
