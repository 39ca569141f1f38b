/*
 * Lists the training stories with an icon and title each, and each row opens its story. A toolbar
 * help icon shows a loader while the manual opens. On restore the presenter's applySettings runs,
 * and pull-to-refresh calls loadSettings. The presenter's refreshSettings callback rebuilds the
 * list and hides both progress indicators. The rows come from TrainingCases, not from any data the
 * presenter returns.
 */
package com.t1.android.view.activity.tips.training

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.silarc.android.R
import com.t1.android.logic.entity.training.TrainingCases
import com.t1.android.view.widget.CustomSwipeRefreshLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import sa.cytetor.HelpContent
import sa.lannenix.SettingsActions
import sa.lannenix.SettingsView
import app.activity.BaseActivity
import app.activity.Navigator
import sa.miratra.createLazy
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class TrainingMainActivity : BaseActivity<SettingsActions>(), SettingsView {

    private val storyListLayout: LinearLayout by createLazy { findViewById(R.id.storyListLayout) }
    private val progressBar: ProgressBar by createLazy { findViewById(R.id.progress) }
    private val refreshLayout: CustomSwipeRefreshLayout by createLazy { findViewById(R.id.refresh) }
    /**
     * Kept in a field so the completion callback stops the same animation the click started.
     */
    private var iconAnimation: AnimatedVectorDrawable? = null

    override fun getLayoutId(): Int = R.layout.activity_training_main

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        title = getString(R.string.training_title)
        toolbar?.let {
            val iconView: ImageView? = it.findViewById(R.id.toolbarIcon)
            iconView?.let {
                it.setBackgroundResource(R.drawable.ic_help_outline_white)
                // Here the inner it is still the icon view, which the callback below resets.
                it.setOnClickListener { v ->
                    // The help icon shows a loader until the manual has been opened
                    it.setBackgroundResource(R.drawable.app_vector_loader_animated)
                    iconAnimation = it.background as AnimatedVectorDrawable
                    iconAnimation?.start()
                    // Disabling the icon stops further taps from starting another open while one
                    // is pending.
                    it.isEnabled = false

                    // openManual runs off the main thread, and its completion posts the icon reset
                    // back, since views may only change on the main thread.
                    runOnBackground {
                        HelpContent.openManual(
                            this
                        ) {
                            postToMainThread {
                                iconAnimation?.stop()
                                it.setBackgroundResource(R.drawable.ic_help_outline_white)
                                it.isEnabled = true
                            }
                        }
                    }
                }
            }
        }

        refreshLayout.setOnRefreshListener { requirePresenter().loadSettings() }
        requirePresenter().applySettings()
    }

    override fun refreshSettings() {
        // Posting makes the rebuild run on the main thread whatever thread the presenter calls
        // from.
        postToMainThread {
            hideLoading()

            // Clearing first keeps repeated refreshes from stacking duplicate rows.
            storyListLayout.removeAllViews()
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (story in TrainingCases.getStories()) {
                // Inflated with the list as parent for layout params but not attached; addView
                // below attaches it.
                val item = inflater.inflate(R.layout.story_title_list_item, storyListLayout, false)
                // Icons load from assets with disk and memory caching off, so each refresh reads
                // the asset again; a failed load shows the placeholder.
                Glide
                    .with(applicationContext)
                    .load(HelpContent.openAsset(story.ico))
                    .error(R.drawable.ic_source_photo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(item.findViewById<ImageView>(R.id.storyImage))
                item.findViewById<TextView>(R.id.storyTitle).text = story.title
                // Each row opens its story by the story's id.
                item.setOnClickListener { Navigator.startStory(this, story.id) }
                storyListLayout.addView(item)
            }
        }
    }

    private fun hideLoading() {
        // Both the first-load progress bar and the pull-to-refresh spinner are cleared.
        progressBar.visibility = View.GONE
        refreshLayout.isRefreshing = false
    }
}
