/*
 * Runs the onboarding tour: a ViewPager2 of tip pages with a circle indicator, plus a left and a
 * right button. Their labels and click actions are recomputed on every page selection. On the
 * first page the left button skips the tour, and on later pages it steps back. On the last page
 * the right button registers, and on other pages it advances. Skip and register both end in
 * completeTour, and back presses are intercepted so that leaving needs a double press.
 */
package com.t1.android.view.activity.tips

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import com.silarc.android.R
import com.t1.android.App
import me.relex.circleindicator.CircleIndicator3
import sa.cytetor.HelpContent
import sa.rh.TipsPagerAdapter
import shared.core.Toaster
import app.activity.BaseActivity
import app.activity.PresenterView
import app.activity.BasePresenter

class TipsActivity : BaseActivity<BasePresenter?>(), PresenterView {

    /**
     * Both buttons may be missing from the layout, so every update goes through a null check.
     */
    private var backSkipView: TextView? = null
    private var nextView: TextView? = null
    /**
     * Deadline in epoch milliseconds before which a second back press exits; 0 means no press is
     * pending.
     */
    private var backPressTime: Long = 0

    override fun getLayoutId(): Int = R.layout.activity_tips

    override fun onRestoreState(savedInstanceState: Bundle?) {
        backSkipView = findViewById(R.id.backSkip)
        nextView = findViewById(R.id.next)

        // The pager, indicator and help icon are each optional; without the pager no paging or
        // button wiring happens.
        findViewById<ViewPager2?>(R.id.pager)?.let {
            it.adapter = TipsPagerAdapter(this)
            findViewById<CircleIndicator3?>(R.id.indicator)?.setViewPager(it)
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateBackSkipButton(it, position)
                    updateNextButton(it, position)
                }
            })
        }

        findViewById<ImageView?>(R.id.help)?.setOnClickListener {
            HelpContent.openManual(it.context) {}
        }

        // A second back press within three seconds sends the app to the background
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val now = System.currentTimeMillis()
                    // Example: a press at 10,000 ms sets the deadline to 13,000. A press at 12,000
                    // is before it, so the deadline resets and the task moves back. A press at
                    // 14,000 instead opens a new window and shows the toast again.
                    if (now < backPressTime) {
                        backPressTime = 0
                        moveTaskToBack(true)
                        return
                    }

                    backPressTime = now + 3000
                    Toaster.showPressBackToExit()
                }
            }
        )
    }

    private fun updateBackSkipButton(viewPager: ViewPager2, position: Int) {
        backSkipView?.let {
            if (position > 0) {
                it.setText(R.string.back)
                // The listener captures the position at selection time and is replaced on the next
                // page change.
                it.setOnClickListener { viewPager.setCurrentItem(position - 1, true) }
            } else {
                it.setText(R.string.skip)
                it.setOnClickListener { completeTour() }
            }
        }
    }

    private fun updateNextButton(viewPager: ViewPager2, position: Int) {
        nextView?.let {
            val adapter = viewPager.adapter
            // With four pages, position 3 shows register; with a null adapter this case never
            // matches and the button always advances.
            if (adapter != null && position == adapter.itemCount - 1) {
                it.setText(R.string.register)
                it.setOnClickListener { completeTour() }
            } else {
                it.setText(R.string.next2)
                it.setOnClickListener { viewPager.setCurrentItem(position + 1, true) }
            }
        }
    }

    private fun completeTour() {
        // App state initialization starts in the background before the tour reports success and
        // closes.
        App.getAppState().initializeInBackground()
        setResult(RESULT_OK)
        finish()
    }

    companion object
}
