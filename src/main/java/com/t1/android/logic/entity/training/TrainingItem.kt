package com.t1.android.logic.entity.training

import androidx.annotation.StringRes

/**
 * A training stage: the stage number stored in the settings, whether the settings show a badge
 * and a prompt dialog until the stage is reached, and the dialog's texts.
 */
data class TrainingItem(
    val id: Int,
    val showBadge: Boolean,
    val showDialog: Boolean,
    @StringRes val dialogTitle: Int,
    @StringRes val dialogText: Int
)
