package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.BaseActivity
import app.activity.BasePresenter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet working for its host screen: it inflates getLayoutId() and talks to the host's
 * presenter. The host must be a BaseActivity with a presenter of type PR.
 */
abstract class BaseBottomSheetFragment<PR : BasePresenter> : BottomSheetDialogFragment() {

    @Suppress("UNCHECKED_CAST")
    val presenter: PR by lazy {
        (requireActivity() as BaseActivity<PR>).requirePresenter()
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }
}
