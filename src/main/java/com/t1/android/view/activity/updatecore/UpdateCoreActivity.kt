/*
 * Shows a looping progress bar while the core starts, then passes the launch intent to the splash
 * screen and closes. It leaves in one of two ways: onResume finds the core ready or a stored
 * exception, or an EventBus ConnectedEvent arrives on the main thread. Start-stage events only
 * swap the welcome text during database upgrade or vacuum stages. EventBus registration in
 * onCreate is undone in onDestroy, which also cancels the animator.
 */
package com.t1.android.view.activity.updatecore

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar
import android.widget.TextView
import com.app.core.generated.CoreStartStage
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.activity.Navigator
import messenger.events.ConnectedEvent
import messenger.events.StartStageHolder
import sa.beldelix.isCoreReady
import sa.miratra.createLazy

class UpdateCoreActivity : androidx.appcompat.app.AppCompatActivity() {

    private val seekBar by createLazy { findViewById<SeekBar>(R.id.sbProgress) }
    private val welcomeText by createLazy { findViewById<TextView>(R.id.tvWelcomeText) }

    private var animator: ObjectAnimator? = null

    private fun startProgressAnimation() {
        // The bar runs 0 to 100 over 2500 ms, accelerating, and restarts from 0 each cycle, so it
        // never shows real progress.
        val valueAnimator = ObjectAnimator.ofInt(seekBar, "progress", 0, 100).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 2500
            interpolator = AccelerateInterpolator()
        }
        valueAnimator.start()
        animator = valueAnimator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        LLog.d("UpdateCoreActivity onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updatecore)
        startProgressAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        EventBus.getDefault().unregister(this)
        LLog.d("UpdateCoreActivity onDestroy")
    }

    override fun onResume() {
        super.onResume()
        val ex = App.getInstance().getLastException()
        // A stored exception forwards just as readiness does, so this screen never waits on a core
        // that has already failed.
        if (ex != null || isCoreReady()) {
            forwardIntentAndFinish()
        }
    }

    /**
     * Passing the same intent on keeps its extras for the splash screen; both onResume and the
     * ConnectedEvent handler reach here.
     */
    fun forwardIntentAndFinish() {
        Navigator.startSplashWithIntent(intent, this)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoreCreated(event: ConnectedEvent) {
        LLog.i("UpdateCoreActivity onCoreCreated")
        forwardIntentAndFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoreStartSlotChanged(event: StartStageHolder) {
        when (event.coreStartStage) {
            // Only these four database stages change the text; every other stage is just logged.
            CoreStartStage.VacuumMainDb, CoreStartStage.UpgradeMainDb, CoreStartStage.UpgradeTacryptoDb, CoreStartStage.VacuumTacryptoDb -> {
                welcomeText.text = getString(R.string.core_upgrade_text)
            }
            else -> {
                LLog.i("onCoreStartSlotChanged ${event.coreStartStage.name}")
            }
        }
    }
}
