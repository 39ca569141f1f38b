/*
 * Top-level helpers built around a single training item. They expose the item's dialog string
 * resources and decide whether its badge or dialog should appear, using the training stage and
 * dialog flag stored in PreferenceStore. Writing the item's id as the stage is what makes both
 * checks false afterwards.
 */
package sa.mellevan

import com.silarc.android.R
import com.t1.android.logic.entity.training.TrainingItem
import common.settings.PreferenceStore

val trainingItem: TrainingItem =
    TrainingItem(
        2,
        true,
        true,
        R.string.training_dialog_title,
        R.string.training_dialog_text
    )

val dialogTextRes: Int
    get() = trainingItem.dialogText

val dialogTitleRes: Int
    get() = trainingItem.dialogTitle

/**
 * After this call, stage equals the id, so the stage < id test in shouldShowBadge and
 * showTrainingDialogIfNeeded fails from then on.
 */
fun markTrainingShown(settingsManager: PreferenceStore) {
    settingsManager.trainingStage = trainingItem.id
    settingsManager.setTrainingDialog(true)
}

fun shouldShowBadge(settingsManager: PreferenceStore): Boolean {
    return trainingItem.showBadge && settingsManager.trainingStage < trainingItem.id
}

/**
 * The result is computed before any flag changes, and it also needs isTrainingDialogShown to be
 * true already. For example, with the stage below the id and the flag true, the result is
 * showDialog. When showBadge holds, the flag is then cleared, so a second call returns false.
 * Otherwise the item is marked shown.
 */
fun showTrainingDialogIfNeeded(settingsManager: PreferenceStore): Boolean {
    val shouldShowDialog =
        trainingItem.showDialog && settingsManager.trainingStage < trainingItem.id &&
            settingsManager.isTrainingDialogShown
    if (trainingItem.showBadge) {
        settingsManager.setTrainingDialog(false)
    } else {
        markTrainingShown(settingsManager)
    }
    return shouldShowDialog
}
