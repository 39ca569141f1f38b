package com.t1.android.view.activity.profile.create

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import app.activity.BasePresenter
import app.animation.CountdownManager
import com.silarc.android.R
import app.di.AppComponent

/**
 * Base of the screens that sign in by e-mail: the address is entered (EMAIL), then the code sent
 * to it (EMAIL_INVITE), or an invite code is typed (INVITE). It owns the form's views, the mode,
 * the address last submitted and the countdown before a code may be sent again.
 */
abstract class BaseRegisterActivity<PR : BasePresenter> : BaseActivity<PR>() {

    enum class RegisterMode { EMAIL, INVITE, EMAIL_INVITE }

    @set:JvmName("assignRegisterMode")
    var registerMode: RegisterMode = RegisterMode.EMAIL

    /** The address the code was last requested for, sent again by the resend button. */
    private var submittedEmail = ""

    open val titleResId: Int = R.string.registration_title

    override fun getLayoutId(): Int = layout()

    open fun layout(): Int = R.layout.activity_registration_profile

    abstract fun injectDependencies()

    // ---- views ----

    val titleView: TextView by lazy { findViewById(R.id.register_title) }
    val inputField: EditText by lazy { findViewById(R.id.register_input) }
    val errorView: TextView by lazy { findViewById(R.id.register_error) }
    val resendView: TextView by lazy { findViewById(R.id.register_resend) }
    val inviteHintView: TextView by lazy { findViewById(R.id.register_send_hint) }
    val inviteInfoView: TextView by lazy { findViewById(R.id.register_invite_info) }
    val sendButton: TextView by lazy { findViewById(R.id.register_action) }
    val sendLayout: View by lazy { findViewById(R.id.register_send_layout) }
    val loader: ContentLoadingProgressBar by lazy { findViewById(R.id.register_progress) }
    val progressView: View
        get() = loader

    private val countdown by lazy { CountdownManager(lifecycleScope, ResendCountdownListener(this)) }

    fun titleText(): TextView = titleView
    fun emailInput(): EditText = inputField
    fun errorText(): TextView = errorView
    fun resendButton(): TextView? = resendView
    fun inviteSendHint(): TextView = inviteHintView
    fun actionButton(): TextView = sendButton
    fun progressView(): View = progressView
    fun codeLabel(): TextView? = findViewById(R.id.register_code_label)
    fun codeTimerText(): TextView = findViewById(R.id.register_code_timer)
    fun resetButton(): View = findViewById(R.id.register_reset)
    fun emailContainer(): View = findViewById(R.id.register_email_container)
    fun inviteContainer(): View? = findViewById(R.id.register_invite_container)
    fun inviteInput(): EditText? = findViewById(R.id.register_invite_input)
    fun inviteHintText(): TextView? = findViewById(R.id.register_invite_hint)
    fun emailTabView(): View? = findViewById(R.id.register_tab_email)
    fun inviteTabView(): View? = findViewById(R.id.register_tab_invite)

    fun presenter(): PR = requirePresenter()

    fun appComponent(): AppComponent = super.appComponent

    fun resendCountdown(): CountdownManager = countdown

    /** The resend button's label, which the countdown prefixes with the time left. */
    fun resendTimerText(): String = resendView.text.toString()

    /** The address the code is sent to, as shown while the code is awaited. */
    val inviteText: String
        get() = submittedEmail

    fun currentMode(): RegisterMode = registerMode

    fun switchMode(mode: RegisterMode) {
        registerMode = mode
    }

    fun submitEmail(email: String) {
        submittedEmail = email
    }

    fun processInput(input: String) = submitEmail(input)

    // ---- life ----

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter must be in place before BaseActivity attaches it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        initViews(savedInstanceState)
    }

    open fun initViews(savedInstanceState: Bundle?) {
        titleView.setText(titleResId)
        sendButton.setOnClickListener { onContinueClicked() }
        resendView.setOnClickListener {
            if (submittedEmail.isNotEmpty()) onEmailSent(submittedEmail)
        }
        updateUi()
    }

    override fun onDestroy() {
        countdown.cancel()
        super.onDestroy()
    }

    // ---- steps the screens override ----

    open fun onContinueClicked() = onConfirmClicked()

    open fun onConfirmClicked() = submitInput()

    open fun submitInput() {
        processInput(inputField.text.toString())
    }

    /** The code was requested for email; the resend button waits for the countdown. */
    open fun onEmailSent(email: String) = requestEmailCode(email)

    open fun requestEmailCode(email: String) {
        submitEmail(email)
        countdown.start()
    }

    open fun updateUi() = refreshViews()

    open fun refreshViews() {
        errorView.visibility = View.GONE
    }
}
