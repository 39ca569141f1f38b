package com.t1.android.logic.entity.training

/**
 * One course of the training, read from the localized stories.json asset: its list title and
 * icon, and the asset paths of its story pages in order. id is its position in that file.
 */
data class TrainingCase(
    val id: Int = 0,
    val title: String = "",
    val ico: String = "",
    val stories: List<String> = emptyList()
)
