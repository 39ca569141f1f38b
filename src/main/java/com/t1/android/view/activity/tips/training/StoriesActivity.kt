/*
 * Hosts one training story, picked by the STORY_ID extra, shown as a StoryFragment in the pager
 * container.
 */
package com.t1.android.view.activity.tips.training

import android.os.Bundle
import com.silarc.android.R
import com.t1.android.logic.entity.training.TrainingCase
import com.t1.android.logic.entity.training.TrainingCases
import sa.lannenix.StoryFragment
import app.activity.BaseActivity
import app.activity.BasePresenter

class StoriesActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_stories

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to 0; the id is used as a list index, so a value outside the
        // story list throws.
        val storyId: Int = getIntentExtra("STORY_ID") ?: 0
        val story: TrainingCase = TrainingCases.getStories()[storyId]
        // Only on a fresh start: after recreation the fragment manager restores the story.
        if (savedInstanceState == null) {
            // The story's callback is an empty lambda, so the fragment's completion has no effect
            // here.
            supportFragmentManager.beginTransaction().replace(
                R.id.pager, StoryFragment.newInstance(story) {}
            ).commit()
        }
    }

    companion object
}
