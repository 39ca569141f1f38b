package sa.zn

/**
 * A model to describe an effect's UI elements and their validation logic.
 */
class EffectConfig(
    val effectType: EffectType,
    val textFieldValidation: ((String) -> Int?)? = null,
    val radioOptions: List<RadioOption>? = null
) {
    /**
     * Starts empty and is mutable; setting it never runs textFieldValidation.
     */
    var text: String = ""
}
