/*
 * Extends the biometric dialog so its action view stays blocked for ten seconds, while a
 * one-second timer appends the remaining seconds to the message. The timer starts in onStart. When
 * it finishes, it restores the plain message and unblocks the view, and dismissing the dialog
 * cancels it so no tick reaches the view afterwards.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import sa.beldelix.ViewUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CountdownDialog : BiometricDialog() {

    /**
     * Created on first use and shared by onStart and onDismiss, so the timer that is cancelled is
     * the same one that was started.
     */
    private val countdownTimer by lazy { ConfirmCountdownTimer(this) }

    override fun onDismiss(dialog: DialogInterface) {
        countdownTimer.cancel()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.setBlocked(tvAction, true)
    }

    override fun onStart() {
        super.onStart()

        countdownTimer.start()
    }

    class ConfirmCountdownTimer(private val counterDialog: CountdownDialog) :
        CountDownTimer(
            10000L,
            1000L
        ) {

        /**
         * With 9400 ms left, inWholeSeconds is 9 and the text shows 10, so the first tick shows
         * the full ten seconds.
         */
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, shown counting down from the full duration
            val actionText = with(counterDialog) {
                "${getString(messageRes)} " +
                "(${millisUntilFinished.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds + 1})"
            }

            counterDialog.tvAction?.text = actionText
        }

        /**
         * Unblocks the view only if it still exists; the message then drops the seconds suffix.
         */
        override fun onFinish() {
            counterDialog.tvAction?.let {
                it.text = counterDialog.requireContext().getText(counterDialog.messageRes)
                ViewUtils.setBlocked(it, false)
            }
        }
    }

    companion object Factory
}
