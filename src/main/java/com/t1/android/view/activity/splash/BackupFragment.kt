package com.t1.android.view.activity.splash

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import com.silarc.android.R
import sa.hh.SplashContract
import app.fragment.BaseFragment
import sa.miratra.createLazy as unsafeLazy

/**
 * Second registration step, added over RegistrationFragment with a back-stack entry by
 * openRegistrationScreen.
 */
class BackupFragment : BaseFragment<SplashContract>() {
    val toRegistrationButton: Button? by unsafeLazy { view?.findViewById<Button>(R.id.btnToRegistration) }
    val anotherEmailButton: Button? by unsafeLazy { view?.findViewById<Button>(R.id.btnAnotherEmail) }

    companion object {
        fun newInstance(): BackupFragment {
            return BackupFragment()
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_backup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback goes away with the view. While back-stack
        // entries exist, Back pops this step instead of leaving the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        toRegistrationButton?.setOnClickListener {
            presenter.onGuestLogin()
        }
        anotherEmailButton?.setOnClickListener {
            presenter.onSignUp()
        }
    }
}
