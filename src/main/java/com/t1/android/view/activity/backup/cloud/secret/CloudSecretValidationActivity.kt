package com.t1.android.view.activity.backup.cloud.secret

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.silarc.android.R
import app.activity.BaseActivity
import sa.miratra.createLazy
import sa.torvavio.CloudSecretPresenter
import sa.torvavio.CloudSecretView
import shared.core.Toaster

/**
 * Asks for the secret that protects the cloud backups: the typed secret is checked against the
 * cloud, a new one can be requested (and is shown to be written down), or the question postponed.
 * Opened by Navigator.startCloudSecretValidation; the extra named by the caller only marks where
 * it came from.
 */
class CloudSecretValidationActivity : BaseActivity<CloudSecretPresenter>(), CloudSecretView {

    private val secretInput by createLazy { findViewById<EditText>(R.id.etCloudSecret) }
    private val resultView by createLazy { findViewById<TextView>(R.id.tvCloudSecretResult) }
    private val checkButton by createLazy { findViewById<Button>(R.id.btnCloudSecretCheck) }
    private val newSecretButton by createLazy { findViewById<Button>(R.id.btnCloudSecretNew) }
    private val laterButton by createLazy { findViewById<Button>(R.id.btnCloudSecretLater) }

    override fun getLayoutId(): Int = R.layout.activity_cloud_secret_validation

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        setTitle(R.string.cloud_secret_title)
        resultView.visibility = View.GONE

        checkButton.setOnClickListener {
            val secret = secretInput.text.toString().trim()
            if (secret.isNotEmpty()) {
                checkButton.isEnabled = false
                requirePresenter().validateSecret(secret)
            }
        }
        newSecretButton.setOnClickListener {
            newSecretButton.isEnabled = false
            requirePresenter().requestNewSecret()
        }
        laterButton.setOnClickListener {
            requirePresenter().postpone2()
            finish()
        }
    }

    override fun showValidationResult(isValid: Boolean) {
        checkButton.isEnabled = true
        if (isValid) {
            Toaster.showToast(R.string.cloud_secret_valid)
            finish()
        } else {
            resultView.text = getString(R.string.cloud_secret_invalid)
            resultView.visibility = View.VISIBLE
        }
    }

    /**
     * The new secret replaces the typed one, so it can be checked right away, and is shown for the
     * user to keep.
     */
    override fun showNewSecret(secret: String) {
        newSecretButton.isEnabled = true
        secretInput.setText(secret)
        resultView.text = getString(R.string.cloud_secret_new_text, secret)
        resultView.visibility = View.VISIBLE
    }
}
