package com.t1.android.logic.entity.training

import sa.cytetor.HelpContent

/**
 * The training courses, loaded once from the help content and kept for the process. A failed
 * load (an empty list) is tried again on the next call.
 */
object TrainingCases {
    @Volatile
    private var stories: List<TrainingCase> = emptyList()

    @JvmStatic
    fun getStories(): List<TrainingCase> {
        if (stories.isEmpty()) {
            stories = HelpContent.loadStories().toList()
        }
        return stories
    }
}
