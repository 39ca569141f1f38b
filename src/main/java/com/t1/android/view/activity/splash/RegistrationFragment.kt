/*
 * Shows the registration choice screen inside the activity's vEnter container. One button logs in
 * through the presenter. The other either stacks BackupFragment on top or asks the presenter to
 * sign up, depending on AppConfig.isLoggingEnabled. Clicks go through
 * ViewUtils.setSafeClickListener rather than plain listeners.
 */
package com.t1.android.view.activity.splash

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.silarc.android.R
import sa.hh.SplashContract
import app.fragment.BaseFragment
import sa.beldelix.AppConfig
import sa.beldelix.ViewUtils
import sa.miratra.createLazy as unsafeLazy

class RegistrationFragment : BaseFragment<SplashContract>() {

    private val registerButton: Button? by unsafeLazy { view?.findViewById<Button>(R.id.btnRegister) }
    private val migrateButton: Button? by unsafeLazy { view?.findViewById<Button>(R.id.btnMigrate) }

    companion object {
        fun newInstance(): RegistrationFragment {
            return RegistrationFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_registration

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerButton?.let {
            with(ViewUtils) { it.setSafeClickListener { presenter.onLogin() } }
        }
        migrateButton?.let {
            with(ViewUtils) { it.setSafeClickListener { onRegisterRequested() } }
        }
    }

    fun onRegisterRequested() {
        if (AppConfig.isLoggingEnabled) {
            openRegistrationScreen()
        } else {
            presenter.onSignUp()
        }
    }

    fun openRegistrationScreen() {
        // Uses add rather than replace, so this fragment stays underneath. The back-stack entry
        // lets BackupFragment's Back callback pop back to it.
        parentFragmentManager.beginTransaction()
            .add(R.id.vEnter, BackupFragment.newInstance())
            .addToBackStack("TAG_REGISTRATION")
            .commit()
    }
}
